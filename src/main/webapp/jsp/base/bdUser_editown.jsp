<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>My account: <c:out value="${userbean.usName}"/> (<c:out value="${userbean.usCode}"/>)</h3>
<form action="/bdUser.do" method="post">
  <input type="hidden" name="method" value="editownsave"/>
  <p>Phone <input type="text" name="usDh" value="<c:out value='${userbean.usDh}'/>"/></p>
  <p>Mobile (SMS) <input type="text" name="usSms" value="<c:out value='${userbean.usSms}'/>"/></p>
  <p>Sex <input type="text" name="usXb" value="<c:out value='${userbean.usXb}'/>"/></p>
  <p>Home phone <input type="text" name="usZzdh" value="<c:out value='${userbean.usZzdh}'/>"/></p>
  <p>ID card <input type="text" name="usSfzh" value="<c:out value='${userbean.usSfzh}'/>"/></p>
  <p>Address <input type="text" name="usAdd" value="<c:out value='${userbean.usAdd}'/>"/></p>
  <p>POP3 account <input type="text" name="pop3Zh" value="<c:out value='${userbean.pop3Zh}'/>"/></p>
  <p>POP3 password <input type="password" name="pop3Passwd" value="<c:out value='${pop3Passwd}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
</body></html>
