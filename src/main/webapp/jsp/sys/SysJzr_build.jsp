<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Build accounting periods</title></head><body>
<h3>Build accounting periods</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="buildsave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="mis" value="${mis}"/>
<p>Year <input type="text" name="nyear"/> Days ahead <input type="text" name="nday" value="0"/></p>
<p><input type="submit" value="Build"/></p>
</form>
</body></html>
