<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Economy types</title></head><body>
<h3>Economy types</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="economyid" value="${bdEconomyForm.economyid}"/>
<p>Parent code <c:out value="${bdEconomyForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="ecCode" value="<c:out value="${bdEconomyForm.ecCode}"/>"/></p>
<p>Name <input type="text" name="ecName" value="<c:out value="${bdEconomyForm.ecName}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdEconomyForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty parentList}">
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.ecCode}"/></td><td><c:out value="${row.ecName}"/></td></tr>
</c:forEach>
</table>
</c:if>
</body></html>
