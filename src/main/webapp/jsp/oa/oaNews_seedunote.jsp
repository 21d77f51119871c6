<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Public news</title></head>
<body>
<h3>Public news search</h3>
<form action="/oaNews.do" method="post">
  <input type="hidden" name="method" value="searchpub"/>
  Company <select name="corpid"><option value="">all</option>
    <c:forEach var="co" items="${corpList}">
      <option value="<c:out value='${co.corpid}'/>"><c:out value="${co.coName}"/></option>
    </c:forEach>
  </select>
  <select name="key"><option value="newsHead">Title</option><option value="newsText">Text</option></select>
  <input type="text" name="keyword"/>
  <input type="submit" value="Search"/>
</form>
</body>
</html>
