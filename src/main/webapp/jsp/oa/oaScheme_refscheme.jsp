<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Choose a scheme</title></head>
<body>
<h3>Choose a scheme</h3>
<ul>
  <c:forEach var="s" items="${schemeList}">
  <li><a href="/oaScheme.do?method=getschemexml&amp;schemeid=<c:out value='${s.schemeid}'/>"><c:out value="${s.scName}"/></a></li>
  </c:forEach>
</ul>
<p><a href="/oaScheme.do?method=edit">Manage schemes</a></p>
</body>
</html>
