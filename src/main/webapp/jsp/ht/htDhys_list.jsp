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
<c:when test="${opertype == 'tracert'}"><h3>Deliveries of item <c:out value="${htbdBean.bdCpmc}"/> (quantity <c:out value="${htbdBean.bdCpsl}"/>, delivered <c:out value="${htbdBean.bdDhsl}"/>, amount <c:out value="${htbdBean.bdDhje}"/>)</h3></c:when>
<c:otherwise><h3>Deliveries of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a></p></c:otherwise>
</c:choose>
<table border="1">
<tr><th>Date</th><th>Product</th><th>Spec</th><th>Model</th><th>Unit</th><th>Quantity</th><th>Price</th><th>Amount</th><th>Received by</th><th>Sender</th><th>Note</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr><td><fmt:formatDate value="${b.dhDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${b.dhMc}"/></td><td><c:out value="${b.dhGg}"/></td><td><c:out value="${b.dhXh}"/></td><td><c:out value="${b.dhDw}"/></td>
<td><c:out value="${b.dhSl}"/></td><td><c:out value="${b.dhDj}"/></td><td><c:out value="${b.dhJe}"/></td><td><c:out value="${b.dhSfr}"/></td><td><c:out value="${b.dhDfdw}"/> <c:out value="${b.dhDfsfr}"/></td><td><c:out value="${b.dhNote}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkDhys}" onclick="window.open(this.href);return false;">Edit</a> <a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkDhys}', 'Delete?');">Delete</a></td></tr>
</c:forEach>
</table>
</body></html>
