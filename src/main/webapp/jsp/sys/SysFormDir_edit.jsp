<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Form</title><script src="/js/ref.js"></script>
<script type="text/javascript">
function copyRpt(f) {
  var r = new XMLHttpRequest();
  r.open('GET', '${actionName}?method=copyrpt&tagid=${sysFormDirForm.formid}&sourceid=' + f.sourceid.value, true);
  r.onload = function () { alert(r.responseText == '9' ? 'Copied.' : r.responseText); };
  r.send();
}
</script></head><body>
<h3>Form</h3>
<html:errors/>
<c:set var="f" value="${sysFormDirForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="opertype" value="${opertype}"/>
<input type="hidden" name="formid" value="${f.formid}"/>
<input type="hidden" name="dirLb" value="${empty f.dirLb ? dirLb : f.dirLb}"/>
<p>Code <input type="text" name="dirCode" value="<c:out value="${f.dirCode}"/>"/></p>
<p>Name <input type="text" name="dirName" value="<c:out value="${f.dirName}"/>"/></p>
<c:choose>
<c:when test="${from == 'edit'}">
<p>Structure ${f.dirType == 1 ? 'main and child table' : 'single table'}</p>
</c:when>
<c:otherwise>
<p>Structure <select name="dirType"><option value="0">single table</option><option value="1">main and child table</option></select></p>
<p>Tables <select name="sourceType"><option value="0">create new tables</option><option value="1">use the tables chosen below</option></select></p>
<p>Main table <select name="tableid"><option value=""></option><c:forEach var="t" items="${tableList}"><option value="${t.tableid}"><c:out value="${t.taName}"/></option></c:forEach></select>
Child table <select name="childid"><option value=""></option><c:forEach var="t" items="${tableList}"><option value="${t.tableid}"><c:out value="${t.taName}"/></option></c:forEach></select></p>
</c:otherwise>
</c:choose>
<p>Columns <input type="text" name="dirCols" value="${empty f.dirCols ? 2 : f.dirCols}"/>
Row height <input type="text" name="rowheight" value="${empty f.rowheight ? 25 : f.rowheight}"/>
Cell padding <input type="text" name="cellpadding" value="${empty f.cellpadding ? 2 : f.cellpadding}"/>
Line width <input type="text" name="displine" value="${empty f.displine ? 1 : f.displine}"/></p>
<p>Shared <select name="dirShare"><option value="1">yes</option><option value="0"<c:if test="${f.dirShare == 0}"> selected="selected"</c:if>>no</option></select></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${f.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${from == 'edit'}">
<h4>Report</h4>
<form>
<p>Copy the report of <input type="hidden" name="sourceid"/><input type="text" name="sourcename" readonly/> <input type="button" value="Choose" onclick="openRef('${actionName}?method=ref&fcbz=0&dirlb=${f.dirLb}', form.sourceid, form.sourcename)"/> <input type="button" value="Copy" onclick="copyRpt(form)"/></p>
<p>Condition <input type="text" name="cxtj" size="50"/> <input type="button" value="Define" onclick="openRef('${actionName}?method=defcond&formid=${f.formid}&cxtj=' + encodeURIComponent(form.cxtj.value), form.cxtj)"/></p>
<p>Summary <input type="text" name="tjfs" size="50"/> <input type="button" value="Define" onclick="openRef('${actionName}?method=deftjfs&formid=${f.formid}&tjfs=' + encodeURIComponent(form.tjfs.value), form.tjfs)"/></p>
<p>Detail items <input type="text" name="mxxm" size="50"/> <input type="button" value="Define" onclick="openRef('${actionName}?method=defmxxm&formid=${f.formid}&mxxm=' + encodeURIComponent(form.mxxm.value), form.mxxm)"/></p>
</form>
</c:if>
</body></html>
