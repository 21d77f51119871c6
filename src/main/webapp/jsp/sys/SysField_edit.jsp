<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Field</title>
<script type="text/javascript">
var dictOptions;
/* type B offers the base-data lists (type-9 dictionaries), the other types the custom ones */
function loadDicts(type) {
  var s = document.forms[0].defdirid;
  if (dictOptions == null) dictOptions = s.innerHTML;
  if (type != 'B') { s.innerHTML = dictOptions; return; }
  var r = new XMLHttpRequest();
  r.open('GET', '/sysDefDir.do?method=getrecord&dirtype=B', true);
  r.onload = function () {
    var cells = r.responseXML.getElementsByTagName('cell');
    s.options.length = 1;
    for (var i = 0; i < cells.length; i++) s.options.add(new Option(cells[i].getAttribute('dirname'), cells[i].getAttribute('defdirid')));
  };
  r.send();
}
</script>
</head><body>
<h3>Field</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:when test="${from == 'add2'}">save2</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="tableid" value="${tableid}"/>
<input type="hidden" name="fieldid" value="${sysFieldForm.fieldid}"/>
<c:set var="ftype" value="${empty sysFieldForm.fdType ? ctype : sysFieldForm.fdType}"/>
<p>Note <input type="text" name="fdNote" value="<c:out value="${sysFieldForm.fdNote}"/>"/></p>
<p>Name <c:choose><c:when test="${from == 'edit'}"><c:out value="${sysFieldForm.fdName}"/></c:when><c:otherwise><input type="text" name="fdName" value="<c:out value="${sysFieldForm.fdName}"/>"/></c:otherwise></c:choose></p>
<c:choose><c:when test="${from == 'edit'}"><p>Type ${ftype}<input type="hidden" name="fdType" value="${ftype}"/></p></c:when><c:otherwise>
<p>Type <select name="fdType" onchange="loadDicts(this.value)">
<c:forEach var="t" items="C,N,D,T,R,B"><option value="${t}"<c:if test="${ftype == t}"> selected="selected"</c:if>>${t}</option></c:forEach>
</select> (C text, N number, D date, T long text, R dictionary, B base data)</p></c:otherwise></c:choose>
<p>Length <input type="text" name="fdLen" value="${sysFieldForm.fdLen}"/> Decimals <input type="text" name="fdDec" value="${sysFieldForm.fdDec}"/></p>
<p>Dictionary <select name="defdirid"<c:if test="${from == 'edit'}"> disabled="disabled"</c:if>><option value=""></option>
<c:forEach var="d" items="${defdirList}"><option value="${d.defdirid}"<c:if test="${sysFieldForm.defdirid == d.defdirid}"> selected="selected"</c:if>><c:out value="${d.dirName}"/></option></c:forEach>
</select></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${sysFieldForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
