<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Customers</title></head><body>
<h3>Customers</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="areaid" value="${areaid}"/>
<select name="key">
<option value="cuCode">Code</option>
<option value="cuName"<c:if test="${key == 'cuName'}"> selected="selected"</c:if>>Name</option>
</select>
<input type="text" name="keyword" value="<c:out value="${keyword}"/>"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&amp;areaid=${areaid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Add</a> <a href="/bdArea.do?method=tree">By area</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Short name</th><th>Area</th><th>Sealed</th><th></th></tr>
<c:forEach var="row" items="${custList}">
<tr><td><c:out value="${row.cuCode}"/></td><td><c:out value="${row.cuName}"/></td><td><c:out value="${row.cuJc}"/></td><td><c:out value="${row.bdArea.arName}"/></td><td>${row.fc}</td>
<td><a href="${actionName}?method=see&amp;id=${row.custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">See</a>
<a href="${actionName}?method=edit&amp;id=${row.custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Edit</a>
<a href="${actionName}?method=dele&amp;id=${row.custdocid}&amp;selfuncid=${selfuncid}" target="_blank" rel="opener">Delete</a>
<a href="/BdCustdocKfyh.do?custdocid=${row.custdocid}">Bank accounts</a>
<a href="/BdCustdocGmcp.do?custdocid=${row.custdocid}">Bought products</a>
<a href="/BdCustdocSccp.do?custdocid=${row.custdocid}">Produced products</a>
<a href="/BdCustdocSfdz.do?custdocid=${row.custdocid}">Shipping addresses</a></td></tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows
<c:if test="${pageObject.pageCurrent > 1}"><a href="${actionName}?method=list&amp;areaid=${areaid}&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent - 1}&amp;selfuncid=${selfuncid}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="${actionName}?method=list&amp;areaid=${areaid}&amp;key=${key}&amp;keyword=<c:out value="${keyword}"/>&amp;pageCurrent=${pageObject.pageCurrent + 1}&amp;selfuncid=${selfuncid}">Next</a></c:if>
</p>
</body></html>
