<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<html><body>
<c:forEach var="f" items="${funcList}">
  <div style="padding-left:${(f.fuLevel - 1) * 12}px">
  <c:choose>
    <c:when test="${f.fuEnd == 1 && not empty f.fuProg}"><a href="${f.fuProg}${fn:contains(f.fuProg, '?') ? '&' : '?'}selfuncid=${f.funcid}" target="main"><c:out value="${f.fuName}"/></a></c:when>
    <c:otherwise><b><c:out value="${f.fuName}"/></b></c:otherwise>
  </c:choose>
  </div>
</c:forEach>
</body></html>
