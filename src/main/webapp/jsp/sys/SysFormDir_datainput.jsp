<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ page import="com.velrorix.sys.face.sysdefManager"%>
<html><head><title>Form data</title></head><body>
<h3>Form data</h3>
<c:if test="${not empty savemess}"><p>${savemess}</p></c:if>
<%
  String formid = (String) request.getAttribute("formid");
  String dataid = (String) request.getAttribute("dataid");
  String designmode = (String) request.getAttribute("designmode");
  sysdefManager def = new sysdefManager();
  java.util.List fields = def.getFormFieldList(formid);
  String saveid = (dataid == null || dataid.equals("")) ? com.velrorix.util.IdFactory.getID("DATA") : dataid;
%>
<c:choose>
<c:when test="${designmode == '4'}">
<% def.seeDefForm(formid, dataid, out); %>
</c:when>
<c:otherwise>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="datasave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<input type="hidden" name="dataid" value="<%= saveid %>"/>
<input type="hidden" name="designmode" value="<c:out value="${designmode}"/>"/>
<% def.prevForm(formid, dataid, 0, null, out, (short) 0); %>
<% def.outCheckFormMethod(formid, out); %>
<p><input type="submit" value="Save"/></p>
</form>
</c:otherwise>
</c:choose>
<c:if test="${not empty dataid}">
<table border="1">
<tr><% def.getFormFieldToTableHead(fields, out); %></tr>
<tr><% def.getFieldValueToTable(fields, formid, dataid, out); %></tr>
</table>
</c:if>
</body></html>
