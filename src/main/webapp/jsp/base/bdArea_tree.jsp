<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Areas</title></head><body>
<h3>Areas</h3>
<table border="1">
<tr><th>Level</th><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${areaList}">
<tr><td>${row.arLevel}</td><td><c:out value="${row.arCode}"/></td><td><a href="/bdCustdoc.do?method=list&amp;areaid=${row.areaid}"><c:out value="${row.arName}"/></a></td></tr>
</c:forEach>
</table>
</body></html>
