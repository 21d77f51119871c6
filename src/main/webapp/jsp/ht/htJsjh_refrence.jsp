<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Choose a payment plan</h3>
<table border="1">
<tr><th></th><th>Date</th><th>Plan</th><th>Planned</th><th>Paid</th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><input type="radio" name="pkJsjh" value="${b.pkJsjh}" onclick="pickRef(this)" data-code="<fmt:formatDate value="${b.jhDate}" pattern="yyyy-MM-dd"/>" data-name="<c:out value="${b.jhNote}"/>" <c:if test="${b.pkJsjh == pkJsjh}">checked</c:if>/></td>
<td><fmt:formatDate value="${b.jhDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.jhNote}"/></td><td><c:out value="${b.jhJsje}"/></td><td><c:out value="${b.jhSjjsje}"/></td></tr>
</c:forEach>
</table>
</body></html>
