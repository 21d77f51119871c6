<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Expense types</title><script src="/js/ref.js"></script></head><body>
<h3>Expense types</h3>
<form>
<c:forEach var="row" items="${dataList}">
<p><input type="radio" name="selectid" value="${row.fytypeid}" onclick="pickRef(this)" data-code="<c:out value="${row.fytypeCode}"/>" data-name="<c:out value="${row.fytypeName}"/>"<c:if test="${row.fytypeid == selectid}"> checked="checked"</c:if>/>
<c:out value="${row.fytypeCode}"/> <c:out value="${row.fytypeName}"/></p>
</c:forEach>
</form>
</body></html>
