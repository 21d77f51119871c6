<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Trades</title><script src="/js/ref.js"></script></head><body>
<h3>Trades</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.tradeid}" onclick="pickRef(this)" data-code="<c:out value="${row.trCode}"/>" data-name="<c:out value="${row.trName}"/>"<c:if test="${row.tradeid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.trCode}"/> <c:out value="${row.trName}"/></p>
</c:forEach>
</form>
</body></html>
