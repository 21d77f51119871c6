<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn"%>
<html><head><title>Problem report</title>
<script type="text/javascript">
function addFjFile(s) {
  document.getElementById('fjFiles').value += s + ';';
  document.getElementById('newFj').appendChild(document.createTextNode(s.split('|')[0] + ' '));
}
</script>
</head><body>
<h3>Problem report</h3>
<c:set var="e" value="${errrptBean}"/>
<c:choose><c:when test="${empty e}"><p>The report no longer exists.</p></c:when><c:otherwise>
<p>Subject: <c:out value="${e.errHead}"/></p>
<p>Reporter: <c:out value="${e.username}"/>, ${fn:substring(e.errDate, 0, 19)}; system <c:out value="${e.misname}"/>, function <c:out value="${e.funcname}"/>; type ${e.errType}; state ${e.workFlag}</p>
<div><c:out value="${e.errText}"/></div>
<p>Attachments:
<c:forEach var="f" items="${fjList}"><a href="/pubFj.do?method=downfile&amp;stable=sys_errrpt_fj&amp;fjid=${f.fjid}&amp;pwd=${f.pwd}"><c:out value="${f.fjName}"/></a> </c:forEach></p>
<p>Answer<c:if test="${not empty e.workUsername}"> by <c:out value="${e.workUsername}"/>, ${fn:substring(e.workDate, 0, 19)}</c:if>:</p>
<c:choose>
<c:when test="${from == 'edit'}">
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="editsave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="errrptid" value="${e.errrptid}"/>
<input type="hidden" name="deleteFiles" value=""/>
<input type="hidden" name="errType" value="${e.errType}"/>
<input type="hidden" name="mis" value="${e.mis}"/>
<input type="hidden" name="misname" value="<c:out value="${e.misname}"/>"/>
<input type="hidden" name="funcid" value="<c:out value="${e.funcid}"/>"/>
<input type="hidden" name="funcname" value="<c:out value="${e.funcname}"/>"/>
<p><textarea name="workText" rows="10" cols="60"><c:out value="${e.workText}"/></textarea></p>
<p>State <select name="workFlag"><option value="1">open</option><option value="2"<c:if test="${e.workFlag == 2}"> selected="selected"</c:if>>in hand</option><option value="9"<c:if test="${e.workFlag == 9}"> selected="selected"</c:if>>done</option></select>
<input type="checkbox" name="sendemail" value="Y"/> tell the reporter by internal mail</p>
<input type="hidden" name="fjFiles" id="fjFiles" value=""/>
<p>Answer attachments (<a href="/baseSendFile.do?fjtype=sys&amp;callFunc=addFjFile" onclick="window.open(this.href);return false;">upload</a>): <span id="newFj"></span></p>
<p><input type="submit" value="Save"/></p>
</form>
</c:when>
<c:otherwise><div><c:out value="${e.workText}"/></div></c:otherwise>
</c:choose>
<p>Answer attachments:
<c:forEach var="f" items="${hffjList}"><a href="/pubFj.do?method=downfile&amp;stable=sys_errrpt_fj&amp;fjid=${f.fjid}&amp;pwd=${f.pwd}"><c:out value="${f.fjName}"/></a> </c:forEach></p>
</c:otherwise></c:choose>
</body></html>
