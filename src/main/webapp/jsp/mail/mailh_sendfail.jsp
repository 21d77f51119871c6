<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Mail not sent</title></head>
<body>
<h3>Mail not sent</h3>
<p>The mail was not sent<c:if test="${sendresult != ' '}">; mailbox full: <c:out value="${sendresult}"/></c:if>.</p>
<p><a href="/MailH.do?method=add">Write mail</a></p>
</body>
</html>
