<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<head><title>Sign in</title>
<script>if (top != self) top.location = '/bdUser.do?method=enter';</script>
</head>
<body>
<h3>Sign in</h3>
<html:errors/>
<form action="/bdUser.do?method=login" method="post" target="loginframe">
  <p>User <input type="text" name="usCode"/></p>
  <p>Password <input type="password" name="usPass"/></p>
  <p>Check code <input type="text" name="validCode" size="6"/>
     <img src="/SysUi.do?method=bulidvalidcode&amp;width=70&amp;height=25" alt="check code"
          onclick="this.src='/SysUi.do?method=bulidvalidcode&amp;width=70&amp;height=25&amp;t='+new Date().getTime()"/></p>
  <p><input type="submit" value="Sign in"/></p>
</form>
<iframe name="loginframe" style="display:none"></iframe>
</body>
</html>
