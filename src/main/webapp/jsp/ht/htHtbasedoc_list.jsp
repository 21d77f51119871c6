<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Contracts</h3>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="opertype" value="<c:out value='${opertype}'/>"/>
<input type="hidden" name="cxtype" value="<c:out value='${cxtype}'/>"/>
<input type="hidden" name="cxyear" value="<c:out value='${cxyear}'/>"/>
<input type="hidden" name="cxmonth" value="<c:out value='${cxmonth}'/>"/>
<input type="hidden" name="busiCode" value="<c:out value='${busiCode}'/>"/>
<input type="hidden" name="httypeCode" value="<c:out value='${htHtbasedocForm.httypeCode}'/>"/>
<input type="hidden" name="corpid" value="<c:out value='${htHtbasedocForm.corpid}'/>"/>
<input type="hidden" name="deptid" value="<c:out value='${htHtbasedocForm.deptid}'/>"/>
<input type="hidden" name="custdocid" value="<c:out value='${htHtbasedocForm.custdocid}'/>"/>
<input type="hidden" name="htEnd" value="<c:out value='${htHtbasedocForm.htEnd}'/>"/>
<input type="hidden" name="htProperty" value="<c:out value='${htHtbasedocForm.htProperty}'/>"/>
<select name="key">
<option value="htCode" <c:if test="${key == 'htCode'}">selected</c:if>>Code</option>
<option value="htName" <c:if test="${key == 'htName'}">selected</c:if>>Name</option>
<option value="htCbr" <c:if test="${key == 'htCbr'}">selected</c:if>>Handled by</option>
</select>
<input type="text" name="keyword" value="<c:out value='${htHtbasedocForm.keyword}'/>"/>
<input type="hidden" name="pageCurrent" value="1"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Type</th><th>Customer</th><th>Corp</th><th>Dept</th><th>Amount</th><th>Settled</th><th>Signed</th><th>Status</th><th></th></tr>
<c:forEach var="h" items="${dataList}">
<tr>
<td><c:out value="${h.htCode}"/></td>
<td><c:out value="${h.htName}"/></td>
<td><c:out value="${h.bdHttype.tyName}"/></td>
<td><c:out value="${h.bdCustdoc.cuName}"/></td>
<td><c:out value="${h.bdCorp.coName}"/></td>
<td><c:out value="${h.bdDept.deName}"/></td>
<td><c:out value="${h.htMoney}"/></td>
<td><c:out value="${h.htJsmoney}"/></td>
<td><c:out value="${h.htJdDate}"/></td>
<td><c:out value="${h.htEnd}"/></td>
<td>
<a href="${actionName}?method=see&id=${h.pkHtbasedoc}">See</a>
<a href="${actionName}?method=edit&id=${h.pkHtbasedoc}">Edit</a>
<a href="${actionName}?method=fjlist&id=${h.pkHtbasedoc}">Attachments</a>
<a href="${actionName}?method=authorize&id=${h.pkHtbasedoc}">Tracking</a>
<a href="${actionName}?method=zhtlist&id=${h.pkHtbasedoc}">Sub-contracts</a>
<a href="${actionName}?method=dele&id=${h.pkHtbasedoc}">Delete</a>
</td>
</tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows.
<c:if test="${pageObject.pageCurrent > 1}"><a href="${actionName}?method=list&opertype=${opertype}&cxtype=${cxtype}&cxyear=${cxyear}&cxmonth=${cxmonth}&pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="${actionName}?method=list&opertype=${opertype}&cxtype=${cxtype}&cxyear=${cxyear}&cxmonth=${cxmonth}&pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if>
</p>
</body></html>
