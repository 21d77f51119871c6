<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Send a file</title></head><body>
<h3>Send a file</h3>
<form method="post" action="/baseSendFile.do" enctype="multipart/form-data">
<input type="hidden" name="method" value="save"/>
<input type="hidden" name="fjtype" value="<c:out value="${param.fjtype}"/>"/>
<input type="hidden" name="objid" value="<c:out value="${param.objid}"/>"/>
<input type="hidden" name="objname" value="<c:out value="${param.objname}"/>"/>
<input type="hidden" name="outtype" value="<c:out value="${param.outtype}"/>"/>
<input type="hidden" name="callFunc" value="<c:out value="${param.callFunc}"/>"/>
<p>File <input type="file" name="theFile"/></p>
<p>Title <input type="text" name="fjname"/></p>
<p>Extension <input type="text" name="fileext"/></p>
<p><input type="submit" value="Send"/></p>
</form>
</body></html>
