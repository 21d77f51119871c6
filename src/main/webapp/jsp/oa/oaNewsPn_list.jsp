<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Comments</title>
<script type="text/javascript">
function act(a, ok) {
  var r = new XMLHttpRequest();
  r.open('GET', a.href, true);
  r.onload = function () { if (r.responseText == ok) location.reload(); else alert(r.responseText); };
  r.send();
  return false;
}
</script>
</head>
<body>
<h3>Comments</h3>
<table border="1">
  <tr><th>By</th><th>Time</th><th>Comment</th><th></th></tr>
  <c:forEach var="pn" items="${dataList}">
  <tr>
    <td><c:out value="${pn.bdUser.usName}"/></td>
    <td><c:out value="${pn.ts}"/></td>
    <td><c:out value="${pn.pnText}"/></td>
    <td><a href="/oaNewsPn.do?method=edit&amp;id=<c:out value='${pn.pnid}'/>" target="pn">Edit</a>
        <a href="/oaNewsPn.do?method=dele&amp;id=<c:out value='${pn.pnid}'/>" onclick="return act(this, '9');">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<p><a href="/oaNewsPn.do?method=add&amp;newsid=<c:out value='${newsid}'/>" target="pn">Add a comment</a></p>
<iframe name="pn" width="100%" height="200" frameborder="0"></iframe>
</body>
</html>
