<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Areas</title></head><body>
<h3>Areas</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="areaid" value="${bdAreaForm.areaid}"/>
<p>Parent code <c:out value="${bdAreaForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="arCode" value="<c:out value="${bdAreaForm.arCode}"/>"/></p>
<p>Name <input type="text" name="arName" value="<c:out value="${bdAreaForm.arName}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdAreaForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty parentList}">
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.arCode}"/></td><td><c:out value="${row.arName}"/></td></tr>
</c:forEach>
</table>
</c:if>
</body></html>
