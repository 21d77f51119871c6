<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>File sent</title></head><body>
<c:set var="sReturn" value="${empty sessionScope.sReturn2 ? param.sReturn : sessionScope.sReturn2}"/>
<p>File sent: <c:out value="${sReturn}"/></p>
<form name="result">
<input type="hidden" name="objid" value="<c:out value="${param.objid}"/>"/>
<input type="hidden" name="objname" value="<c:out value="${param.objname}"/>"/>
<input type="hidden" name="outtype" value="<c:out value="${param.outtype}"/>"/>
<input type="hidden" name="callFunc" value="<c:out value="${param.callFunc}"/>"/>
<input type="hidden" name="sReturn" value="<c:out value="${sReturn}"/>"/>
</form>
<script type="text/javascript">
var f = document.forms['result'], w = window.opener || window.parent;
var parts = f.sReturn.value.split('|');
if (w && w != window) {
  if (f.callFunc.value != '' && typeof w[f.callFunc.value] == 'function') {
    w[f.callFunc.value](f.sReturn.value);
  } else {
    var d = w.document;
    if (f.objid.value != '' && d.getElementById(f.objid.value)) d.getElementById(f.objid.value).value = parts[1];
    if (f.objname.value != '' && d.getElementById(f.objname.value)) d.getElementById(f.objname.value).value = parts[0];
  }
  if (window.opener) window.close();
}
</script>
</body></html>
