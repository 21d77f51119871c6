<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%
	if (session.getAttribute("userid") == null) {
		response.sendRedirect("/bdUser.do?method=enter");
		return;
	}
%>
<html><head><title>Form layout</title>
<script type="text/javascript">
/* The cells of a form: read with getformctr, offered fields with getformfield, stored with savectr/clearctr. */
var formid = new URLSearchParams(location.search).get('formid'), fields = [];
function get(url, done) {
  var r = new XMLHttpRequest();
  r.open('GET', url + '&formid=' + encodeURIComponent(formid), true);
  r.onload = function () { done(r); };
  r.send();
}
function load() {
  get('/SysField.do?method=getformfield', function (r) {
    var sel = document.getElementById('field'), cells = r.responseXML.getElementsByTagName('cell');
    sel.length = 0;
    fields = [];
    for (var i = 0; i < cells.length; i++) {
      var f = {};
      ['fieldid', 'fdnote', 'fdname', 'fdtype', 'fddec', 'fdown'].forEach(function (n) { f[n] = cells[i].getAttribute(n); });
      fields.push(f);
      sel.add(new Option((f.fdown == '1' ? 'child: ' : 'main: ') + f.fdname + ' ' + f.fdnote, i));
    }
  });
  get('/SysFormField.do?method=getformctr', function (r) {
    var x = r.responseXML, table = document.getElementById('cells'), cells = x.getElementsByTagName('cell');
    while (table.rows.length > 1) table.deleteRow(1);
    ['dynaStartrow', 'dynaEndrow'].forEach(function (n) { document.getElementById(n).value = x.getElementsByTagName(n)[0].textContent; });
    for (var i = 0; i < cells.length; i++) {
      var c = {};
      ['fieldid', 'fdname', 'type', 'row', 'col', 'width', 'height', 'fdown', 'style'].forEach(function (n) { c[n] = cells[i].getAttribute(n); });
      addCell(c);
    }
  });
}
/* one table row a cell; its style parts go back as they came, but for required (5), read only (10) and in list (11) */
function addCell(c) {
  var tr = document.getElementById('cells').insertRow(-1), types = ['TEXT', 'SELECT', 'RADIO', 'MUSELECT', 'BUTTON'];
  tr.cell = c;
  tr.st = c.style.split('|');
  tr.innerHTML = '<td></td><td><select name="type"></select></td><td><input name="row" size="3"/></td><td><input name="col" size="3"/></td>'
    + '<td><input name="width" size="4"/></td><td><input name="height" size="4"/></td><td><input type="checkbox" name="req"/></td>'
    + '<td><input type="checkbox" name="ro"/></td><td><input type="checkbox" name="list"/></td>'
    + '<td><input type="button" value="Remove" onclick="this.parentNode.parentNode.remove()"/></td>';
  tr.cells[0].textContent = (c.fdown == '1' ? 'child: ' : 'main: ') + (tr.st[1] || c.fdname);
  if (types.indexOf(c.type) < 0) types.unshift(c.type);
  types.forEach(function (t) { tr.querySelector('[name=type]').add(new Option(t, t, false, t == c.type)); });
  ['row', 'col', 'width', 'height'].forEach(function (n) { tr.querySelector('[name=' + n + ']').value = c[n]; });
  tr.querySelector('[name=req]').checked = tr.st[5] == '1';
  tr.querySelector('[name=ro]').checked = tr.st[10] == '1';
  tr.querySelector('[name=list]').checked = tr.st[11] == '1';
}
function addField() {
  var f = fields[document.getElementById('field').value], rows = document.getElementById('cells').rows, row = 0;
  if (!f) return;
  for (var i = 1; i < rows.length; i++) row = Math.max(row, Number(rows[i].querySelector('[name=row]').value) || 0);
  addCell({ fieldid: f.fieldid, fdname: f.fdname, type: 'TEXT', row: row + 1, col: 1, width: 80, height: 20, fdown: f.fdown,
    style: [f.fieldid, '[' + f.fdname + ']' + f.fdnote, 20, f.fddec, 'left', 0, '', 12, '', '', 0, 0, 0, '', f.fdtype].join('|') });
}
function save() {
  var doc = document.implementation.createDocument(null, 'Workbook', null), table = doc.createElement('Table'), rows = document.getElementById('cells').rows;
  ['dynaStartrow', 'dynaEndrow'].forEach(function (n) { doc.documentElement.appendChild(doc.createElement(n)).textContent = document.getElementById(n).value; });
  doc.documentElement.appendChild(table);
  for (var i = 1; i < rows.length; i++) {
    var tr = rows[i], e = table.appendChild(doc.createElement('cell'));
    tr.st[5] = tr.querySelector('[name=req]').checked ? '1' : '0';
    tr.st[10] = tr.querySelector('[name=ro]').checked ? '1' : '0';
    tr.st[11] = tr.querySelector('[name=list]').checked ? '1' : '0';
    ['fieldid', 'fdname', 'fdown'].forEach(function (n) { e.setAttribute(n, tr.cell[n]); });
    ['type', 'row', 'col', 'width', 'height'].forEach(function (n) { e.setAttribute(n, tr.querySelector('[name=' + n + ']').value); });
    e.setAttribute('style', tr.st.join('|'));
  }
  var r = new XMLHttpRequest();
  r.open('POST', '/SysFormDir.do?method=savectr&formid=' + encodeURIComponent(formid), true);
  r.setRequestHeader('Content-Type', 'text/xml; charset=UTF-8');
  r.onload = function () { if (r.responseText == '9') load(); else alert(r.responseText); };
  r.send(new XMLSerializer().serializeToString(doc));
}
function clearAll() {
  if (confirm('Remove every cell?')) get('/SysFormDir.do?method=clearctr', function (r) { if (r.responseText == '9') load(); else alert(r.responseText); });
}
</script>
</head><body onload="load()">
<h3>Form layout</h3>
<p>Field <select id="field"></select> <input type="button" value="Add cell" onclick="addField()"/></p>
<table id="cells" border="1">
<tr><th>Field</th><th>Control</th><th>Row</th><th>Column</th><th>Width</th><th>Height</th><th>Required</th><th>Read only</th><th>In list</th><th></th></tr>
</table>
<p>Child rows from row <input id="dynaStartrow" size="3"/> to row <input id="dynaEndrow" size="3"/></p>
<p><input type="button" value="Save" onclick="save()"/> <input type="button" value="Clear" onclick="clearAll()"/></p>
</body></html>
