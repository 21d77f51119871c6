<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Mailbox</title></head>
<body>
<h3>Mailbox</h3>
<table border="1">
  <tr><td>Allowed size</td><td><c:out value="${defMailSize}"/> MB</td></tr>
  <tr><td>Used</td><td><c:out value="${mailBoxSize}"/> KB</td></tr>
  <tr><td>Inbox</td><td><c:out value="${getMails}"/> mails (<c:out value="${getNoReadMails}"/> unread), <c:out value="${getBoxSize}"/> KB</td></tr>
  <tr><td>Sent</td><td><c:out value="${sendMails}"/> mails, <c:out value="${sendBoxSize}"/> KB</td></tr>
  <tr><td>Junk</td><td><c:out value="${junkMails}"/> mails, <c:out value="${junkBoxSize}"/> KB</td></tr>
</table>
</body>
</html>
