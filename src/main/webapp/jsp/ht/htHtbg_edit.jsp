<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htHtbgForm}"/>
<html><body>
<h3>Contract change</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkHtbg" value="<c:out value='${f.pkHtbg}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="fjFiles" id="fjFiles" value="<c:forEach var="fj" items="${fjList}"><c:out value="${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|${fj.fjSourcetype}|${fj.fjSourceid};"/></c:forEach>"/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Date</td><td><input type="text" name="bgDate" value="<c:out value='${f.bgDate}'/>"/></td></tr>
<tr><td>Change</td><td><input type="text" name="bgNote" value="<c:out value='${f.bgNote}'/>"/></td></tr>
<tr><td>Kind</td><td><input type="text" name="bgLx" value="<c:out value='${f.bgLx}'/>"/></td></tr>
<tr><td>Reason</td><td><input type="text" name="bgYy" value="<c:out value='${f.bgYy}'/>"/></td></tr>
<tr><td>Opinion</td><td><input type="text" name="bgYj" value="<c:out value='${f.bgYj}'/>"/></td></tr>
<tr><td>Handled by</td><td><input type="text" name="bgCbr" value="<c:out value='${f.bgCbr}'/>"/></td></tr>
<tr><td>Approved by</td><td><input type="text" name="bgPzr" value="<c:out value='${f.bgPzr}'/>"/></td></tr>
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
</script>
</body></html>
