<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Proofread attachment</title></head><body>
<h3>Proofread attachment</h3>
<p><a href="<c:out value="${fjpath}"/>"><c:out value="${fjpath}"/></a></p>
<form method="post" action="/baseSendFile.do" enctype="multipart/form-data">
<input type="hidden" name="method" value="savefj"/>
<input type="hidden" name="operate" value="<c:out value="${operate}"/>"/>
<input type="hidden" name="fjpath" value="<c:out value="${fjpath}"/>"/>
<input type="hidden" name="fjtype" value="<c:out value="${param.fjtype}"/>"/>
<input type="hidden" name="fileext" value="<c:out value="${param.fileext}"/>"/>
<p>New content <input type="file" name="theFile"/></p>
<p><input type="submit" value="Replace"/></p>
</form>
</body></html>
