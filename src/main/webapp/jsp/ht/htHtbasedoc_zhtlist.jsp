<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Related contracts</h3>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Amount</th><th>Signed</th><th></th></tr>
<c:forEach var="h" items="${dataList}">
<tr><td><c:out value="${h.htCode}"/></td><td><c:out value="${h.htName}"/></td><td><c:out value="${h.htMoney}"/></td><td><c:out value="${h.htJdDate}"/></td>
<td><a href="${actionName}?method=see&id=${h.pkHtbasedoc}">See</a></td></tr>
</c:forEach>
</table>
</body></html>
