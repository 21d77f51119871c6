<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Detail items</title></head><body>
<h3>Detail items</h3>
<form>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<input type="hidden" name="chosen" value="<c:out value="${mxxm}"/>"/>
<p>Chosen: <c:out value="${mxxm}"/></p>
<c:forEach var="fd" items="${fieldList}">
<p><input type="checkbox" name="mxxm" value="${fd.sysField.fdName}"/> <c:out value="${fd.fdName}"/></p>
</c:forEach>
<p><input type="button" value="OK" onclick="choose(form)"/></p>
</form>
<script type="text/javascript">
var boxes = document.querySelectorAll('input[name=mxxm]');
for (var i = 0; i < boxes.length; i++) boxes[i].checked = (';' + document.forms[0].chosen.value + ';').indexOf(';' + boxes[i].value + ';') >= 0;
/* The detail items go back as field names separated by ";", as SysFormDirDAO reads them. */
function choose(f) {
  var v = '';
  for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) v += boxes[i].value + ';';
  opener.setRef(v, '', v);
  window.close();
}
</script>
</body></html>
