<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Forms and reports</title>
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
<h3>Forms and reports</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="opertype" value="${opertype}"/>
<input type="hidden" name="dirLb" value="${dirLb}"/>
<select name="key">
<option value="dirCode">Code</option>
<option value="dirName"<c:if test="${key == 'dirName'}"> selected="selected"</c:if>>Name</option>
</select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;dirLb=${dirLb}&amp;opertype=${opertype}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Main table</th><th>Child table</th><th>Shared</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.dirCode}"/></td><td><c:out value="${row.dirName}"/></td><td><c:out value="${row.sysTable.taName}"/></td><td><c:out value="${row.sysChild.taName}"/></td><td>${row.dirShare}</td><td>${row.fc}</td>
<td><a href="/SysFormField.do?method=list&amp;formid=${row.formid}&amp;selfuncid=${selfuncid}">Fields</a>
<a href="/jsp/sys/SysFormDir_layout.jsp?formid=${row.formid}">Layout</a>
<a href="/sysFormColwidth.do?method=list&amp;formid=${row.formid}&amp;selfuncid=${selfuncid}">Column widths</a>
<a href="/sysFormAct.do?method=add&amp;formid=${row.formid}&amp;fdName=0000&amp;actName=onclick&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Check script</a>
<a href="${actionName}?method=datainput&amp;formid=${row.formid}&amp;selfuncid=${selfuncid}">Enter data</a>
<a href="${actionName}?method=edit&amp;id=${row.formid}&amp;dirLb=${dirLb}&amp;opertype=${opertype}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.formid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
