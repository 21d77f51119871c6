<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Shipping addresses</title></head><body>
<h3>Shipping addresses</h3>
<p><a href="${actionName}?method=add&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Name</th><th>Address</th><th>Contact</th><th>Phone</th><th>Distance</th><th>Amount</th><th>Default (0/1)</th><th>Remark</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.dzName}"/></td><td><c:out value="${row.dzAddr}"/></td><td><c:out value="${row.dzLxr}"/></td><td><c:out value="${row.dzPhone}"/></td><td><c:out value="${row.dzLc}"/></td><td><c:out value="${row.dzYl}"/></td><td><c:out value="${row.dzDefault}"/></td><td><c:out value="${row.dzBz}"/></td><td>${row.fc}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.sfdzid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.sfdzid}&amp;custdocid=${custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
