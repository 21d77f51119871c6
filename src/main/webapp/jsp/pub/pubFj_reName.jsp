<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Rename attachment</h3>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="renamesave"/>
<input type="hidden" name="stable" value="<c:out value='${stable}'/>"/>
<input type="hidden" name="fjid" value="<c:out value='${fjid}'/>"/>
<input type="text" name="fjname" value="<c:out value='${fjname}'/>"/>
<input type="submit" value="Save"/>
</form>
</body></html>
