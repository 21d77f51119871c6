<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Bank accounts</title></head><body>
<h3>Bank accounts</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="custdocid" value="${custdocid}"/>
<input type="hidden" name="kfyhid" value="${bdCustdocKfyhForm.kfyhid}"/>
<p>Bank <input type="text" name="kfName" value="<c:out value="${bdCustdocKfyhForm.kfName}"/>"/></p>
<p>Address <input type="text" name="kfAddr" value="<c:out value="${bdCustdocKfyhForm.kfAddr}"/>"/></p>
<p>Account <input type="text" name="kfYhzh" value="<c:out value="${bdCustdocKfyhForm.kfYhzh}"/>"/></p>
<p>Default (0/1) <input type="text" name="kfDefault" value="<c:out value="${bdCustdocKfyhForm.kfDefault}"/>"/></p>
<p>Remark <input type="text" name="kfBz" value="<c:out value="${bdCustdocKfyhForm.kfBz}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdCustdocKfyhForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
