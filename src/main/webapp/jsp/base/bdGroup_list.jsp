<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:if test="${empty corpid}"><c:redirect url="/bdGroup.do?method=list&corpid=${sessionScope.usercorpid}&mis=${mis}&selfuncid=${selfuncid}"/></c:if>
<html><head><title>Groups</title></head><body>
<h3>User groups</h3>
<form method="get" action="/bdGroup.do">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="corpid" value="${corpid}"/>
<select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"<c:if test="${m.mis == mis}"> selected="selected"</c:if>><c:out value="${m.misName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
<p><a href="/bdGroup.do?method=add&amp;corpid=${corpid}&amp;mis=${mis}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${GroupList}">
<tr><td><c:out value="${row.grpCode}"/></td><td><c:out value="${row.grpName}"/></td><td>${row.fc}</td>
<td><a href="/bdGroup.do?method=edit&amp;corpid=${corpid}&amp;id=${row.groupid}" target="_blank" rel="opener">Edit</a>
<a href="/bdGroup.do?method=dele&amp;id=${row.groupid}" target="_blank" rel="opener">Delete</a>
<a href="/bdGroupqx.do?method=assign&amp;groupid=${row.groupid}" target="_blank" rel="opener">Rights</a>
<a href="/bdGroupqx.do?method=see&amp;groupid=${row.groupid}" target="_blank" rel="opener">See rights</a>
<a href="/bdUsgroup.do?method=grpmember&amp;operid=${row.groupid}" target="_blank" rel="opener">Members</a>
<a href="/bdUscorp.do?method=authorization&amp;usorgrp=group&amp;operid=${row.groupid}" target="_blank" rel="opener">Companies</a>
<a href="/bdUsdept.do?method=authorization&amp;usorgrp=group&amp;operid=${row.groupid}" target="_blank" rel="opener">Departments</a></td></tr>
</c:forEach>
</table>
</body></html>
