<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Business modes</title></head><body>
<h3>Business modes</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="busimodeid" value="${bdBusimodeForm.busimodeid}"/>
<p>Parent code <c:out value="${bdBusimodeForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="buCode" value="<c:out value="${bdBusimodeForm.buCode}"/>"/></p>
<p>Name <input type="text" name="buName" value="<c:out value="${bdBusimodeForm.buName}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdBusimodeForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty parentList}">
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.buCode}"/></td><td><c:out value="${row.buName}"/></td></tr>
</c:forEach>
</table>
</c:if>
</body></html>
