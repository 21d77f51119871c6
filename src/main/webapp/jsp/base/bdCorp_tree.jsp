<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<c:forEach var="row" items="${corpList}">
<div style="padding-left:${(row.coLevel - 1) * 12}px"><a href="/bdDept.do?method=tree&amp;corpid=${row.corpid}&amp;operate=<c:out value="${operate}"/>" target="right"><c:out value="${row.coCode}"/> <c:out value="${row.coName}"/></a></div>
</c:forEach>
</body></html>
