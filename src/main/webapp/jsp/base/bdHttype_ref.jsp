<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Contract types</title><script src="/js/ref.js"></script></head><body>
<h3>Contract types</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.httypeid}" onclick="pickRef(this)" data-code="<c:out value="${row.tyCode}"/>" data-name="<c:out value="${row.tyName}"/>"<c:if test="${row.httypeid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.tyCode}"/> <c:out value="${row.tyName}"/></p>
</c:forEach>
</form>
</body></html>
