<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><body>
<h3>Change password</h3>
<c:if test="${param.weak == '1'}"><p>Your password is too weak: use at least 6 characters, letters followed by digits. After the change, sign in again.</p></c:if>
<html:errors/>
<form action="/bdUser.do" method="post">
  <input type="hidden" name="method" value="savepasswd"/>
  <input type="hidden" name="weak" value="<c:out value='${param.weak}'/>"/>
  <p>Old password <input type="password" name="oldpasswd"/></p>
  <p>New password <input type="password" name="newpasswd1"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
<c:if test="${param.weak != '1'}"><a href="/jsp/main.jsp" target="_top">Main page</a></c:if>
</body></html>
