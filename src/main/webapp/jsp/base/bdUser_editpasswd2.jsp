<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><body>
<script>top.location = '/bdUser.do?method=editpasswd&weak=1';</script>
<p>Your password is too weak (at least 6 characters, letters followed by digits).
<a href="/bdUser.do?method=editpasswd&weak=1" target="_top">Change it</a></p>
</body></html>
