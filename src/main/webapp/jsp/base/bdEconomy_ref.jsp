<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Economy types</title><script src="/js/ref.js"></script></head><body>
<h3>Economy types</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.economyid}" onclick="pickRef(this)" data-code="<c:out value="${row.ecCode}"/>" data-name="<c:out value="${row.ecName}"/>"<c:if test="${row.economyid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.ecCode}"/> <c:out value="${row.ecName}"/></p>
</c:forEach>
</form>
</body></html>
