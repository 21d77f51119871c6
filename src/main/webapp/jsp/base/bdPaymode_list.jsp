<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Payment modes</title></head><body>
<h3>Payment modes</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<select name="key">
<option value="paCode">Code</option>
<option value="paName"<c:if test="${key == 'paName'}"> selected="selected"</c:if>>Name</option>
</select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Level</th><th>Leaf</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.paCode}"/></td><td><c:out value="${row.paName}"/></td><td>${row.paLevel}</td><td>${row.paEnd}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=add&amp;parentCode=${row.paCode}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add below</a>
<a href="${actionName}?method=edit&amp;id=${row.paymodeid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.paymodeid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="${actionName}?method=list&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent - 1}&amp;selfuncid=${selfuncid}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="${actionName}?method=list&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent + 1}&amp;selfuncid=${selfuncid}">Next</a></c:if>
</p>
</body></html>
