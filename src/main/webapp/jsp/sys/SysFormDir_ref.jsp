<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Choose a form</title><script src="/js/ref.js"></script></head><body>
<h3>Choose a form</h3>
<form>
<table border="1">
<tr><th></th><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><input type="radio" name="formid" value="${row.formid}" onclick="pickRef(this)" data-code="<c:out value="${row.dirCode}"/>" data-name="<c:out value="${row.dirName}"/>"<c:if test="${row.formid == selectid}"> checked="checked"</c:if>/></td><td><c:out value="${row.dirCode}"/></td><td><c:out value="${row.dirName}"/></td></tr>
</c:forEach>
</table>
</form>
</body></html>
