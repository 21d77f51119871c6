<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Internal mail</title></head>
<body>
<p>
  <a href="/MailH.do?method=add" target="mailframe">Write</a> |
  <a href="/MailH.do?method=getlist" target="mailframe">Inbox</a> |
  <a href="/MailH.do?method=sendlist" target="mailframe">Sent</a> |
  <a href="/MailH.do?method=getjunklist" target="mailframe">Junk</a> |
  <a href="/MailH.do?method=mailinfo" target="mailframe">Mailbox</a>
</p>
<c:choose>
  <c:when test="${not empty param.id}">
    <c:url var="src" value="/MailH.do"><c:param name="method" value="readgetmail"/><c:param name="id" value="${param.id}"/><c:param name="bid" value="${param.bid}"/></c:url>
  </c:when>
  <c:otherwise><c:set var="src" value="/MailH.do?method=getlist"/></c:otherwise>
</c:choose>
<iframe name="mailframe" src="<c:out value='${src}'/>" width="100%" height="600"></iframe>
</body>
</html>
