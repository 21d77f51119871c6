<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<script type="text/javascript">
function pick(pk, name) {
	var d = window.opener ? window.opener.document : null;
	if (d && d.getElementById('htMainpk')) {
		d.getElementById('htMainpk').value = pk;
		d.getElementById('htMainname').value = name;
		window.close();
	}
}
function find(f) {
	var r = new XMLHttpRequest();
	r.open('GET', '${actionName}?method=getrecord&httypeid=' + f.httypeid.value + '&nyear=' + encodeURIComponent(f.nyear.value)
			+ '&nmonth=' + encodeURIComponent(f.nmonth.value), true);
	r.onload = function () {
		var body = document.getElementById('rows'), cells = r.responseXML ? r.responseXML.getElementsByTagName('cell') : [];
		while (body.firstChild) body.removeChild(body.firstChild);
		for (var i = 0; i < cells.length; i++) {
			var tr = body.insertRow(-1), pk = cells[i].getAttribute('pkHtbasedoc'), name = cells[i].getAttribute('htName');
			var rb = document.createElement('input');
			rb.type = 'radio'; rb.name = 'pkHtbasedoc'; rb.value = pk;
			rb.onclick = (function (p, n) { return function () { pick(p, n); }; })(pk, name);
			tr.insertCell(-1).appendChild(rb);
			tr.insertCell(-1).appendChild(document.createTextNode(cells[i].getAttribute('htCode')));
			tr.insertCell(-1).appendChild(document.createTextNode(name));
		}
	};
	r.send();
	return false;
}
</script>
<h3>Choose a contract</h3>
<form action="${actionName}" method="get" onsubmit="return find(this);">
<input type="hidden" name="method" value="getrecord"/>
<select name="httypeid"><c:forEach var="t" items="${httypeList}"><option value="${t.httypeid}"><c:out value="${t.tyName}"/></option></c:forEach></select>
Year <input type="text" name="nyear" size="4"/> Month <input type="text" name="nmonth" size="2"/>
<input type="submit" value="Find"/>
</form>
<table border="1">
<thead><tr><th></th><th>Code</th><th>Name</th></tr></thead>
<tbody id="rows">
<c:forEach var="h" items="${htbasedocList}">
<tr><td><input type="radio" name="pkHtbasedoc" value="${h.pkHtbasedoc}" onclick="pick(this.value, this.getAttribute('data-name'));" data-name="<c:out value='${h.htName}'/>"/></td><td><c:out value="${h.htCode}"/></td><td><c:out value="${h.htName}"/></td></tr>
</c:forEach>
</tbody>
</table>
</body></html>
