<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Comments</title></head>
<body>
<h3>Comments</h3>
<table border="1">
  <tr><th>By</th><th>Time</th><th>Comment</th><th></th></tr>
  <c:forEach var="pn" items="${dataList}">
  <tr>
    <td><c:out value="${pn.bdUser.usName}"/></td>
    <td><c:out value="${pn.ts}"/></td>
    <td><c:out value="${pn.pnText}"/></td>
    <td><a href="/oaNewsPn.do?method=edit&amp;id=<c:out value='${pn.pnid}'/>">Edit</a>
        <a href="/oaNewsPn.do?method=dele&amp;id=<c:out value='${pn.pnid}'/>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<p><a href="/oaNewsPn.do?method=add&amp;newsid=<c:out value='${newsid}'/>">Add a comment</a></p>
</body>
</html>
