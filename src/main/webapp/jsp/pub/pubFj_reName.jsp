<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Rename attachment</h3>
<form action="${actionName}" method="post" target="res">
<input type="hidden" name="method" value="renamesave"/>
<input type="hidden" name="stable" value="<c:out value='${stable}'/>"/>
<input type="hidden" name="fjid" value="<c:out value='${fjid}'/>"/>
<input type="hidden" name="pwd" value="<c:out value='${param.pwd}'/>"/>
<input type="text" name="fjname" value="<c:out value='${fjname}'/>"/>
<input type="submit" value="Save"/>
</form>
<iframe name="res" style="display:none" onload="done(this)"></iframe>
<script type="text/javascript">
function done(fr) {
	var t = fr.contentWindow.document.body ? fr.contentWindow.document.body.textContent.replace(/\s/g, '') : '';
	if (t == '') return;
	if (t != '9') { alert(t); return; }
	if (window.opener) { window.opener.location.reload(); window.close(); } else history.back();
}
</script>
</body></html>
