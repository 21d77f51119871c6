<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Holidays</title></head><body>
<h3>Holidays</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
Year <input type="text" name="nyear" value="<c:out value="${nyear}"/>"/> <input type="submit" value="Show"/>
</form>
<p><a href="${actionName}?method=add&amp;selfuncid=${selfuncid}">Add</a></p>
<table border="1">
<tr><th>Start</th><th>End</th><th>Type</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td>${row.xxrStartdate}</td><td>${row.xxrEnddate}</td><td><c:choose><c:when test="${row.xxrType == 2}">working day</c:when><c:otherwise>holiday</c:otherwise></c:choose></td>
<td><a href="${actionName}?method=edit&amp;id=${row.xxrsetid}&amp;selfuncid=${selfuncid}">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.xxrsetid}&amp;selfuncid=${selfuncid}">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
