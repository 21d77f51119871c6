<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Dictionaries</title>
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
<h3>Dictionaries</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<select name="key">
<option value="dirCode">Code</option>
<option value="dirName"<c:if test="${key == 'dirName'}"> selected="selected"</c:if>>Name</option>
</select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.dirCode}"/></td><td><c:out value="${row.dirName}"/></td><td>${row.fc}</td>
<td><a href="/sysDefDoc.do?method=list&amp;defdirid=${row.defdirid}&amp;selfuncid=${selfuncid}">Items</a>
<a href="${actionName}?method=edit&amp;id=${row.defdirid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.defdirid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
