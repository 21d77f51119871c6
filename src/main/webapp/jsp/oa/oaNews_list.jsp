<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>News</title>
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
<h3>News<c:if test="${not empty funcbean}">: <c:out value="${funcbean.fuName}"/></c:if></h3>
<form action="/oaNews.do" method="post">
  <input type="hidden" name="method" value="<c:out value='${from}'/>"/>
  <input type="hidden" name="fucode" value="<c:out value='${fucode}'/>"/>
  <c:if test="${from == 'whown'}">
  Column <select name="curFucode"><option value="">all</option>
    <c:forEach var="f" items="${funcList}">
      <option value="<c:out value='${f.fuCode}'/>" <c:if test="${f.fuCode == curFucode}">selected="selected"</c:if>><c:out value="${f.fuName}"/></option>
    </c:forEach>
  </select>
  </c:if>
  <select name="key"><option value="newsHead">Title</option><option value="newsText" <c:if test="${key == 'newsText'}">selected="selected"</c:if>>Text</option></select>
  <input type="text" name="keyword" value="<c:out value='${keyword}'/>"/>
  <input type="submit" value="Search"/>
  <a href="/oaNews.do?method=add&amp;curFucode=<c:out value='${fucode}${curFucode}'/>">Publish</a>
</form>
<table border="1">
  <tr><th>Title</th><th>Column</th><th>Author</th><th>Date</th><th>Reads</th><th>Top</th><th>Published</th><th></th></tr>
  <c:forEach var="n" items="${newsList}">
  <tr>
    <td><a href="/oaNews.do?method=see&amp;newsid=<c:out value='${n.newsid}'/>"><c:out value="${n.newsHead}"/></a></td>
    <td><c:out value="${n.bdFunc.fuName}"/></td>
    <td><c:out value="${n.bdUser.usName}"/></td>
    <td><c:out value="${n.newsDate}"/></td>
    <td><a href="/bdLog.do?method=seenews&amp;newsid=<c:out value='${n.newsid}'/>"><c:out value="${n.newsReads}"/></a></td>
    <td><c:choose><c:when test="${n.istop == 1}"><a href="/oaNews.do?method=oprtop&amp;istop=0&amp;id=<c:out value='${n.newsid}'/>" onclick="return act(this, 'SUCCESS');">Untop</a></c:when>
        <c:otherwise><a href="/oaNews.do?method=oprtop&amp;istop=1&amp;id=<c:out value='${n.newsid}'/>" onclick="return act(this, 'SUCCESS');">Top</a></c:otherwise></c:choose></td>
    <td><c:choose><c:when test="${n.fbflag == 1}"><a href="/oaNews.do?method=qxxxfb&amp;id=<c:out value='${n.newsid}'/>" onclick="return act(this, 'SUCCESS');">Withdraw</a></c:when>
        <c:otherwise><a href="/oaNews.do?method=xxfb&amp;id=<c:out value='${n.newsid}'/>" onclick="return act(this, 'SUCCESS');">Publish</a></c:otherwise></c:choose></td>
    <td><a href="/oaNews.do?method=edit&amp;id=<c:out value='${n.newsid}'/>">Edit</a>
        <a href="/oaNews.do?method=fjlist&amp;id=<c:out value='${n.newsid}'/>">Attachments</a>
        <a href="/oaNews.do?method=dele&amp;from=<c:out value='${from}'/>&amp;id=<c:out value='${n.newsid}'/>" onclick="return act(this, 'SUCCESS');">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<c:url var="pageUrl" value="/oaNews.do"><c:param name="method" value="${from}"/><c:param name="fucode" value="${fucode}"/><c:param name="curFucode" value="${curFucode}"/><c:param name="key" value="${key}"/><c:param name="keyword" value="${keyword}"/></c:url>
<p>Page <c:out value="${pageObject.pageCurrent}"/> of <c:out value="${pageObject.pageCount}"/>
  <c:if test="${pageObject.pageCurrent > 1}"><a href="<c:out value='${pageUrl}'/>&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="<c:out value='${pageUrl}'/>&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if></p>
</body>
</html>
