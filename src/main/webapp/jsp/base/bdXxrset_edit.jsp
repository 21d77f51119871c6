<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Holiday</title></head><body>
<h3>Holiday</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="xxrsetid" value="${bdXxrsetForm.xxrsetid}"/>
<p>Start (yyyy-MM-dd) <input type="text" name="xxrStartdate" value="<c:out value="${bdXxrsetForm.xxrStartdate}"/>"/></p>
<p>End (yyyy-MM-dd) <input type="text" name="xxrEnddate" value="<c:out value="${bdXxrsetForm.xxrEnddate}"/>"/></p>
<p>Type <select name="xxrType"><option value="1">holiday</option><option value="2"<c:if test="${bdXxrsetForm.xxrType == 2}"> selected="selected"</c:if>>working day</option></select></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
