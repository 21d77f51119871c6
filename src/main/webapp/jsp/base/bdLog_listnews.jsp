<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Readers</title></head><body>
<h3>Readers of <c:out value="${newsbean.newsHead}"/></h3>
<table border="1">
<tr><th>Time</th><th>User</th><th>Address</th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td>${row.logDate}</td><td><c:out value="${row.userName}"/></td><td><c:out value="${row.logIp}"/></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="/bdLog.do?method=seenews&amp;newsid=${newsid}&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/bdLog.do?method=seenews&amp;newsid=${newsid}&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</p>
</body></html>
