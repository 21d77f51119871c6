<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Choose a page</title><script src="/js/ref.js"></script></head><body>
<h3>Choose a page</h3>
<form>
<table border="1">
<tr><th></th><th>Code</th><th>Name</th><th>Page</th></tr>
<c:forEach var="row" items="${uiList}">
<tr><td><input type="radio" name="pkUi" value="${row.pkUi}" onclick="pickRef(this)" data-code="<c:out value="${row.uiCode}"/>" data-name="<c:out value="${row.uiJsppath}"/>"/></td><td><c:out value="${row.uiCode}"/></td><td><c:out value="${row.uiName}"/></td><td><c:out value="${row.uiJsppath}"/></td></tr>
</c:forEach>
</table>
</form>
</body></html>
