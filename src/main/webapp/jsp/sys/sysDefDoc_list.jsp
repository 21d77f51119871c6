<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Dictionary items</title></head><body>
<h3>Dictionary items</h3>
<p><a href="${actionName}?method=add&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Level</th><th>Leaf</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${docList}">
<tr><td><c:out value="${row.docCode}"/></td><td><c:out value="${row.docName}"/></td><td>${row.docLevel}</td><td>${row.docEnd}</td><td>${row.fc}</td>
<td><a href="${actionName}?method=add&amp;parentCode=${row.docCode}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}">Add below</a>
<a href="${actionName}?method=edit&amp;id=${row.docid}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.docid}&amp;defdirid=${defdirid}&amp;selfuncid=${selfuncid}">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
