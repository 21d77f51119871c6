<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<%@ page import="com.velrorix.sys.face.sysdefManager,com.velrorix.sys.business.*,com.velrorix.sys.entity.*,com.velrorix.util.SpringHelper,java.util.*"%>
<html><head><title>Form data</title>
<script type="text/javascript" src="/js/ref.js"></script>
<script type="text/javascript">
function Trim(s) { return String(s == null ? '' : s).replace(/^\s+|\s+$/g, ''); }
function checkFloat(v) { return v != '' && v != '-' && isNaN(v); }
function isNotNullMess(f, label) {
  if (f && Trim(f.value) == '') { alert(label + ' must be filled in.'); f.focus(); return false; }
  return true;
}
function checkInputDate(f) {
  var m = /^(\d{4})-(\d{1,2})-(\d{1,2})$/.exec(Trim(f.value)), d = m && new Date(m[1], m[2] - 1, m[3]);
  if (d && d.getMonth() == m[2] - 1 && d.getDate() == m[3]) return true;
  alert(f.value + ' is not a date (yyyy-mm-dd).'); f.focus(); return false;
}
function setday(img, f) { var v = prompt('Date (yyyy-mm-dd)', f.value); if (v != null) f.value = v; }
function getRefrence(stable, sfield, svalue, obj, spkid, spkvalue) {
  var r = new XMLHttpRequest();
  r.open('GET', '/SysFormDir.do?method=getrefrencexml&stable=' + encodeURIComponent(stable) + '&sfield=' + encodeURIComponent(sfield)
    + '&svalue=' + encodeURIComponent(svalue) + '&spkid=' + encodeURIComponent(spkid) + '&spkvalue=' + encodeURIComponent(spkvalue), true);
  r.onload = function () {
    var cells = r.responseXML ? r.responseXML.getElementsByTagName('cell') : [], list = [];
    for (var i = 0; i < cells.length; i++) list.push((i + 1) + ' ' + cells[i].getAttribute('svalue'));
    if (list.length == 0) { alert('No values entered before.'); return; }
    var n = prompt(list.join('\n') + '\nNumber of the value to use:', '1');
    if (n != null && cells[n - 1]) obj.value = cells[n - 1].getAttribute('svalue');
  };
  r.send();
}
/* the field events saved with /sysFormAct.do go onto the inputs they name */
function loadActs(f) {
  var r = new XMLHttpRequest();
  r.open('GET', '/sysFormAct.do?method=getactxml&formid=' + encodeURIComponent(f.formid.value), true);
  r.onload = function () {
    var cells = r.responseXML ? r.responseXML.getElementsByTagName('cell') : [];
    for (var i = 0; i < cells.length; i++) {
      var e = f.elements[cells[i].getAttribute('id')] || f.elements[cells[i].getAttribute('id') + '_text'];
      if (e && e.setAttribute) e.setAttribute(cells[i].getAttribute('actname'), cells[i].getAttribute('actevent'));
    }
  };
  r.send();
}
/* a child row: a copy of the hidden row 0, its inputs named <field>_<n> */
function addRow(f) {
  var n = ++f.dyna_datarowsobj.value, tr = document.getElementById('row_0').cloneNode(true), els = tr.getElementsByTagName('*');
  tr.id = 'row_' + n;
  tr.style.display = '';
  for (var i = 0; i < els.length; i++) if (els[i].name) els[i].name = els[i].name.replace(/_0(_id|_text)?$/, '_' + n + '$1');
  document.getElementById('row_0').parentNode.appendChild(tr);
}
/* before the post: dates of child rows are checked, and each base-data pair x_id/x_text goes as x = "id|text", as the save reads it */
function beforeSave(f) {
  for (var i = f.elements.length - 1; i >= 0; i--) {
    var e = f.elements[i], base = e.name.replace(/_id$/, '');
    if (e.className == 'rowdate' && Trim(e.value) != '' && !checkInputDate(e)) return false;
    if (base == e.name || !f.elements[base + '_text']) continue;
    var h = f.elements[base] || f.appendChild(document.createElement('input'));
    h.type = 'hidden';
    h.name = base;
    h.value = e.value + '|' + f.elements[base + '_text'].value;
  }
  return true;
}
</script>
</head><body onload="if (document.forms[0]) loadActs(document.forms[0])">
<h3>Form data</h3>
<c:if test="${not empty savemess}"><p>${savemess}</p></c:if>
<%
  String formid = (String) request.getAttribute("formid");
  String dataid = (String) request.getAttribute("dataid");
  String designmode = (String) request.getAttribute("designmode");
  sysdefManager def = new sysdefManager();
  java.util.List fields = def.getFormFieldList(formid);
  String saveid = (dataid == null || dataid.equals("")) ? com.velrorix.util.IdFactory.getID("DATA") : dataid;
  // child rows (row 0 is the empty row that "Add row" copies) and the items of the child dictionary fields
  SysFormDirManager dirMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
  SysFormDir dir = formid == null ? null : dirMga.findByID(formid);
  if (dir != null && dir.getSysChild() != null && dir.getDirType() != null && dir.getDirType() > 0) {
    List crows = new ArrayList();
    crows.add(new HashMap());
    List ids = dirMga.getTableDataIDs(dir.getSysChild().getTaTable().trim(), dataid);
    for (int i = 0; ids != null && i < ids.size(); i++) {
      List values = dirMga.getFormChildRecord(formid, ((Map) ids.get(i)).get("dataid").toString().trim());
      Map row = new HashMap();
      for (int j = 0; j < values.size(); j++) {
        String name = ((tempFieldValue) values.get(j)).getFdName();
        row.put(name, def.getFdValueFromList(values, name));
      }
      crows.add(row);
    }
    Map docs = new HashMap();
    for (int i = 0; fields != null && i < fields.size(); i++) {
      SysField f = ((SysFormField) fields.get(i)).getSysField();
      if (f != null && f.getSysDefDir() != null)
        docs.put(f.getFieldid(), ((SysDefDocManager) SpringHelper.getBean("sysDefDocManager")).getListByDir(f.getSysDefDir().getDefdirid().trim()));
    }
    pageContext.setAttribute("crows", crows);
    pageContext.setAttribute("docs", docs);
    pageContext.setAttribute("fields", fields);
  }
