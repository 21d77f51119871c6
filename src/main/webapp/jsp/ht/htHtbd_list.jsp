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
<h3>Items of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<p><a href="${actionName}?method=add&pkHtbasedoc=${pkHtbasedoc}" onclick="window.open(this.href);return false;">Add</a></p>
<table border="1">
<tr><th>Product</th><th>Spec</th><th>Model</th><th>Unit</th><th>Quantity</th><th>Price</th><th>Amount</th><th>Due</th><th>Delivered quantity</th><th>Delivered amount</th><th></th></tr>
<c:forEach var="b" items="${dataList}">
<tr>
<td><c:out value="${b.bdCpmc}"/></td><td><c:out value="${b.bdCpgg}"/></td><td><c:out value="${b.bdCpxh}"/></td><td><c:out value="${b.bdCpdw}"/></td>
<td><c:out value="${b.bdCpsl}"/></td><td><c:out value="${b.bdCpdj}"/></td><td><c:out value="${b.bdCpje}"/></td><td><fmt:formatDate value="${b.bdJhrq}" pattern="yyyy-MM-dd"/></td>
<td><c:out value="${b.bdDhsl}"/></td><td><c:out value="${b.bdDhje}"/></td>
<td><a href="${actionName}?method=edit&id=${b.pkHtbd}" onclick="window.open(this.href);return false;">Edit</a>
<a href="#" onclick="return doAct('${actionName}?method=dele&id=${b.pkHtbd}', 'Delete?');">Delete</a>
<a href="/htDhys.do?method=add&pkHtbasedoc=${pkHtbasedoc}&pkHtbd=${b.pkHtbd}" onclick="window.open(this.href);return false;">Receive</a>
<a href="/htDhys.do?method=tracert&pkHtbd=${b.pkHtbd}">Deliveries</a></td>
</tr>
</c:forEach>
</table>
</body></html>
