<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Choose an item</h3>
<table border="1">
<tr><th></th><th>Product</th><th>Spec</th><th>Quantity</th><th>Amount</th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><input type="radio" name="pkHtbd" value="${b.pkHtbd}" onclick="pickRef(this)" data-code="<c:out value="${b.bdCpmc}"/>" data-name="<c:out value="${b.bdCpmc} ${b.bdCpgg}"/>" <c:if test="${b.pkHtbd == pkHtbd}">checked</c:if>/></td>
<td><c:out value="${b.bdCpmc}"/></td><td><c:out value="${b.bdCpgg}"/></td><td><c:out value="${b.bdCpsl}"/></td><td><c:out value="${b.bdCpje}"/></td></tr>
</c:forEach>
</table>
</body></html>
