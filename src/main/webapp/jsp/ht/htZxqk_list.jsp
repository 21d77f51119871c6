<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Execution of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/> (status <c:out value="${htHtbasedocBean.htEnd}"/>)</h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}">Add</a>
<a href="${actionName}?method=add&method2=htbdend&pkHtbasedoc=${pkHtbasedoc}">Delivered</a>
<a href="${actionName}?method=add&method2=htend&pkHtbasedoc=${pkHtbasedoc}">Terminate</a>
<a href="${actionName}?method=qxbdend&pkHtbasedoc=${pkHtbasedoc}">Undo delivered</a>
<a href="${actionName}?method=qxend&pkHtbasedoc=${pkHtbasedoc}">Undo terminate</a></p>
<table border="1">
<tr><th>Date</th><th>Event</th><th>Done %</th><th>Status</th><th>Abnormality</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><c:out value="${b.zxDate}"/></td><td><c:out value="${b.zxNote}"/></td><td><c:out value="${b.zxWcjt}"/></td><td><c:out value="${b.zxHtend}"/></td><td><c:out value="${b.zxYcsm}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkZxqk}">Edit</a> <a href="${actionName}?method=dele&id=${b.pkZxqk}">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
