<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
<c:forEach var="row" items="${corpList}">
<div style="padding-left:${(row.coLevel - 1) * 12}px"><input type="radio" name="corpid" value="${row.corpid}" onclick="pickRef(this)" data-code="<c:out value="${row.coCode}"/>" data-name="<c:out value="${row.coName}"/>"<c:if test="${row.corpid == selectid}"> checked="checked"</c:if>/> <c:out value="${row.coCode}"/> <c:out value="${row.coName}"/></div>
</c:forEach>
</body></html>
