<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Select customer</title></head><body>
<h3>Select customer</h3>
<p>Areas:
<c:forEach var="a" items="${areaList}"><c:out value="${a.arName}"/> </c:forEach></p>
<form>
<c:forEach var="row" items="${custList}">
<p><input type="radio" name="custdocid" value="${row.custdocid}"/> <c:out value="${row.cuCode}"/> <c:out value="${row.cuName}"/></p>
</c:forEach>
</form>
</body></html>
