<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Address book</h3>
<form action="/bdUser.do" method="post">
  <input type="hidden" name="method" value="txfscx"/>
  <select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}" ${o.corpid == corpid ? 'selected' : ''}><c:out value="${o.coName}"/></option></c:forEach></select>
  <select name="deptid"><option value="">All</option><c:forEach var="d" items="${deptList}"><option value="${d.deptid}" ${d.deptid == deptid ? 'selected' : ''}><c:out value="${d.deName}"/></option></c:forEach></select>
  Name <input type="text" name="keyword" value="<c:out value='${keyword}'/>"/>
  <input type="submit" value="Search"/>
</form>
<table border="1">
<tr><th>Name</th><th>Department</th><th>Phone</th><th>Mobile</th></tr>
<c:forEach var="u" items="${userList}">
<tr><td><c:out value="${u.usName}"/></td><td><c:out value="${u.bdDept.deName}"/></td><td><c:out value="${u.usDh}"/></td><td><c:out value="${u.usSms}"/></td></tr>
</c:forEach>
</table>
<c:if test="${pageObject.pageCount > 1}">
  Page ${pageObject.pageCurrent} / ${pageObject.pageCount}
  <c:if test="${pageObject.pageCurrent > 1}"><a href="/bdUser.do?method=txfscx&corpid=${corpid}&deptid=${deptid}&keyword=<c:out value='${keyword}'/>&pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/bdUser.do?method=txfscx&corpid=${corpid}&deptid=${deptid}&keyword=<c:out value='${keyword}'/>&pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</c:if>
</body></html>
