<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Detail items</title></head><body>
<h3>Detail items</h3>
<form>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<p>Chosen: <c:out value="${mxxm}"/></p>
<c:forEach var="fd" items="${fieldList}">
<p><input type="checkbox" name="mxxm" value="${fd.fieldid}"/> <c:out value="${fd.fdName}"/></p>
</c:forEach>
</form>
</body></html>