%>
<c:choose>
<c:when test="${designmode == '4'}">
<% def.seeDefForm(formid, dataid, out); %>
</c:when>
<c:otherwise>
<form method="post" action="${actionName}" onsubmit="return (typeof chkDefForm != 'function' || chkDefForm(this) !== false) &amp;&amp; fdsCheckForm() !== false &amp;&amp; beforeSave(this)">
<input type="hidden" name="method" value="datasave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<input type="hidden" name="dataid" value="<%= saveid %>"/>
<input type="hidden" name="designmode" value="<c:out value="${designmode}"/>"/>
<% def.prevForm(formid, dataid, 0, null, out, (short) 0); %>
<c:if test="${not empty crows}">
<input type="hidden" name="dyna_datarowsobj" value="${fn:length(crows) - 1}"/>
<table border="1">
<tr><c:forEach var="f" items="${fields}"><c:if test="${f.fdOwn == 1 && f.sysField != null}"><th><c:out value="${f.fdName}"/></th></c:if></c:forEach></tr>
<c:forEach var="row" items="${crows}" varStatus="s">
<tr id="row_${s.index}"<c:if test="${s.first}"> style="display:none"</c:if>>
<c:forEach var="f" items="${fields}"><c:if test="${f.fdOwn == 1 && f.sysField != null}">
<c:set var="fd" value="${fn:trim(f.sysField.fdName)}"/><c:set var="fdid" value="${fd}_id"/><c:set var="fdtext" value="${fd}_text"/>
<c:set var="n" value="${fd}_${s.index}"/><c:set var="t" value="${fn:trim(f.sysField.fdType)}"/>
<td><c:choose>
<c:when test="${t == 'R'}"><select name="${n}"><option value=""></option>
<c:forEach var="d" items="${docs[f.sysField.fieldid]}"><option value="<c:out value="${fn:trim(d.docid)}|${fn:trim(d.docName)}"/>"<c:if test="${row[fdid] == fn:trim(d.docid)}"> selected="selected"</c:if>><c:out value="${d.docName}"/></option></c:forEach>
</select></c:when>
<c:when test="${t == 'B'}"><input type="hidden" name="${n}_id" value="<c:out value="${row[fdid]}"/>"/><input name="${n}_text" readonly="readonly" value="<c:out value="${row[fdtext]}"/>"/><input type="button" value="..." onclick="${fn:trim(f.sysField.sysDefDir.dirJsname)}(this.parentNode.children[0], this.parentNode.children[1])"/></c:when>
<c:when test="${t == 'N'}"><input name="${n}" size="10" value="<c:out value="${row[fd]}"/>" onkeyup="if(checkFloat(value))execCommand('undo');"/></c:when>
<c:when test="${t == 'D'}"><input name="${n}" size="10" class="rowdate" value="<c:out value="${row[fd]}"/>"/></c:when>
<c:otherwise><input name="${n}" maxlength="${f.sysField.fdLen}" value="<c:out value="${row[fd]}"/>"/></c:otherwise>
</c:choose></td>
</c:if></c:forEach>
</tr>
</c:forEach>
</table>
<p><input type="button" value="Add row" onclick="addRow(this.form)"/></p>
</c:if>
<% def.outCheckFormMethod(formid, out); %>
<p><input type="submit" value="Save"/></p>
</form>
</c:otherwise>
</c:choose>
<c:if test="${not empty dataid}">
<table border="1">
<tr><% def.getFormFieldToTableHead(fields, out); %></tr>
<tr><% def.getFieldValueToTable(fields, formid, dataid, out); %></tr>
</table>
</c:if>
</body></html>
