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
<h3>Changes of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a></p>
<table border="1">
<tr><th>Date</th><th>Change</th><th>Kind</th><th>Reason</th><th>Opinion</th><th>Handled by</th><th>Approved by</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><fmt:formatDate value="${b.bgDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.bgNote}"/></td><td><c:out value="${b.bgLx}"/></td><td><c:out value="${b.bgYy}"/></td>
<td><c:out value="${b.bgYj}"/></td><td><c:out value="${b.bgCbr}"/></td><td><c:out value="${b.bgPzr}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkHtbg}" onclick="window.open(this.href);return false;">Edit</a> <a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkHtbg}', 'Delete?');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
