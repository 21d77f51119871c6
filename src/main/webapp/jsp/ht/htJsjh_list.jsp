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
<h3>Payment plans of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a></p>
<table border="1">
<tr><th>Date</th><th>Plan</th><th>Payment</th><th>Planned</th><th>Paid</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><fmt:formatDate value="${b.jhDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.jhNote}"/></td><td><c:out value="${b.bdPaymode.paName}"/></td>
<td><c:out value="${b.jhJsje}"/></td><td><c:out value="${b.jhSjjsje}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkJsjh}" onclick="window.open(this.href);return false;">Edit</a> <a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkJsjh}', 'Delete?');">Delete</a>
<a href="/htJsqk.do?method=add&pkHtbasedoc=${pkHtbasedoc}&pkJsjh=${b.pkJsjh}" onclick="window.open(this.href);return false;">Pay</a>
<a href="/htJsqk.do?method=tracert&pkJsjh=${b.pkJsjh}">Payments</a></td></tr>
</c:forEach>
</table>
</body></html>
