<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>Sign in</title>
<script>if (top != self) top.location = '/bdUser.do?method=enter';</script>
</head>
<body>
<h3>Sign in</h3>
<form action="/bdUser.do?method=login" method="post" target="loginframe">
  <p>User <input type="text" name="usCode"/></p>
  <p>Password <input type="password" name="usPass"/></p>
  <p>Check code <input type="text" name="validCode" size="6"/>
     <img src="/SysUi.do?method=bulidvalidcode&amp;width=60&amp;height=20" alt="check code"/></p>
  <p><input type="submit" value="Sign in"/></p>
</form>
<iframe name="loginframe" style="display:none"></iframe>
</body>
</html>
