<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<fmt:setLocale value="zh_CN"/>
<c:set var="f" value="${htHtbasedocForm}"/>
<html><body>
<script type="text/javascript">
function doAct(url, ask) {
	if (ask && !confirm(ask)) return false;
	var r = new XMLHttpRequest();
	r.open('GET', url, false);
	r.send();
	if (r.responseText.replace(/\s/g, '') != '9') alert(r.responseText);
	document.forms['listform'].submit();
	return false;
}
function toPage(n) {
	document.forms['listform'].pageCurrent.value = n;
	document.forms['listform'].submit();
	return false;
}
</script>
<h3>Contracts</h3>
<form action="${actionName}" method="post" name="listform">
<input type="hidden" name="method" value="list"/>
<input type="hidden" name="selfuncid" value="<c:out value='${selfuncid}'/>"/>
<input type="hidden" name="opertype" value="<c:out value='${opertype}'/>"/>
<input type="hidden" name="cxtype" value="<c:out value='${cxtype}'/>"/>
<input type="hidden" name="cxyear" value="<c:out value='${cxyear}'/>"/>
<input type="hidden" name="cxmonth" value="<c:out value='${cxmonth}'/>"/>
<input type="hidden" name="busiCode" value="<c:out value='${busiCode}'/>"/>
<input type="hidden" name="httypeCode" value="<c:out value='${f.httypeCode}'/>"/>
<input type="hidden" name="corpid" value="<c:out value='${f.corpid}'/>"/>
<input type="hidden" name="deptid" value="<c:out value='${f.deptid}'/>"/>
<input type="hidden" name="custdocid" value="<c:out value='${f.custdocid}'/>"/>
<input type="hidden" name="htEnd" value="<c:out value='${f.htEnd}'/>"/>
<input type="hidden" name="htProperty" value="<c:out value='${f.htProperty}'/>"/>
<input type="hidden" name="htCode" value="<c:out value='${f.htCode}'/>"/>
<input type="hidden" name="htCodeEnd" value="<c:out value='${f.htCodeEnd}'/>"/>
<input type="hidden" name="htName" value="<c:out value='${f.htName}'/>"/>
<input type="hidden" name="htJdDate_start" value="<c:out value='${f.htJdDate_start}'/>"/>
<input type="hidden" name="htJdDate_end" value="<c:out value='${f.htJdDate_end}'/>"/>
<input type="hidden" name="htEndDate_start" value="<c:out value='${f.htEndDate_start}'/>"/>
<input type="hidden" name="htEndDate_end" value="<c:out value='${f.htEndDate_end}'/>"/>
<input type="hidden" name="htMoney_start" value="<c:out value='${f.htMoney_start}'/>"/>
<input type="hidden" name="htMoney_end" value="<c:out value='${f.htMoney_end}'/>"/>
<select name="key">
<option value="htCode" <c:if test="${key == 'htCode'}">selected</c:if>>Code</option>
<option value="htName" <c:if test="${key == 'htName'}">selected</c:if>>Name</option>
<option value="htCbr" <c:if test="${key == 'htCbr'}">selected</c:if>>Handled by</option>
</select>
<input type="text" name="keyword" value="<c:out value='${f.keyword}'/>"/>
<input type="hidden" name="pageCurrent" value="1"/>
<input type="submit" value="Search"/>
</form>
<p><a href="${actionName}?method=add&selfuncid=${selfuncid}" onclick="window.open(this.href);return false;">Add</a></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Type</th><th>Customer</th><th>Corp</th><th>Dept</th><th>Amount</th><th>Settled</th><th>Signed</th><th>Ends</th><th>Status</th><th></th></tr>
<c:forEach var="h" items="${dataList}">
<tr>
<td><c:out value="${h.htCode}"/></td>
<td><c:out value="${h.htName}"/></td>
<td><c:out value="${h.bdHttype.tyName}"/></td>
<td><c:out value="${h.bdCustdoc.cuName}"/></td>
<td><c:out value="${h.bdCorp.coName}"/></td>
<td><c:out value="${h.bdDept.deName}"/></td>
<td><fmt:formatNumber value="${h.htMoney}" pattern="0.00"/></td>
<td><fmt:formatNumber value="${h.htJsmoney}" pattern="0.00"/></td>
<td><fmt:formatDate value="${h.htJdDate}" pattern="yyyy-MM-dd"/></td>
<td><fmt:formatDate value="${h.htEndDate}" pattern="yyyy-MM-dd"/></td>
<td><c:choose><c:when test="${h.htEnd == 2}">Not effective</c:when><c:when test="${h.htEnd == 3}">Abnormal</c:when><c:when test="${h.htEnd == 4}">Terminated</c:when><c:when test="${h.htEnd == 5}">Delivered</c:when><c:otherwise>Running</c:otherwise></c:choose></td>
<td>
<a href="${actionName}?method=see&id=${h.pkHtbasedoc}">See</a>
<a href="${actionName}?method=edit&id=${h.pkHtbasedoc}&selfuncid=${selfuncid}" onclick="window.open(this.href);return false;">Edit</a>
<a href="${actionName}?method=fjlist&id=${h.pkHtbasedoc}">Attachments</a>
<a href="${actionName}?method=authorize&id=${h.pkHtbasedoc}&selfuncid=${selfuncid}" onclick="window.open(this.href);return false;">Tracking</a>
<a href="${actionName}?method=zhtlist&id=${h.pkHtbasedoc}">Sub-contracts</a>
<a href="#" onclick="return doAct('${actionName}?method=dele&selfuncid=${selfuncid}&id=${h.pkHtbasedoc}', 'Delete this contract?');">Delete</a>
</td>
</tr>
</c:forEach>
</table>
<p>Page ${pageObject.pageCurrent} of ${pageObject.pageCount}, ${pageObject.rowCount} rows.
<c:if test="${pageObject.pageCurrent > 1}"><a href="#" onclick="return toPage(${pageObject.pageCurrent - 1});">Previous</a></c:if>
<c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="#" onclick="return toPage(${pageObject.pageCurrent + 1});">Next</a></c:if>
</p>
</body></html>
