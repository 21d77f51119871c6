<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h4>Companies</h4>
<c:forEach var="row" items="${corpList}">
<div><input type="checkbox" name="corpid" value="${row.corpid}"/> <c:out value="${row.coCode}"/> <c:out value="${row.coName}"/></div>
</c:forEach>
<h4>Selected</h4>
<c:forEach var="row" items="${selectedList}">
<div><input type="checkbox" name="selected" value="${row.corpid}" checked="checked"/> <c:out value="${row.coCode}"/> <c:out value="${row.coName}"/></div>
</c:forEach>
</body></html>
