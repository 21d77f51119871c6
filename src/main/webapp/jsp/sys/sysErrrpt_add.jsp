<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Report a problem</title></head><body>
<h3>Report a problem</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="save"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="deleteFiles" value=""/>
<p>Subject <input type="text" name="errHead" size="60"/></p>
<p>Type <select name="errType"><option value="1">problem</option><option value="2">suggestion</option></select></p>
<p>System <select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"><c:out value="${m.misName}"/></option></c:forEach></select>
name <input type="text" name="misname"/></p>
<p>Function <select name="funcid"><option value=""></option><c:forEach var="f" items="${funcList}"><option value="${f.funcid}"><c:out value="${f.fuName}"/></option></c:forEach></select>
name <input type="text" name="funcname"/></p>
<p>Date <input type="text" name="errDate"/></p>
<p>Text<br/><textarea name="errText" rows="10" cols="60"></textarea></p>
<p>Attachments (name|path|ext|size;...) <input type="text" name="fjFiles" size="60"/>
<a href="/baseSendFile.do?method=into">Upload</a></p>
<p><input type="submit" value="Send"/></p>
</form>
</body></html>
