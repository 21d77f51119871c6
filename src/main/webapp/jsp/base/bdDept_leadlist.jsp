<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Leaders of the department</h3>
<table border="1">
<tr><th>Code</th><th>Name</th><th></th></tr>
<c:forEach var="row" items="${memList}">
<tr><td><c:out value="${row.bdLeader.usCode}"/></td><td><c:out value="${row.bdLeader.usName}"/></td>
<td><a href="/bdDept.do?method=delleader&amp;deptid=${deptid}&amp;userid=${row.bdLeader.userid}" target="_blank">Remove</a></td></tr>
</c:forEach>
</table>
<form method="post" action="/bdDept.do" target="_blank">
<input type="hidden" name="method" value="addleader"/>
<input type="hidden" name="deptid" value="${deptid}"/>
Add leaders (user ids separated by |) <input type="text" name="userids"/> <input type="submit" value="Add"/>
</form>
</body></html>
