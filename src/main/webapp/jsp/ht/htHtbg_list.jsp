<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Changes of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}">Add</a></p>
<table border="1">
<tr><th>Date</th><th>Change</th><th>Kind</th><th>Reason</th><th>Opinion</th><th>Handled by</th><th>Approved by</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><c:out value="${b.bgDate}"/></td><td><c:out value="${b.bgNote}"/></td><td><c:out value="${b.bgLx}"/></td><td><c:out value="${b.bgYy}"/></td>
<td><c:out value="${b.bgYj}"/></td><td><c:out value="${b.bgCbr}"/></td><td><c:out value="${b.bgPzr}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkHtbg}">Edit</a> <a href="${actionName}?method=dele&id=${b.pkHtbg}">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
