<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Build accounting periods</title>
<script type="text/javascript">
function chk(f) {
  var r = new XMLHttpRequest();
  r.open('GET', '${actionName}?method=isexist&mis=' + f.mis.value + '&nyear=' + encodeURIComponent(f.nyear.value), false);
  r.send();
  return r.responseText != 'true' || confirm('The year ' + f.nyear.value + ' is built already. Build it again?');
}
</script>
</head><body>
<h3>Build accounting periods</h3>
<form method="post" action="${actionName}" onsubmit="return chk(this)">
<input type="hidden" name="method" value="buildsave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="mis" value="${mis}"/>
<p>Year <input type="text" name="nyear"/> Days ahead <input type="text" name="nday" value="0"/></p>
<p><input type="submit" value="Build"/></p>
</form>
</body></html>
