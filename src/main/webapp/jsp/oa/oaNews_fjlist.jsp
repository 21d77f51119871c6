<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Attachments</title></head>
<body>
<h3>Attachments</h3>
<table border="1">
  <tr><th>#</th><th>Name</th><th>Type</th><th>Size</th></tr>
  <c:forEach var="fj" items="${fjList}">
  <tr>
    <td><c:out value="${fj.nrow}"/></td>
    <td><a href="<c:out value='${fj.fjPath}'/>"><c:out value="${fj.fjName}"/></a></td>
    <td><c:out value="${fj.fjType}"/></td>
    <td><c:out value="${fj.fjSize}"/></td>
  </tr>
  </c:forEach>
</table>
</body>
</html>
