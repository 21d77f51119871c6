<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Pages</title>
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
<h3>Pages</h3>
<p><a href="${actionName}?method=add&amp;uiType=${uiType}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Page</th><th>Default</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.uiCode}"/></td><td><c:out value="${row.uiName}"/></td><td><c:out value="${row.uiJsppath}"/></td><td>${row.uiDefault}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.pkUi}&amp;uiType=${uiType}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=setdefault&amp;id=${row.pkUi}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Make default</a>
<a href="${actionName}?method=dele&amp;id=${row.pkUi}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
