<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Shipping addresses</title></head><body>
<h3>Shipping addresses</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="custdocid" value="${custdocid}"/>
<input type="hidden" name="sfdzid" value="${bdCustdocSfdzForm.sfdzid}"/>
<p>Name <input type="text" name="dzName" value="<c:out value="${bdCustdocSfdzForm.dzName}"/>"/></p>
<p>Address <input type="text" name="dzAddr" value="<c:out value="${bdCustdocSfdzForm.dzAddr}"/>"/></p>
<p>Contact <input type="text" name="dzLxr" value="<c:out value="${bdCustdocSfdzForm.dzLxr}"/>"/></p>
<p>Phone <input type="text" name="dzPhone" value="<c:out value="${bdCustdocSfdzForm.dzPhone}"/>"/></p>
<p>Distance <input type="text" name="dzLc" value="<c:out value="${bdCustdocSfdzForm.dzLc}"/>"/></p>
<p>Amount <input type="text" name="dzYl" value="<c:out value="${bdCustdocSfdzForm.dzYl}"/>"/></p>
<p>Default (0/1) <input type="text" name="dzDefault" value="<c:out value="${bdCustdocSfdzForm.dzDefault}"/>"/></p>
<p>Remark <input type="text" name="dzBz" value="<c:out value="${bdCustdocSfdzForm.dzBz}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdCustdocSfdzForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
