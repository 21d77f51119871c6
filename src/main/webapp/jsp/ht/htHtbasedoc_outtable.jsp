<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><body>
<script type="text/javascript">
function doTracertList(cond) {
	window.open('/htHtbasedoc.do?method=list&' + cond.replace(/\$/g, '=').replace(/;/g, '&'));
}
</script>
${outHtml}
</body></html>
