<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><body>
<script type="text/javascript">
var trselObj = { f_click_tr: function () {} };
</script>
${outHtml}
</body></html>
