<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Inbox</title></head>
<body>
<h3>Inbox</h3>
<table border="1">
  <tr><th>From</th><th>Subject</th><th>Date</th><th>Size</th><th></th></tr>
  <c:forEach var="b" items="${dataList}">
  <tr>
    <td><c:out value="${b.mailH.bdUser.usName}"/></td>
    <td><a href="/MailH.do?method=readgetmail&amp;id=<c:out value='${b.mailH.pkMail}'/>&amp;bid=<c:out value='${b.pkMailb}'/>"><c:if test="${b.mailRead == 0}"><b></c:if><c:out value="${b.mailH.mailHead}"/><c:if test="${b.mailRead == 0}"></b></c:if></a></td>
    <td><c:out value="${b.mailH.mailDate}"/></td>
    <td><c:out value="${b.mailH.mailSize}"/></td>
    <td><a href="/MailH.do?method=deleget&amp;id=<c:out value='${b.pkMailb}'/>">To junk</a>
        <a href="/MailH.do?method=deleget&amp;flag=4&amp;id=<c:out value='${b.pkMailb}'/>">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<p>Page <c:out value="${pageObject.pageCurrent}"/> of <c:out value="${pageObject.pageCount}"/>
  <c:if test="${pageObject.pageCurrent > 1}"><a href="/MailH.do?method=getlist&amp;pageCurrent=${pageObject.pageCurrent - 1}">Previous</a></c:if>
  <c:if test="${pageObject.pageCurrent < pageObject.pageCount}"><a href="/MailH.do?method=getlist&amp;pageCurrent=${pageObject.pageCurrent + 1}">Next</a></c:if></p>
</body>
</html>
