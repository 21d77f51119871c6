<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Choose an item</title></head><body>
<h3>Choose an item</h3>
<form>
<table border="1">
<tr><th></th><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${dataList}">
<tr><td><input type="radio" name="docid" value="${row.docid}"<c:if test="${row.docid == selectid}"> checked="checked"</c:if>/></td><td><c:out value="${row.docCode}"/></td><td><c:out value="${row.docName}"/></td></tr>
</c:forEach>
</table>
</form>
</body></html>
