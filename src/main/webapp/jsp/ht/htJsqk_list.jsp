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
<c:choose>
<c:when test="${opertype == 'tracert'}"><h3>Payments of plan <c:out value="${jsjhBean.jhNote}"/> (planned <c:out value="${jsjhBean.jhJsje}"/>, paid <c:out value="${jsjhBean.jhSjjsje}"/>)</h3></c:when>
<c:otherwise><h3>Payments of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/> (amount <c:out value="${htHtbasedocBean.htMoney}"/>, paid <c:out value="${htHtbasedocBean.htJsmoney}"/>)</h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a></p></c:otherwise>
</c:choose>
<table border="1">
<tr><th>Date</th><th>Payment</th><th>Way</th><th>Amount</th><th>Handled by</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><fmt:formatDate value="${b.jsDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.jsNote}"/></td><td><c:out value="${b.bdPaymode.paName}"/></td>
<td><c:out value="${b.jsMoney}"/></td><td><c:out value="${b.jsCbr}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkJsqk}" onclick="window.open(this.href);return false;">Edit</a> <a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkJsqk}', 'Delete?');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
