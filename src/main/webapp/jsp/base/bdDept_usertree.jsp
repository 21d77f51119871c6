<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<c:forEach var="u" items="${memList}">
<div><input type="checkbox" name="userid" value="${u.userid}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</body></html>
