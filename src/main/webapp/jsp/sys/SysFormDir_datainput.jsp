<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ page import="com.velrorix.sys.face.sysdefManager"%>
<html><head><title>Form data</title>
<script type="text/javascript">
function checkFloat(v) { return v != '' && v != '-' && isNaN(v); }
function isNotNullMess(f, label) {
  if (f && f.value == '') { alert(label + ' must be filled in.'); f.focus(); return false; }
  return true;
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
</script>
</head><body>
<h3>Form data</h3>
<c:if test="${not empty savemess}"><p>${savemess}</p></c:if>
<%
  String formid = (String) request.getAttribute("formid");
  String dataid = (String) request.getAttribute("dataid");
  String designmode = (String) request.getAttribute("designmode");
  sysdefManager def = new sysdefManager();
  java.util.List fields = def.getFormFieldList(formid);
  String saveid = (dataid == null || dataid.equals("")) ? com.velrorix.util.IdFactory.getID("DATA") : dataid;
%>
<c:choose>
<c:when test="${designmode == '4'}">
<% def.seeDefForm(formid, dataid, out); %>
</c:when>
<c:otherwise>
<form method="post" action="${actionName}" onsubmit="return (typeof chkDefForm != 'function' || chkDefForm(this) !== false) &amp;&amp; fdsCheckForm() !== false">
<input type="hidden" name="method" value="datasave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<input type="hidden" name="dataid" value="<%= saveid %>"/>
<input type="hidden" name="designmode" value="<c:out value="${designmode}"/>"/>
<% def.prevForm(formid, dataid, 0, null, out, (short) 0); %>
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
