<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htDhysForm}"/>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Delivery acceptance</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkDhys" value="<c:out value='${f.pkDhys}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="fjFiles" id="fjFiles" value="<c:forEach var="fj" items="${fjList}"><c:out value="${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|${fj.fjSourcetype}|${fj.fjSourceid};"/></c:forEach>"/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Item</td><td><select name="pkHtbd" id="pkHtbd" data-cur="<c:out value='${f.pkHtbd}'/>" onchange="pickItem(this)"><option value="">(none)</option><c:if test="${not empty f.pkHtbd}"><option value="<c:out value='${f.pkHtbd}'/>" selected>(item)</option></c:if></select> <input type="button" value="Choose" onclick="openRef('/htHtbd.do?method=refrence&pkHtbasedoc=${pkHtbasedoc}&pkHtbd=' + form.pkHtbd.value, form.pkHtbd)"/></td></tr>
<tr><td>Date</td><td><input type="text" name="dhDate" value="<c:out value='${f.dhDate}'/>"/></td></tr>
<tr><td>Product</td><td><input type="text" name="dhMc" value="<c:out value='${f.dhMc}'/>"/></td></tr>
<tr><td>Spec</td><td><input type="text" name="dhGg" value="<c:out value='${f.dhGg}'/>"/></td></tr>
<tr><td>Model</td><td><input type="text" name="dhXh" value="<c:out value='${f.dhXh}'/>"/></td></tr>
<tr><td>Unit</td><td><input type="text" name="dhDw" value="<c:out value='${f.dhDw}'/>"/></td></tr>
<tr><td>Quantity</td><td><input type="text" name="dhSl" value="<c:out value='${f.dhSl}'/>"/></td></tr>
<tr><td>Price</td><td><input type="text" name="dhDj" value="<c:out value='${f.dhDj}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="dhJe" value="<c:out value='${f.dhJe}'/>"/></td></tr>
<tr><td>Received by</td><td><input type="text" name="dhSfr" value="<c:out value='${f.dhSfr}'/>"/></td></tr>
<tr><td>Sending unit</td><td><input type="text" name="dhDfdw" value="<c:out value='${f.dhDfdw}'/>"/></td></tr>
<tr><td>Sent by</td><td><input type="text" name="dhDfsfr" value="<c:out value='${f.dhDfsfr}'/>"/></td></tr>
<tr><td>Note</td><td><input type="text" name="dhNote" value="<c:out value='${f.dhNote}'/>"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<script type="text/javascript">
(function () {
	var req = new XMLHttpRequest();
	req.open('GET', '/htHtbd.do?method=getrecord&pkHtbasedoc=${pkHtbasedoc}', true);
	req.onload = function () {
		var sel = document.getElementById('pkHtbd'), cur = sel.getAttribute('data-cur');
		var cells = req.responseXML ? req.responseXML.getElementsByTagName('cell') : [];
		for (var j = sel.options.length - 1; j > 0; j--) sel.remove(j);
		for (var i = 0; i < cells.length; i++) {
			var c = cells[i], o = new Option(c.getAttribute('bdCpmc') + ' ' + c.getAttribute('bdCpgg'), c.getAttribute('pkHtbd'));
			o.cell = c;
			if (o.value == cur) o.selected = true;
			sel.add(o);
		}
	};
	req.send();
})();
function pickItem(sel) {
	var c = sel.options[sel.selectedIndex].cell, f = sel.form;
	if (!c) return;
	f.dhMc.value = c.getAttribute('bdCpmc'); f.dhGg.value = c.getAttribute('bdCpgg');
	f.dhXh.value = c.getAttribute('bdCpxh'); f.dhDw.value = c.getAttribute('bdCpdw'); f.dhDj.value = c.getAttribute('bdCpdj');
}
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
