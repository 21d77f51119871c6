<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Payment plans of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}">Add</a></p>
<table border="1">
<tr><th>Date</th><th>Plan</th><th>Payment</th><th>Planned</th><th>Paid</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><c:out value="${b.jhDate}"/></td><td><c:out value="${b.jhNote}"/></td><td><c:out value="${b.bdPaymode.paName}"/></td>
<td><c:out value="${b.jhJsje}"/></td><td><c:out value="${b.jhSjjsje}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkJsjh}">Edit</a> <a href="${actionName}?method=dele&id=${b.pkJsjh}">Delete</a>
<a href="/htJsqk.do?method=add&pkHtbasedoc=${pkHtbasedoc}&pkJsjh=${b.pkJsjh}">Pay</a>
<a href="/htJsqk.do?method=tracert&pkJsjh=${b.pkJsjh}">Payments</a></td></tr>
</c:forEach>
</table>
</body></html>
