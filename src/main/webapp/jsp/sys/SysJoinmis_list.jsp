<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Linked system accounts</title></head><body>
<h3>Linked system accounts (system <c:out value="${misid}"/>)</h3>
<p><a href="${actionName}?method=add&amp;misid=${misid}&amp;selfuncid=${selfuncid}">Add</a></p>
<table border="1">
<tr><th>User</th><th>Account there</th><th>Note</th><th></th></tr>
<c:forEach var="row" items="${userList}">
<tr><td><c:out value="${row.bdUser.usName}"/></td><td><c:out value="${row.joinUserid}"/></td><td><c:out value="${row.joinPro2}"/></td>
<td><a href="${actionName}?method=edit&amp;id=${row.joinmisid}&amp;misid=${misid}&amp;selfuncid=${selfuncid}">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.joinmisid}&amp;misid=${misid}&amp;selfuncid=${selfuncid}">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
