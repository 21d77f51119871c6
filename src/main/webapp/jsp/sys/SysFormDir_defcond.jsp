<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Query condition</title></head><body>
<h3>Query condition</h3>
<form>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<p>Condition over h (main table) and b (child table)<br/><textarea name="cxtj" rows="5" cols="60"><c:out value="${param.cxtj}"/></textarea></p>
<p><input type="button" value="OK" onclick="opener.setRef(form.cxtj.value, '', form.cxtj.value); window.close();"/></p>
</form>
</body></html>
