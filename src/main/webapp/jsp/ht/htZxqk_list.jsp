<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<fmt:setLocale value="zh_CN"/>
<html><body>
<script type="text/javascript">
function doAct(url, ask) {
	if (ask && !confirm(ask)) return false;
	var r = new XMLHttpRequest();
	r.open('GET', url, false);
	r.send();
	if (r.responseText.replace(/\s/g, '') != '9') alert(r.responseText.replace(/<[^>]*>/g, ''));
	location.reload();
	return false;
}
</script>
<h3>Execution of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/> (status <c:choose><c:when test="${htHtbasedocBean.htEnd == 2}">Not effective</c:when><c:when test="${htHtbasedocBean.htEnd == 3}">Abnormal</c:when><c:when test="${htHtbasedocBean.htEnd == 4}">Terminated</c:when><c:when test="${htHtbasedocBean.htEnd == 5}">Delivered</c:when><c:otherwise>Running</c:otherwise></c:choose>)</h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a>
<a href="${actionName}?method=add&method2=htbdend&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Delivered</a>
<a href="${actionName}?method=add&method2=htend&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Terminate</a>
<a href="#" onclick="return doAct('${actionName}?method=qxbdend&pkHtbasedoc=${pkHtbasedoc}', 'Undo delivered?');">Undo delivered</a>
<a href="#" onclick="return doAct('${actionName}?method=qxend&pkHtbasedoc=${pkHtbasedoc}', 'Undo terminate?');">Undo terminate</a></p>
<table border="1">
<tr><th>Date</th><th>Event</th><th>Done %</th><th>Status</th><th>Abnormality</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><fmt:formatDate value="${b.zxDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.zxNote}"/></td><td><c:out value="${b.zxWcjt}"/></td><td><c:choose><c:when test="${b.zxHtend == 2}">Not effective</c:when><c:when test="${b.zxHtend == 3}">Abnormal</c:when><c:when test="${b.zxHtend == 4}">Terminated</c:when><c:when test="${b.zxHtend == 5}">Delivered</c:when><c:otherwise>Running</c:otherwise></c:choose></td><td><c:out value="${b.zxYcsm}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkZxqk}" onclick="window.open(this.href);return false;">Edit</a> <a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkZxqk}', 'Delete?');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
