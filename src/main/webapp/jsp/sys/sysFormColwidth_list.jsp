<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Column widths</title></head><body>
<h3>Column widths</h3>
<p><a href="${actionName}?method=add&amp;formid=${formid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Column</th><th>Width</th><th>Unit</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td>${row.cols}</td><td>${row.nwidth}</td><td><c:choose><c:when test="${row.ntype == 0}">%</c:when><c:otherwise>px</c:otherwise></c:choose></td>
<td><a href="${actionName}?method=edit&amp;id=${row.colid}&amp;formid=${formid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.colid}&amp;formid=${formid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
