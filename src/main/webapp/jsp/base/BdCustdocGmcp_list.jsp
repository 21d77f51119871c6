<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Bought products</title></head><body>
<h3>Bought products</h3>
<p><a href="${actionName}?method=add&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Name</th><th>Specification</th><th>Unit</th><th>Quantity</th><th>Use</th><th>Remark</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.gmName}"/></td><td><c:out value="${row.gmGgxh}"/></td><td><c:out value="${row.gmDw}"/></td><td><c:out value="${row.gmGml}"/></td><td><c:out value="${row.gmYt}"/></td><td><c:out value="${row.gmBz}"/></td>
<td><a href="${actionName}?method=edit&amp;id=${row.gmcpid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.gmcpid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
