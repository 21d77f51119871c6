<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<html><head><title>Problem reports</title>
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
<h3>Problem reports</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="opertype" value="${opertype}"/>
<select name="key">
<option value="errHead">Subject</option>
<option value="errText"<c:if test="${key == 'errText'}"> selected="selected"</c:if>>Text</option>
</select>
<input type="text" name="keyword" value="<c:out value="${sysErrrptForm.keyword}"/>"/>
Reporter <input type="text" name="username" value="<c:out value="${sysErrrptForm.username}"/>"/>
Type <input type="text" name="errType" size="3" value="${sysErrrptForm.errType}"/>
State <input type="text" name="workFlag" size="3" value="${sysErrrptForm.workFlag}"/>
From <input type="text" name="startDate" value="<c:out value="${sysErrrptForm.startDate}"/>"/>
to <input type="text" name="endDate" value="<c:out value="${sysErrrptForm.endDate}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Report a problem</a></p>
<table border="1">
<tr><th>Subject</th><th>Reporter</th><th>Date</th><th>System</th><th>Function</th><th>State</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.errHead}"/></td><td><c:out value="${row.username}"/></td><td>${fn:substring(row.errDate, 0, 19)}</td><td><c:out value="${row.misname}"/></td><td><c:out value="${row.funcname}"/></td><td>${row.workFlag}</td>
<td><a href="${actionName}?method=see&amp;id=${row.errrptid}&amp;selfuncid=${selfuncid}">See</a>
<a href="${actionName}?method=edit&amp;id=${row.errrptid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Answer</a>
<a href="${actionName}?method=dele&amp;id=${row.errrptid}&amp;selfuncid=${selfuncid}" onclick="return act(this, '9');">Delete</a></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="${actionName}?method=list&amp;pageCurrent=${pageObject.pageCurrent - 1}&amp;selfuncid=${selfuncid}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="${actionName}?method=list&amp;pageCurrent=${pageObject.pageCurrent + 1}&amp;selfuncid=${selfuncid}">Next</a></c:if>
</p>
</body></html>
