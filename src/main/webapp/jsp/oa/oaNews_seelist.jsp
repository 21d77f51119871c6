<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:set var="seeType" value="see"/>
<c:if test="${method == 'seelistpub' || method == 'searchpub'}"><c:set var="seeType" value="seepub"/></c:if>
<html>
<head><title>News</title></head>
<body>
<h3><c:choose><c:when test="${not empty funcbean}"><c:out value="${funcbean.fuName}"/></c:when><c:otherwise>News search</c:otherwise></c:choose></h3>
<form action="/oaNews.do" method="post">
  <input type="hidden" name="method" value="<c:out value='${method}'/>"/>
  <input type="hidden" name="fucode" value="<c:out value='${funcbean.fuCode}'/>"/>
  <c:if test="${method == 'deptnewslist'}"><input type="hidden" name="deptid" value="<c:out value='${deptid}'/>"/></c:if>
  <c:if test="${not empty corpList}">
  Company <select name="corpid"><option value="">all</option>
    <c:forEach var="co" items="${corpList}">
      <option value="<c:out value='${co.corpid}'/>" <c:if test="${co.corpid == param.corpid}">selected="selected"</c:if>><c:out value="${co.coName}"/></option>
    </c:forEach>
  </select>
  </c:if>
  <select name="key"><option value="newsHead">Title</option><option value="newsText" <c:if test="${key == 'newsText'}">selected="selected"</c:if>>Text</option></select>
  <input type="text" name="keyword" value="<c:out value='${keyword}'/>"/>
  <input type="submit" value="Search"/>
</form>
<table border="1">
  <tr><th>Title</th><th>Date</th></tr>
  <c:forEach var="n" items="${newsList}">
  <tr>
    <td><a href="/oaNews.do?method=<c:out value='${seeType}'/>&amp;newsid=<c:out value='${n.newsid}'/>"><c:out value="${n.newsHead}"/></a></td>
    <td><c:out value="${n.newsDate}"/></td>
  </tr>
  </c:forEach>
</table>
<c:url var="pageUrl" value="/oaNews.do"><c:param name="method" value="${method}"/><c:param name="fucode" value="${funcbean.fuCode}"/><c:param name="deptid" value="${deptid}"/><c:param name="corpid" value="${param.corpid}"/><c:param name="key" value="${key}"/><c:param name="keyword" value="${keyword}"/></c:url>
<p>Page <c:out value="${pageObject.pageCurrent}"/> of <c:out value="${pageObject.pageCount}"/>
  <c:if test="${pageObject.pageCurrent > 1}"><a href="<c:out value='${pageUrl}'/>&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="<c:out value='${pageUrl}'/>&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if></p>
</body>
</html>
