<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Choose an item</title><script src="/js/ref.js"></script></head><body>
<h3>Choose an item</h3>
<form>
<table border="1">
<tr><th></th><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><input type="radio" name="docid" value="${row.docid}" onclick="pickRef(this)" data-code="<c:out value="${row.docCode}"/>" data-name="<c:out value="${row.docName}"/>"<c:if test="${row.docid == selectid}"> checked="checked"</c:if>/></td><td><c:out value="${row.docCode}"/></td><td><c:out value="${row.docName}"/></td></tr>
</c:forEach>
</table>
</form>
</body></html>
