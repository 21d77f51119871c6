<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Leaders of the department</h3>
<script>
function run(url) {
  var r = new XMLHttpRequest();
  r.open('GET', url, true);
  r.onload = function () { if (r.responseText.replace(/\s/g, '') != '9') alert(r.responseText); location.reload(); };
  r.send();
  return false;
}
</script>
<table border="1">
<tr><th>Code</th><th>Name</th><th></th></tr>
<c:forEach var="row" items="${memList}">
<tr><td><c:out value="${row.bdLeader.usCode}"/></td><td><c:out value="${row.bdLeader.usName}"/></td>
<td><a href="/bdDept.do?method=delleader&amp;deptid=${deptid}&amp;userid=${row.bdLeader.userid}" onclick="return run(this.href)">Remove</a></td></tr>
</c:forEach>
</table>
<form method="post" action="/bdDept.do" onsubmit="return run('/bdDept.do?method=addleader&amp;deptid=${deptid}&amp;userids=' + encodeURIComponent(this.userids.value))">
<input type="hidden" name="method" value="addleader"/>
<input type="hidden" name="deptid" value="${deptid}"/>
Add leaders (user ids separated by |) <input type="text" name="userids"/> <input type="submit" value="Add"/>
</form>
</body></html>
