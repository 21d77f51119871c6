<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Bank accounts</title></head><body>
<h3>Bank accounts</h3>
<p><a href="${actionName}?method=add&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Bank</th><th>Address</th><th>Account</th><th>Default (0/1)</th><th>Remark</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.kfName}"/></td><td><c:out value="${row.kfAddr}"/></td><td><c:out value="${row.kfYhzh}"/></td><td><c:out value="${row.kfDefault}"/></td><td><c:out value="${row.kfBz}"/></td><td>${row.fc}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.kfyhid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.kfyhid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
