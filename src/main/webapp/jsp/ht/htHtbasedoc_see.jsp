<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:set var="f" value="${htHtbasedocForm}"/>
<html><body>
<script type="text/javascript">
function seefjByID(stable, fjid, pwd, fjtype) {
	window.open('/pubFj.do?method=downfile&stable=' + stable + '&fjid=' + fjid + '&pwd=' + pwd);
}
</script>
<h3>Contract <c:out value="${f.htCode}"/></h3>
<table border="1">
<tr><td>Name</td><td><c:out value="${f.htName}"/></td></tr>
<tr><td>Type</td><td><c:out value="${f.httypeid}"/></td></tr>
<tr><td>Business</td><td><c:out value="${f.busimodeid}"/></td></tr>
<tr><td>Payment</td><td><c:out value="${f.paymodeid}"/></td></tr>
<tr><td>Corp / dept</td><td><c:out value="${f.corpid}"/> / <c:out value="${f.deptid}"/></td></tr>
<tr><td>Entered by</td><td><c:out value="${f.userid}"/></td></tr>
<tr><td>Customer</td><td><c:out value="${f.cuName}"/></td></tr>
<tr><td>Amount</td><td><c:out value="${f.htMoney}"/> (<c:out value="${f.htJetypeName}"/>)</td></tr>
<tr><td>Property</td><td><c:out value="${f.htPropertyName}"/> <c:out value="${f.htMainname}"/></td></tr>
<tr><td>Status</td><td><c:out value="${f.htEndName}"/></td></tr>
<tr><td>Other party's agent / signer</td><td><c:out value="${f.htDfdsr}"/> / <c:out value="${f.htDfjzr}"/></td></tr>
<tr><td>Handling dept / by / signer</td><td><c:out value="${f.htCbbm}"/> / <c:out value="${f.htCbr}"/> / <c:out value="${f.htJzr}"/></td></tr>
<tr><td>Term</td><td><c:out value="${f.htLxqx}"/></td></tr>
<tr><td>Signed on / at</td><td><c:out value="${f.htJdDate}"/> <c:out value="${f.htJdAddr}"/></td></tr>
<tr><td>Effective / ends / ended</td><td><c:out value="${f.htStartDate}"/> - <c:out value="${f.htEndDate}"/> / <c:out value="${f.htSjEnddate}"/></td></tr>
<tr><td>Approval</td><td><c:out value="${f.sourceCode}"/></td></tr>
<tr><td>Attachments</td><td><% com.velrorix.pub.face.fjFace.outFjListFlag("ht_fj", request.getParameter("id"), (short) 1, (short) 1, out); %></td></tr>
</table>
<p>
<a href="/htHtbd.do?pkHtbasedoc=${f.pkHtbasedoc}">Items</a>
<a href="/htDhys.do?pkHtbasedoc=${f.pkHtbasedoc}">Deliveries</a>
<a href="/htJsjh.do?pkHtbasedoc=${f.pkHtbasedoc}">Payment plans</a>
<a href="/htJsqk.do?pkHtbasedoc=${f.pkHtbasedoc}">Payments</a>
<a href="/htZxqk.do?pkHtbasedoc=${f.pkHtbasedoc}">Execution</a>
<a href="/htHtbg.do?pkHtbasedoc=${f.pkHtbasedoc}">Changes</a>
<a href="${actionName}?method=fjlist&id=${f.pkHtbasedoc}">All attachments</a>
<a href="${actionName}?method=getcardxml&pkHtbasedoc=${f.pkHtbasedoc}">Card (XML)</a>
<a href="${actionName}?method=zhtlist&id=${f.pkHtbasedoc}">Related contracts</a>
</p>
</body></html>
