<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htJsqkForm}"/>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Payment</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkJsqk" value="<c:out value='${f.pkJsqk}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="fjFiles" id="fjFiles" value="<c:forEach var="fj" items="${fjList}"><c:out value="${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|${fj.fjSourcetype}|${fj.fjSourceid};"/></c:forEach>"/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Plan</td><td><select name="pkJsjh" id="pkJsjh" data-cur="<c:out value='${f.pkJsjh}'/>"><option value="">(none)</option><c:if test="${not empty f.pkJsjh}"><option value="<c:out value='${f.pkJsjh}'/>" selected>(plan)</option></c:if></select> <input type="button" value="Choose" onclick="openRef('/htJsjh.do?method=refrence&pkHtbasedoc=${pkHtbasedoc}&pkJsjh=' + form.pkJsjh.value, form.pkJsjh)"/></td></tr>
<tr><td>Date</td><td><input type="text" name="jsDate" value="<c:out value='${f.jsDate}'/>"/></td></tr>
<tr><td>Payment</td><td><input type="text" name="jsNote" value="<c:out value='${f.jsNote}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="jsMoney" value="<c:out value='${f.jsMoney}'/>"/></td></tr>
<tr><td>Handled by</td><td><input type="text" name="jsCbr" value="<c:out value='${f.jsCbr}'/>"/></td></tr>
<tr><td>Way</td><td><select name="paymodeid"><c:forEach var="t" items="${paymodeList}"><option value="${t.paymodeid}" <c:if test="${t.paymodeid == f.paymodeid}">selected</c:if>><c:out value="${t.paName}"/></option></c:forEach></select></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<script type="text/javascript">
(function () {
	var req = new XMLHttpRequest();
	req.open('GET', '/htJsjh.do?method=getrecord&pkHtbasedoc=${pkHtbasedoc}', true);
	req.onload = function () {
		var sel = document.getElementById('pkJsjh'), cur = sel.getAttribute('data-cur');
		var cells = req.responseXML ? req.responseXML.getElementsByTagName('cell') : [];
		for (var j = sel.options.length - 1; j > 0; j--) sel.remove(j);
		for (var i = 0; i < cells.length; i++) {
			var c = cells[i], o = new Option(c.getAttribute('jhDate') + ' ' + c.getAttribute('jhNote') + ' ' + c.getAttribute('jhJsje'), c.getAttribute('pkJsjh'));
			o.cell = c;
			if (o.value == cur) o.selected = true;
			sel.add(o);
		}
	};
	req.send();
})();
</script>
<p>Attachments (<a href="/baseSendFile.do?fjtype=ht&callFunc=addFjFile" onclick="window.open(this.href);return false;">upload</a>):<br/>
<c:forEach var="fj" items="${fjList}">
<a href="/pubFj.do?method=downfile&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}"><c:out value="${fj.fjName}"/></a><br/>
</c:forEach><span id="newFj"></span></p>
<script type="text/javascript">
function addFjFile(s) {
	document.getElementById('fjFiles').value += s + ';';
	document.getElementById('newFj').appendChild(document.createTextNode(s.split('|')[0]));
	document.getElementById('newFj').appendChild(document.createElement('br'));
}
</script>
</body></html>
