<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Log</title></head><body>
<h3><c:choose><c:when test="${method == 'seeall'}">System log</c:when><c:otherwise>My log</c:otherwise></c:choose></h3>
<form method="post" action="/bdLog.do">
<input type="hidden" name="method" value="${method}"/>
<c:if test="${method == 'seeall'}">User id <input type="text" name="operid" value="<c:out value="${operid}"/>"/></c:if>
Function id <input type="text" name="funcid" value="<c:out value="${funcid}"/>"/>
Text <input type="text" name="logText" value="<c:out value="${logText}"/>"/>
From <input type="text" name="startDate" value="<c:out value="${startDate}"/>" size="10"/>
to <input type="text" name="endDate" value="<c:out value="${endDate}"/>" size="10"/>
<input type="submit" value="Search"/>
</form>
<table border="1">
<tr><th>Time</th><th>User</th><th>Text</th><th>Address</th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td>${row.logDate}</td><td><c:out value="${row.userName}"/></td><td><c:out value="${row.logText}"/></td><td><c:out value="${row.logIp}"/></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="/bdLog.do?method=${method}&amp;operid=${operid}&amp;funcid=${funcid}&amp;logText=<c:out value="${logText}"/>&amp;startDate=${startDate}&amp;endDate=${endDate}&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/bdLog.do?method=${method}&amp;operid=${operid}&amp;funcid=${funcid}&amp;logText=<c:out value="${logText}"/>&amp;startDate=${startDate}&amp;endDate=${endDate}&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</p>
</body></html>
