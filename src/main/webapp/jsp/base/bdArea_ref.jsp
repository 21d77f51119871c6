<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Areas</title><script src="/js/ref.js"></script></head><body>
<h3>Areas</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.areaid}" onclick="pickRef(this)" data-code="<c:out value="${row.arCode}"/>" data-name="<c:out value="${row.arName}"/>"<c:if test="${row.areaid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.arCode}"/> <c:out value="${row.arName}"/></p>
</c:forEach>
</form>
</body></html>
