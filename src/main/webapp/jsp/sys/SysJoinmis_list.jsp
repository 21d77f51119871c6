<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Linked system accounts</title>
<script type="text/javascript">
function act(a, ok) {
  if (a.innerHTML == 'Delete' && !confirm('Delete?')) return false;
  var r = new XMLHttpRequest();
  r.open('GET', a.href, true);
  r.onload = function () { if (r.responseText == ok) location.reload(); else alert(r.responseText); };
  r.send();
  return false;
}
</script>
</head><body>
<h3>Linked system accounts (system <c:out value="${misid}"/>)</h3>
<p><a href="${actionName}?method=add&amp;misid=${misid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>User</th><th>Account there</th><th>Note</th><th></th></tr>
<c:forEach var="row" items="${userList}">
<tr><td><c:out value="${row.bdUser.usName}"/></td><td><c:out value="${row.joinUserid}"/></td><td><c:out value="${row.joinPro2}"/></td>
<td><a href="${actionName}?method=edit&amp;id=${row.joinmisid}&amp;misid=${misid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.joinmisid}&amp;misid=${misid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
