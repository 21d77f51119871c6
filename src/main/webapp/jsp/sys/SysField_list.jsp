<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Fields</title>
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
<h3>Fields</h3>
<p><a href="${actionName}?method=add&amp;tableid=${tableid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Name</th><th>Note</th><th>Type</th><th>Length</th><th>Decimals</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.fdName}"/></td><td><c:out value="${row.fdNote}"/></td><td>${row.fdType}</td><td>${row.fdLen}</td><td>${row.fdDec}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.fieldid}&amp;tableid=${tableid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.fieldid}&amp;tableid=${tableid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
