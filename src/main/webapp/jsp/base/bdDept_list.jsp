<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:if test="${empty corpid}"><c:redirect url="/bdDept.do?method=list&corpid=${sessionScope.usercorpid}&selfuncid=${selfuncid}"/></c:if>
<html><head><title>Departments</title></head><body>
<h3>Departments</h3>
<script>
function run(url) {
  var r = new XMLHttpRequest();
  r.open('GET', url, true);
  r.onload = function () { if (r.responseText.replace(/\s/g, '') != '9') alert(r.responseText); location.reload(); };
  r.send();
  return false;
}
</script>
<p><a href="/bdDept.do?method=add&amp;corpid=${corpid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a>
 <a href="/bdDept.do?method=tree&amp;corpid=${corpid}">Tree</a>
 <a href="/bdDept.do?method=updatenameall" target="_blank" rel="opener">Update display names</a>
 <a href="/bdCorp.do?method=list">Other companies</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Display name</th><th>Level</th><th>Leaf</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${deptList}">
<tr><td><c:out value="${row.deCode}"/></td><td><c:out value="${row.deName}"/></td><td><c:out value="${row.dispname2}"/></td><td>${row.deLevel}</td><td>${row.deEnd}</td><td>${row.fc}</td>
<td><a href="/bdDept.do?method=add&amp;corpid=${corpid}&amp;parentCode=${row.deCode}" target="_blank" rel="opener">Add below</a>
<a href="/bdDept.do?method=edit&amp;id=${row.deptid}" target="_blank" rel="opener">Edit</a>
<a href="/bdDept.do?method=dele&amp;id=${row.deptid}" onclick="return confirm('Delete?') &amp;&amp; run(this.href)">Delete</a>
<a href="/bdDept.do?method=leadlist&amp;deptid=${row.deptid}">Leaders</a>
<a href="/bdDeprod.do?method=authorization&amp;deptid=${row.deptid}" target="_blank" rel="opener">Products</a>
<c:if test="${row.bdCorp.corpid == sessionScope.usercorpid}"><a href="/bdUser.do?method=baslist&amp;deptid=${row.deptid}">Users</a></c:if></td></tr>
</c:forEach>
</table>
</body></html>
