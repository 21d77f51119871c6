<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Choose a contract</h3>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="getrecord"/>
<select name="httypeid"><c:forEach var="t" items="${httypeList}"><option value="${t.httypeid}"><c:out value="${t.tyName}"/></option></c:forEach></select>
Year <input type="text" name="nyear" size="4"/> Month <input type="text" name="nmonth" size="2"/>
<input type="submit" value="Find"/>
</form>
<table border="1">
<tr><th></th><th>Code</th><th>Name</th></tr>
<c:forEach var="h" items="${htbasedocList}">
<tr><td><input type="radio" name="pkHtbasedoc" value="${h.pkHtbasedoc}"/></td><td><c:out value="${h.htCode}"/></td><td><c:out value="${h.htName}"/></td></tr>
</c:forEach>
</table>
</body></html>
