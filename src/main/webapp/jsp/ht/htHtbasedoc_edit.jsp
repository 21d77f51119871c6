<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htHtbasedocForm}"/>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Contract</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${f.pkHtbasedoc}'/>"/>
<input type="hidden" name="fjFiles" id="fjFiles" value="<c:forEach var="fj" items="${fjList}"><c:out value="${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|${fj.fjSourcetype}|${fj.fjSourceid};"/></c:forEach>"/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Code</td><td><input type="text" name="htCode" value="<c:out value='${f.htCode}'/>"/></td></tr>
<tr><td>Name</td><td><input type="text" name="htName" value="<c:out value='${f.htName}'/>"/></td></tr>
<tr><td>Type</td><td><select name="httypeid"><c:forEach var="t" items="${httypeList}"><option value="${t.httypeid}" <c:if test="${t.httypeid == f.httypeid}">selected</c:if>><c:out value="${t.tyName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refHttype(form.httypeid)"/></td></tr>
<tr><td>Business</td><td><select name="busimodeid"><c:forEach var="t" items="${busimodeList}"><option value="${t.busimodeid}" <c:if test="${t.busimodeid == f.busimodeid}">selected</c:if>><c:out value="${t.buName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refBusimode(form.busimodeid)"/></td></tr>
<tr><td>Payment</td><td><select name="paymodeid"><c:forEach var="t" items="${paymodeList}"><option value="${t.paymodeid}" <c:if test="${t.paymodeid == f.paymodeid}">selected</c:if>><c:out value="${t.paName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refPaymode(form.paymodeid)"/></td></tr>
<tr><td>Corp</td><td><select name="corpid"><c:forEach var="t" items="${corpList}"><option value="${t.corpid}" <c:if test="${t.corpid == f.corpid}">selected</c:if>><c:out value="${t.coName}"/></option></c:forEach></select></td></tr>
<tr><td>Dept</td><td><select name="deptid"><c:forEach var="t" items="${deptList}"><option value="${t.deptid}" <c:if test="${t.deptid == f.deptid}">selected</c:if>><c:out value="${t.deName}"/></option></c:forEach></select></td></tr>
<tr><td>Customer</td><td><select name="custdocid" id="custdocid" required><option value="<c:out value='${f.custdocid}'/>"><c:out value="${empty f.custdocid ? '(none)' : f.cuName}"/></option></select> <input type="button" value="Choose" onclick="refCust(form.custdocid)"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="htMoney" value="<c:out value='${f.htMoney}'/>"/></td></tr>
<tr><td>Amount mode</td><td><select name="htJetype"><option value="1" <c:if test="${htJetype == 1}">selected</c:if>>Fixed</option><option value="2" <c:if test="${htJetype == 2}">selected</c:if>>Sum of payments</option></select></td></tr>
<tr><td>Property</td><td><select name="htProperty">
<option value="1" <c:if test="${htProperty == 1}">selected</c:if>>Main</option>
<option value="2" <c:if test="${htProperty == 2}">selected</c:if>>Supplement</option>
<option value="3" <c:if test="${htProperty == 3}">selected</c:if>>Sub-contract</option>
<option value="4" <c:if test="${htProperty == 4}">selected</c:if>>Framework</option></select></td></tr>
<tr><td>Main contract id / name</td><td><input type="text" name="htMainpk" id="htMainpk" value="<c:out value='${f.htMainpk}'/>"/> <input type="text" name="htMainname" id="htMainname" value="<c:out value='${f.htMainname}'/>"/> <a href="${actionName}?method=seleht" onclick="window.open(this.href);return false;">choose</a></td></tr>
<c:if test="${from == 'add'}"><tr><td>Status</td><td><select name="htEnd">
<option value="1" <c:if test="${f.htEnd == 1}">selected</c:if>>Running</option>
<option value="2" <c:if test="${f.htEnd == 2}">selected</c:if>>Not effective</option>
<option value="3" <c:if test="${f.htEnd == 3}">selected</c:if>>Abnormal</option>
<option value="4" <c:if test="${f.htEnd == 4}">selected</c:if>>Terminated</option>
<option value="5" <c:if test="${f.htEnd == 5}">selected</c:if>>Delivered</option></select></td></tr></c:if>
<tr><td>Other party's agent</td><td><input type="text" name="htDfdsr" value="<c:out value='${f.htDfdsr}'/>"/></td></tr>
<tr><td>Other party's signer</td><td><input type="text" name="htDfjzr" value="<c:out value='${f.htDfjzr}'/>"/></td></tr>
<tr><td>Handling dept</td><td><input type="text" name="htCbbm" value="<c:out value='${f.htCbbm}'/>"/></td></tr>
<tr><td>Handled by</td><td><input type="text" name="htCbr" value="<c:out value='${f.htCbr}'/>"/></td></tr>
<tr><td>Signer</td><td><input type="text" name="htJzr" value="<c:out value='${f.htJzr}'/>"/></td></tr>
<tr><td>Term</td><td><input type="text" name="htLxqx" value="<c:out value='${f.htLxqx}'/>"/></td></tr>
<tr><td>Signed on / at</td><td><input type="text" name="htJdDate" value="<c:out value='${f.htJdDate}'/>"/> <input type="text" name="htJdAddr" value="<c:out value='${f.htJdAddr}'/>"/></td></tr>
<tr><td>Effective from / to</td><td><input type="text" name="htStartDate" value="<c:out value='${f.htStartDate}'/>"/> <input type="text" name="htEndDate" value="<c:out value='${f.htEndDate}'/>"/></td></tr>
<tr><td>Approval id / number</td><td><input type="text" name="sourceId" value="<c:out value='${f.sourceId}'/>"/> <input type="text" name="sourceCode" value="<c:out value='${f.sourceCode}'/>"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<p>Attachments (<a href="/baseSendFile.do?fjtype=ht&callFunc=addFjFile" onclick="window.open(this.href);return false;">upload</a>):<br/>
<c:forEach var="fj" items="${fjList}">
<a href="/pubFj.do?method=downfile&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}"><c:out value="${fj.fjName}"/></a><br/>
</c:forEach><span id="newFj"></span></p>
<script type="text/javascript">
function addFjFile(s) {
	document.getElementById('fjFiles').value += s + ';';
	document.getElementById('newFj').appendChild(document.createTextNode(s.split('|')[0]));
	document.getElementById('newFj').appendChild(document.createElement('br'));
}
var req = new XMLHttpRequest();
req.open('GET', '/bdCustdoc.do?method=getrecord', true);
req.onload = function () {
	var sel = document.getElementById('custdocid'), cur = sel.value;
	if (cur == '') sel.options[0].text = '';
	var cells = req.responseXML ? req.responseXML.getElementsByTagName('cell') : [];
	for (var i = 0; i < cells.length; i++) {
		var id = cells[i].getAttribute('custdocid');
		if (id != cur) sel.add(new Option(cells[i].getAttribute('cucode') + ' ' + cells[i].getAttribute('cuname'), id));
	}
};
req.send();
</script>
</body></html>
