<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Dictionary items</title>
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
<h3>Dictionary items</h3>
<p><a href="${actionName}?method=add&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Level</th><th>Leaf</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.docCode}"/></td><td><c:out value="${row.docName}"/></td><td>${row.docLevel}</td><td>${row.docEnd}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=add&amp;parentCode=${row.docCode}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add below</a>
<a href="${actionName}?method=edit&amp;id=${row.docid}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.docid}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
