<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<c:forEach var="row" items="${deptList}">
<div style="padding-left:${(row.deLevel - 1) * 12}px"><c:choose><c:when test="${row.bdCorp.corpid == sessionScope.usercorpid}"><a href="/bdUser.do?method=baslist&amp;deptid=${row.deptid}" target="right"><c:out value="${row.deCode}"/> <c:out value="${row.deName}"/></a></c:when><c:otherwise><c:out value="${row.deCode}"/> <c:out value="${row.deName}"/></c:otherwise></c:choose></div>
</c:forEach>
</body></html>
