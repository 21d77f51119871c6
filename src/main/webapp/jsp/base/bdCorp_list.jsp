<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Companies</title></head><body>
<h3>Companies</h3>
<script>
function run(url) {
  var r = new XMLHttpRequest();
  r.open('GET', url, true);
  r.onload = function () { if (r.responseText.replace(/\s/g, '') != '9') alert(r.responseText); location.reload(); };
  r.send();
  return false;
}
</script>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<select name="key"><option value="coCode">Code</option><option value="coName"<c:if test="${key == 'coName'}"> selected="selected"</c:if>>Name</option></select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a>
 <a href="/bdCorp.do?method=tree">Tree</a> <a href="/bdCorp.do?method=txfswh">Own company contacts</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Level</th><th>Leaf</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.coCode}"/></td><td><c:out value="${row.coName}"/></td><td>${row.coLevel}</td><td>${row.coEnd}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=add&amp;parentCode=${row.coCode}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add below</a>
<a href="${actionName}?method=edit&amp;id=${row.corpid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.corpid}&amp;selfuncid=${selfuncid}" onclick="return confirm('Delete?') &amp;&amp; run(this.href)">Delete</a>
<a href="/bdDept.do?method=list&amp;corpid=${row.corpid}">Departments</a>
<a href="/bdUser.do?method=list&amp;corpid=${row.corpid}">Users</a>
<a href="/bdGroup.do?method=list&amp;corpid=${row.corpid}&amp;mis=0">Groups</a></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="${actionName}?method=list&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="${actionName}?method=list&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</p>
</body></html>
