<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Trades</title></head><body>
<h3>Trades</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="tradeid" value="${bdTradeForm.tradeid}"/>
<p>Parent code <c:out value="${bdTradeForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="trCode" value="<c:out value="${bdTradeForm.trCode}"/>"/></p>
<p>Name <input type="text" name="trName" value="<c:out value="${bdTradeForm.trName}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdTradeForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty parentList}">
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.trCode}"/></td><td><c:out value="${row.trName}"/></td></tr>
</c:forEach>
</table>
</c:if>
</body></html>
