<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Group members</title></head><body>
<h3>Members</h3>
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
<tr><th>Code</th><th>Name</th><th>Department</th><th></th></tr>
<c:forEach var="u" items="${memList}">
<tr><td><c:out value="${u.usCode}"/></td><td><c:out value="${u.usName}"/></td><td><c:out value="${u.bdDept.deName}"/></td>
<td><a href="/bdUsgroup.do?method=delmember&amp;groupid=${operid}&amp;userid=${u.userid}" onclick="return run(this.href)">Remove</a></td></tr>
</c:forEach>
</table>
<form method="post" action="/bdUsgroup.do" onsubmit="return run('/bdUsgroup.do?method=addmember&amp;groupid=${operid}&amp;userids=' + encodeURIComponent(this.userids.value))">
<input type="hidden" name="method" value="addmember"/>
<input type="hidden" name="groupid" value="${operid}"/>
Add members (user ids separated by |) <input type="text" name="userids"/> <input type="submit" value="Add"/>
</form>
</body></html>
