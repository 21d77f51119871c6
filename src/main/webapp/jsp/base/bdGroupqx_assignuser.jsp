<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>User rights</title></head><body>
<h3>Rights of <c:out value="${userbean.usName}"/></h3>
<form method="post" action="/bdGroupqx.do">
<input type="hidden" name="method" value="userqxsave"/>
<input type="hidden" name="operid" value="${userbean.userid}"/>
<input type="hidden" name="mis" value="${mis}"/>
<table border="1">
<tr><th>Code</th><th>Function</th><th>Read</th><th>Write</th><th>Print</th><th>Download</th><th>Manage</th><c:if test="${param.method == 'userqxsee'}"><th>Through groups (R/W/P/D/M)</th></c:if></tr>
<c:forEach var="q" items="${groupqxList}">
<tr><td><c:out value="${q.fuCode}"/></td><td><c:out value="${q.fuName}"/></td>
<td><input type="checkbox" name="re_${q.fuCode}" value="1"<c:if test="${q.qxread > 0}"> checked="checked"</c:if>/></td>
<td><input type="checkbox" name="wr_${q.fuCode}" value="1"<c:if test="${q.qxwrite > 0}"> checked="checked"</c:if>/></td>
<td><input type="checkbox" name="pr_${q.fuCode}" value="1"<c:if test="${q.qxprint > 0}"> checked="checked"</c:if>/></td>
<td><input type="checkbox" name="dn_${q.fuCode}" value="1"<c:if test="${q.qxdownload > 0}"> checked="checked"</c:if>/></td>
<td><input type="checkbox" name="mn_${q.fuCode}" value="1"<c:if test="${q.qxman > 0}"> checked="checked"</c:if>/></td>
<c:if test="${param.method == 'userqxsee'}"><td>${q.qxread_adm}/${q.qxwrite_adm}/${q.qxprint_adm}/${q.qxdownload_adm}/${q.qxman_adm}</td></c:if></tr>
</c:forEach>
</table>
<c:if test="${param.method == 'assignuser'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
