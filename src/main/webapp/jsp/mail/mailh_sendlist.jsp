<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Sent mail</title></head>
<body>
<h3>Sent mail</h3>
<table border="1">
  <tr><th>Subject</th><th>Date</th><th>Size</th><th></th></tr>
  <c:forEach var="h" items="${dataList}">
  <tr>
    <td><a href="/MailH.do?method=readsendmail&amp;id=<c:out value='${h.pkMail}'/>"><c:out value="${h.mailHead}"/></a></td>
    <td><c:out value="${h.mailDate}"/></td>
    <td><c:out value="${h.mailSize}"/></td>
    <td><a href="/MailH.do?method=delesend&amp;id=<c:out value='${h.pkMail}'/>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<p>Page <c:out value="${pageObject.pageCurrent}"/> of <c:out value="${pageObject.pageCount}"/>
  <c:if test="${pageObject.pageCurrent > 1}"><a href="/MailH.do?method=sendlist&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/MailH.do?method=sendlist&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if></p>
</body>
</html>
