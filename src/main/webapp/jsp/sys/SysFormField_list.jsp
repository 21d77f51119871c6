<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Form fields</title>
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
<h3>Form fields</h3>
<p><a href="${actionName}?method=add&amp;formid=${formid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Label</th><th>Field</th><th>Row</th><th>Column</th><th>Span</th><th>Size</th><th>Required</th><th>Read only</th><th>In list</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.fdName}"/></td><td><c:out value="${row.sysField.fdName}"/></td><td>${row.fdRow}</td><td>${row.fdCol}</td><td>${row.fdColspan}</td><td>${row.fdSize}</td><td>${row.fdNull}</td><td>${row.fdInputbz}</td><td>${row.fdColdisp}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.fieldid}&amp;formid=${formid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.fieldid}&amp;formid=${formid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
