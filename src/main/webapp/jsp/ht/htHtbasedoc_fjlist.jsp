<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Attachments of <c:out value="${htHtbasedocBean.htCode}"/> <c:out value="${htHtbasedocBean.htName}"/></h3>
<table border="1">
<tr><th>Name</th><th>Type</th><th>Size</th><th></th></tr>
<c:forEach var="fj" items="${fjList}">
<tr>
<td><a href="/pubFj.do?method=downfile&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}"><c:out value="${fj.fjName}"/></a></td>
<td><c:out value="${fj.fjType}"/></td>
<td><c:out value="${fj.fjSize}"/></td>
<td><a href="/pubFj.do?method=rename&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}" onclick="window.open(this.href);return false;">Rename</a>
<a href="${actionName}?method=delfj&fjid=${fj.fjid}" target="res" onclick="return confirm('Delete?');">Delete</a></td>
</tr>
</c:forEach>
</table>
<form action="${actionName}" method="post" target="res">
<input type="hidden" name="method" value="addfj"/>
<input type="hidden" name="id" value="<c:out value='${id}'/>"/>
File (<a href="/baseSendFile.do?fjtype=ht&callFunc=setFiles" onclick="window.open(this.href);return false;">upload</a>, then Add): <input type="text" name="files" id="files" size="60"/>
<input type="submit" value="Add"/>
</form>
<form action="${actionName}" method="post" target="res">
<input type="hidden" name="method" value="impfj"/>
<input type="hidden" name="id" value="<c:out value='${id}'/>"/>
Approval document id: <input type="text" name="sourceid"/>
<input type="submit" value="Import"/>
</form>
<iframe name="res" style="display:none" onload="done(this)"></iframe>
<script type="text/javascript">
function done(fr) {
	var t = fr.contentWindow.document.body ? fr.contentWindow.document.body.textContent.replace(/\s/g, '') : '';
	if (t == '') return;
	if (t != '9') { alert(t); return; }
	location.reload();
}
</script>
<script type="text/javascript">
function setFiles(s) { document.getElementById('files').value = s; }
</script>
</body></html>
