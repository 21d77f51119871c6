<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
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
<tr><td>Property</td><td><select name="htProperty"><option value="0">All</option><option value="1">Main</option><option value="2">Supplement</option><option value="3">Sub-contract</option><option value="4">Framework</option></select></td></tr>
<tr><td>Ends from / to</td><td><input type="text" name="htEndDate_start"/> <input type="text" name="htEndDate_end"/></td></tr>
<tr><td>Amount from / to</td><td><input type="text" name="htMoney_start"/> <input type="text" name="htMoney_end"/></td></tr>
<tr><td>Code</td><td><input type="text" name="htCode"/></td></tr>
<tr><td>Name</td><td><input type="text" name="htName"/></td></tr>
<tr><td>Customer</td><td><input type="hidden" name="custdocid"/><input type="text" name="cuName" readonly/> <input type="button" value="Choose" onclick="refCust(form.custdocid, form.cuName)"/> <input type="button" value="All" onclick="form.custdocid.value = form.cuName.value = ''"/></td></tr>
<tr><td>Output</td><td><select name="method"><option value="gettjhzhtml">Table</option><option value="gettjhzxml">XML</option></select></td></tr>
</table>
<input type="submit" value="Count"/>
</form>
<iframe name="tjout" width="100%" height="400" frameborder="0"></iframe>
<div id="tjchart"></div>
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
// A column of the result as bars by row (the last row, the total, left out).
function tjt_show(col) {
	var t = frames['tjout'].document.getElementById('tblgrid'), h = t.tHead.rows, rows = t.tBodies[0].rows, max = 0, i, v;
	var title = h[h.length - 1].cells[col - 2 * (h.length - 1)].innerText;
	if (h.length > 1)
		title = h[0].cells[2 + Math.floor((col - 2) / 4)].innerText + ' ' + title;
	for (i = 0; i < rows.length - 1; i++)
		max = Math.max(max, parseFloat(rows[i].cells[col].innerText) || 0);
	var s = '<b>' + title + '</b><table>';
	for (i = 0; i < rows.length - 1; i++) {
		v = parseFloat(rows[i].cells[col].innerText) || 0;
		s += '<tr><td>' + rows[i].cells[1].innerText + '</td><td align="right">' + v + '</td><td><div style="background:#36c;height:12px;width:'
			+ (max > 0 ? Math.round(300 * v / max) : 0) + 'px"></div></td></tr>';
	}
	document.getElementById('tjchart').innerHTML = s + '</table>';
}
function tjt_htfs() { tjt_show(2); }
function tjt_je() { tjt_show(3); }
function tjt_yjs() { tjt_show(4); }
function tjt_wjs() { tjt_show(5); }
function tjt_jcqk(f) { tjt_show(3 + ['hts_end', 'hts_end_w', 'hts_fj', 'hts_htbd', 'hts_dhys', 'hts_jsjh', 'hts_jsqk'].indexOf(f)); }
function tjt_fltjt(f, n) { tjt_show(2 + (n - 1) * 4 + ['ts', 'htmoney', 'htjsmoney', 'htwjsmoney'].indexOf(f)); }
</script>
</body></html>
