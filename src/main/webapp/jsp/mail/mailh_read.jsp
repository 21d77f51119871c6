<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Mail</title></head>
<body>
<h3><c:out value="${mailbean.mailHead}"/></h3>
<p>From <c:out value="${mailbean.bdUser.usName}"/>, <c:out value="${mailbean.mailDate}"/>, <c:out value="${mailbean.mailSize}"/> bytes</p>
<div><c:out value="${mailbean.mailNote}"/></div>
<c:if test="${not empty fjList}">
<p>Attachments:</p>
<ul>
  <c:forEach var="fj" items="${fjList}">
  <li><a href="/MailH.do?method=downfile&amp;id=<c:out value='${fj.pkFj}'/>&amp;pwd=<c:out value='${fj.pwd}'/>"><c:out value="${fj.fjName}"/></a> (<c:out value="${fj.fjSize}"/>)</li>
  </c:forEach>
</ul>
</c:if>
<p>
<c:choose>
  <c:when test="${from == 'readgetmail'}">
    <a href="/MailH.do?method=add&amp;oprtype=back&amp;pkmail=<c:out value='${mailbean.pkMail}'/>&amp;bid=<c:out value='${pkMailb}'/>">Reply</a> |
    <a href="/MailH.do?method=add&amp;oprtype=zf&amp;pkmail=<c:out value='${mailbean.pkMail}'/>&amp;bid=<c:out value='${pkMailb}'/>">Forward</a> |
    <c:choose>
      <c:when test="${oprtype == 'junk'}">
        <a href="/MailH.do?method=deleget&amp;oprtype=junk&amp;flag=4&amp;id=<c:out value='${pkMailb}'/>">Delete</a> |
        <a href="/MailH.do?method=getjunklist">Junk</a>
      </c:when>
      <c:otherwise>
        <a href="/MailH.do?method=deleget&amp;id=<c:out value='${pkMailb}'/>">To junk</a> |
        <a href="/MailH.do?method=getlist">Inbox</a>
      </c:otherwise>
    </c:choose>
  </c:when>
  <c:otherwise>
    <a href="/MailH.do?method=add&amp;oprtype=zf&amp;pkmail=<c:out value='${mailbean.pkMail}'/>">Forward</a> |
    <a href="/MailH.do?method=delesend&amp;id=<c:out value='${mailbean.pkMail}'/>">Delete</a> |
    <a href="/MailH.do?method=sendlist">Sent mail</a>
  </c:otherwise>
</c:choose>
</p>
</body>
</html>
