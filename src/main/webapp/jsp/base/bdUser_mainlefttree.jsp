<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<html><body>
<c:if test="${fn:length(param.fucode) > 2}"><a href="/bdUser.do?method=getmenutree&fucode=${fn:substring(param.fucode, 0, fn:length(param.fucode) - 2)}">..</a></c:if>
<c:forEach var="f" items="${funcList}">
  <div>
  <c:choose>
    <c:when test="${f.fuEnd == 1}"><a href="${f.fuProg}${fn:contains(f.fuProg, '?') ? '&' : '?'}selfuncid=${f.funcid}" target="main"><c:out value="${f.fuName}"/></a></c:when>
    <c:otherwise><a href="/bdUser.do?method=getmenutree&fucode=${f.fuCode}">+ <c:out value="${f.fuName}"/></a></c:otherwise>
  </c:choose>
  </div>
</c:forEach>
</body></html>
