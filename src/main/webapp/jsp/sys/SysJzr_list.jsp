<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<html><head><title>Accounting periods</title></head><body>
<h3>Accounting periods</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="mis" value="${mis}"/>
Year <input type="text" name="nyear" value="${nyear}"/> <input type="submit" value="Show"/>
</form>
<p><a href="${actionName}?method=build&amp;mis=${mis}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Build a year</a></p>
<table border="1">
<tr><th>Year</th><th>Month</th><th>Start</th><th>End</th><th></th></tr>
<c:forEach var="row" items="${jzrList}">
<tr><td>${row.jzrYear}</td><td>${row.jzrMonth}</td><td>${fn:substring(row.jzrStart, 0, 10)}</td><td>${fn:substring(row.jzrEnd, 0, 10)}</td>
<td><a href="${actionName}?method=edit&amp;id=${row.jzrid}&amp;mis=${mis}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a></td></tr>
</c:forEach>
</table>
</body></html>
