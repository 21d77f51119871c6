<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Business modes</title><script src="/js/ref.js"></script></head><body>
<h3>Business modes</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.busimodeid}" onclick="pickRef(this)" data-code="<c:out value="${row.buCode}"/>" data-name="<c:out value="${row.buName}"/>"<c:if test="${row.busimodeid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.buCode}"/> <c:out value="${row.buName}"/></p>
</c:forEach>
</form>
</body></html>
