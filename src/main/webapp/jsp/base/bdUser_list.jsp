<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Users</h3>
<form action="/bdUser.do" method="post">
  <input type="hidden" name="method" value="${method}"/>
  <input type="hidden" name="corpid" value="${corpid}"/>
  <input type="hidden" name="deptid" value="${deptid}"/>
  <select name="key"><option value="usCode">Code</option><option value="usName" ${key == 'usName' ? 'selected' : ''}>Name</option></select>
  <input type="text" name="keyword" value="<c:out value='${keyword}'/>"/>
  <input type="submit" value="Search"/>
  <a href="/bdUser.do?method=add&corpid=${empty corpid ? sessionScope.usercorpid : corpid}" target="_blank" rel="opener">Add</a>
</form>
<table border="1">
<tr><th>Id</th><th>Code</th><th>Name</th><th>Department</th><th>Role</th><th>Locked</th><th></th></tr>
<c:forEach var="u" items="${userList}">
<tr><td>${u.userid}</td><td><c:out value="${u.usCode}"/></td><td><c:out value="${u.usName}"/></td>
  <td><c:out value="${u.bdDept.deName}"/></td><td><c:out value="${u.bdRole.roName}"/></td><td>${u.fc}</td>
  <td><a href="/bdUser.do?method=edit&id=${u.userid}" target="_blank" rel="opener">Edit</a>
    <a href="/bdUser.do?method=dele&id=${u.userid}" target="_blank" rel="opener">Delete</a>
    <a href="/bdGroupqx.do?method=assignuser&operid=${u.userid}&mis=0" target="_blank" rel="opener">Rights</a>
    <a href="/bdGroupqx.do?method=userqxsee&operid=${u.userid}&mis=0" target="_blank" rel="opener">See rights</a>
    <a href="/bdUsgroup.do?method=authorization&operid=${u.userid}" target="_blank" rel="opener">Groups</a>
    <a href="/bdUscorp.do?method=authorization&usorgrp=user&operid=${u.userid}&mis=0" target="_blank" rel="opener">Companies</a>
    <a href="/bdUsdept.do?method=authorization&usorgrp=user&operid=${u.userid}&mis=0" target="_blank" rel="opener">Departments</a></td></tr>
</c:forEach>
</table>
<c:if test="${pageObject.pageCount > 1}">
  Page ${pageObject.pageCurrent} / ${pageObject.pageCount}
  <c:if test="${pageObject.pageCurrent > 1}"><a href="/bdUser.do?method=${method}&corpid=${corpid}&deptid=${deptid}&key=${key}&keyword=<c:out value='${keyword}'/>&pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/bdUser.do?method=${method}&corpid=${corpid}&deptid=${deptid}&key=${key}&keyword=<c:out value='${keyword}'/>&pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</c:if>
</body></html>
