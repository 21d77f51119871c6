<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Functions</title></head><body>
<h3>Functions and menu</h3>
<form method="post" action="/bdFunc.do">
<input type="hidden" name="method" value="list"/>
<select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"<c:if test="${m.mis == mis}"> selected="selected"</c:if>><c:out value="${m.misName}"/></option></c:forEach></select>
<select name="key"><option value="fuCode">Code</option><option value="fuName"<c:if test="${key == 'fuName'}"> selected="selected"</c:if>>Name</option></select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="/bdFunc.do?method=add&amp;mis=${mis}" target="_blank" rel="opener">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Program</th><th>Level</th><th>Leaf</th><th>Top menu</th><th>Program entry</th><th>Preset</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><c:out value="${row.fuCode}"/></td><td><c:out value="${row.fuName}"/></td><td><c:out value="${row.fuProg}"/></td><td>${row.fuLevel}</td><td>${row.fuEnd}</td><td>${row.fuTopmenu}</td><td>${row.fuType2}</td><td>${row.fuSystem}</td><td>${row.fc}</td>
<td><a href="/bdFunc.do?method=add&amp;mis=${mis}&amp;parentCode=${row.fuCode}" target="_blank" rel="opener">Add below</a>
<a href="/bdFunc.do?method=edit&amp;mis=${mis}&amp;id=${row.funcid}" target="_blank" rel="opener">Edit</a>
<a href="/bdFunc.do?method=dele&amp;mis=${mis}&amp;id=${row.funcid}" target="_blank" rel="opener">Delete</a></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="/bdFunc.do?method=list&amp;mis=${mis}&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/bdFunc.do?method=list&amp;mis=${mis}&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</p>
</body></html>
