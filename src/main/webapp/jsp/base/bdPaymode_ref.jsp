<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Payment modes</title><script src="/js/ref.js"></script></head><body>
<h3>Payment modes</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.paymodeid}" onclick="pickRef(this)" data-code="<c:out value="${row.paCode}"/>" data-name="<c:out value="${row.paName}"/>"<c:if test="${row.paymodeid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.paCode}"/> <c:out value="${row.paName}"/></p>
</c:forEach>
</form>
</body></html>
