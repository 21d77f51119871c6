<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Report a problem</title>
<script type="text/javascript">
function addFjFile(s) {
  document.getElementById('fjFiles').value += s + ';';
  document.getElementById('newFj').appendChild(document.createTextNode(s.split('|')[0] + ' '));
}
function names(f) {
  f.misname.value = f.mis.selectedIndex < 0 ? '' : f.mis.options[f.mis.selectedIndex].text;
  f.funcname.value = f.funcid.selectedIndex < 1 ? '' : f.funcid.options[f.funcid.selectedIndex].text;
  return true;
}
</script>
</head><body>
<h3>Report a problem</h3>
<form method="post" action="${actionName}" onsubmit="return names(this)">
<input type="hidden" name="method" value="save"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="deleteFiles" value=""/>
<input type="hidden" name="misname" value=""/>
<input type="hidden" name="funcname" value=""/>
<input type="hidden" name="fjFiles" id="fjFiles" value=""/>
<p>Subject <input type="text" name="errHead" size="60"/></p>
<p>Type <select name="errType"><option value="1">problem</option><option value="2">suggestion</option></select></p>
<p>System <select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"><c:out value="${m.misName}"/></option></c:forEach></select></p>
<p>Function <select name="funcid"><option value=""></option><c:forEach var="f" items="${funcList}"><option value="${f.funcid}"><c:out value="${f.fuName}"/></option></c:forEach></select></p>
<p>Text<br/><textarea name="errText" rows="10" cols="60"></textarea></p>
<p>Attachments (<a href="/baseSendFile.do?fjtype=sys&amp;callFunc=addFjFile" onclick="window.open(this.href);return false;">upload</a>): <span id="newFj"></span></p>
<p><input type="submit" value="Send"/></p>
</form>
</body></html>
