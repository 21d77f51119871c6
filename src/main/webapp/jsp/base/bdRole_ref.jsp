<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<c:forEach var="row" items="${dataList}">
<div><input type="radio" name="roleid" value="${row.roleid}"<c:if test="${row.roleid == selectid}"> checked="checked"</c:if>/> <c:out value="${row.roCode}"/> <c:out value="${row.roName}"/></div>
</c:forEach>
</body></html>
