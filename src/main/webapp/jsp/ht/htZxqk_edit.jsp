<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htZxqkForm}"/>
<html><body>
<h3>Execution</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkZxqk" value="<c:out value='${f.pkZxqk}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="fjFiles" id="fjFiles" value="<c:forEach var="fj" items="${fjList}"><c:out value="${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|${fj.fjSourcetype}|${fj.fjSourceid};"/></c:forEach>"/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Date</td><td><input type="text" name="zxDate" value="<c:out value='${f.zxDate}'/>"/></td></tr>
<tr><td>Event</td><td><input type="text" name="zxNote" value="<c:out value='${f.zxNote}'/>"/></td></tr>
<tr><td>Done %</td><td><input type="text" name="zxWcjt" value="<c:out value='${f.zxWcjt}'/>"/></td></tr>
<tr><td>Status</td><td><select name="zxHtend">
<option value="1" <c:if test="${zxHtend == 1}">selected</c:if>>Running</option>
<option value="3" <c:if test="${zxHtend == 3}">selected</c:if>>Abnormal</option>
<option value="4" <c:if test="${zxHtend == 4}">selected</c:if>>Terminated</option>
<option value="5" <c:if test="${zxHtend == 5}">selected</c:if>>Delivered</option></select></td></tr>
<tr><td>Abnormality</td><td><input type="text" name="zxYcsm" value="<c:out value='${f.zxYcsm}'/>"/></td></tr>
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
