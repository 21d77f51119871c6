<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Contract statistics</h3>
<form action="${actionName}" method="post" target="tjout" name="tjform">
<table>
<tr><td>Grouped by</td><td><select name="tjfs">
<option value="dw" <c:if test="${tjfs == 'dw'}">selected</c:if>>Corp</option>
<option value="bm" <c:if test="${tjfs == 'bm'}">selected</c:if>>Dept</option>
<option value="httype" <c:if test="${tjfs == 'httype'}">selected</c:if>>Contract type</option>
<option value="busi" <c:if test="${tjfs == 'busi'}">selected</c:if>>Business</option>
<option value="htend" <c:if test="${tjfs == 'htend'}">selected</c:if>>Status</option>
<option value="custdocid" <c:if test="${tjfs == 'custdocid'}">selected</c:if>>Customer</option>
<option value="jc_dw" <c:if test="${tjfs == 'jc_dw'}">selected</c:if>>Control by corp</option>
<option value="jc_bm" <c:if test="${tjfs == 'jc_bm'}">selected</c:if>>Control by dept</option>
<option value="fl_dw_busi" <c:if test="${tjfs == 'fl_dw_busi'}">selected</c:if>>Corp x business</option>
<option value="fl_dw_httype" <c:if test="${tjfs == 'fl_dw_httype'}">selected</c:if>>Corp x contract type</option>
<option value="fl_dw_htend" <c:if test="${tjfs == 'fl_dw_htend'}">selected</c:if>>Corp x status</option>
<option value="fl_bm_busi" <c:if test="${tjfs == 'fl_bm_busi'}">selected</c:if>>Dept x business</option>
<option value="fl_bm_httype" <c:if test="${tjfs == 'fl_bm_httype'}">selected</c:if>>Dept x contract type</option>
</select></td></tr>
<tr><td>Type code</td><td><select name="httypeCode"><option value="">All</option><c:forEach var="t" items="${httypeList}"><option value="${t.tyCode}"><c:out value="${t.tyName}"/></option></c:forEach></select></td></tr>
<tr><td>Business code</td><td><select name="busiCode"><option value="">All</option><c:forEach var="t" items="${busimodeList}"><option value="${t.buCode}"><c:out value="${t.buName}"/></option></c:forEach></select></td></tr>
<tr><td>Corp</td><td><select name="corpid"><option value="">All</option><c:forEach var="t" items="${corpList}"><option value="${t.corpid}"><c:out value="${t.coName}"/></option></c:forEach></select></td></tr>
<tr><td>Dept</td><td><select name="deptid"><option value="">All</option><c:forEach var="t" items="${deptList}"><option value="${t.deptid}"><c:out value="${t.deName}"/></option></c:forEach></select></td></tr>
<tr><td>Status</td><td><select name="htEnd"><option value="0">All</option><option value="1">Running</option><option value="3">Abnormal</option><option value="4">Terminated</option><option value="5">Delivered</option><option value="80">Not terminated</option><option value="81">Neither terminated nor delivered</option></select></td></tr>
<tr><td>Signed from / to</td><td><input type="text" name="htJdDate_start"/> <input type="text" name="htJdDate_end"/></td></tr>
<tr><td>Output</td><td><select name="method"><option value="gettjhzhtml">Table</option><option value="gettjhzxml">XML</option></select></td></tr>
</table>
<input type="submit" value="Count"/>
</form>
<iframe name="tjout" width="100%" height="400" frameborder="0"></iframe>
<script type="text/javascript">
function doTracertList(cond) {
	var q = 'method=list', f = document.forms['tjform'], c = '&' + cond.replace(/[$]/g, '=').replace(/;/g, '&');
	for (var i = 0; i < f.elements.length; i++) {
		var e = f.elements[i];
		if (e.name && e.name != 'method' && e.name != 'tjfs' && e.value != '' && c.indexOf('&' + e.name + '=') < 0)
			q += '&' + e.name + '=' + encodeURIComponent(e.value);
	}
	window.open('${actionName}?' + q + c);
}
</script>
</body></html>
