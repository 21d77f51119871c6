<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title><c:out value="${newsbean.newsHead}"/></title>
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
<h3><c:out value="${newsbean.newsHead}"/></h3>
<p><c:out value="${newsbean.bdFunc.fuName}"/> | <c:out value="${newsbean.bdUser.usName}"/> | <c:out value="${newsbean.newsDate}"/>
   | read <c:out value="${newsbean.newsReads}"/> times
   <c:if test="${method == 'see'}">(<a href="/bdLog.do?method=seenews&amp;newsid=<c:out value='${newsbean.newsid}'/>">who read it</a>)</c:if></p>
<div><c:out value="${newsbean.newsText}" escapeXml="false"/></div>
<c:if test="${not empty fjList}">
<p>Attachments:</p>
<ul>
  <c:forEach var="fj" items="${fjList}">
  <li><a href="<c:out value='${fj.fjPath}'/>"><c:out value="${fj.fjName}"/></a> (<c:out value="${fj.fjSize}"/>)</li>
  </c:forEach>
</ul>
</c:if>
<c:if test="${pnbz > 0}">
<h4>Comments</h4>
<table border="1">
  <c:forEach var="pn" items="${pnList}">
  <tr>
    <td><c:out value="${pn.bdUser.usName}"/></td>
    <td><c:out value="${pn.ts}"/></td>
    <td><c:out value="${pn.pnText}"/></td>
    <td><c:if test="${pn.bdUser.userid == userid}">
      <a href="/oaNewsPn.do?method=edit&amp;id=<c:out value='${pn.pnid}'/>" target="pn">Edit</a>
      <a href="/oaNewsPn.do?method=dele&amp;id=<c:out value='${pn.pnid}'/>" onclick="return act(this, '9');">Delete</a></c:if></td>
  </tr>
  </c:forEach>
</table>
<p><a href="/oaNewsPn.do?method=add&amp;newsid=<c:out value='${newsbean.newsid}'/>" target="pn">Add a comment</a></p>
<iframe name="pn" width="100%" height="200" frameborder="0"></iframe>
</c:if>
</body>
</html>
