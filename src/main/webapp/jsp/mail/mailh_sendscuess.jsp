<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Mail sent</title></head>
<body>
<h3>Mail sent</h3>
<c:if test="${not empty sendresult}"><p>Not delivered, mailbox full: <c:out value="${sendresult}"/></p></c:if>
<c:if test="${mailboxfull == 'yes'}"><p>Your mailbox is full: no copy was kept in the sent box.</p></c:if>
<p><a href="/MailH.do?method=sendlist">Sent mail</a> | <a href="/MailH.do?method=getlist">Inbox</a></p>
</body>
</html>
