<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Public columns</title></head>
<body>
<h3>Public columns</h3>
<ul>
  <c:forEach var="f" items="${funcList}">
  <li><a href="/oaNews.do?method=seelistpub&amp;fucode=<c:out value='${f.fuCode}'/>"><c:out value="${f.fuName}"/></a></li>
  </c:forEach>
</ul>
</body>
</html>
