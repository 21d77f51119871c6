<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Page</title><script src="/js/ref.js"></script>
<script type="text/javascript">
function post(f) {
  var q = [], r = new XMLHttpRequest();
  for (var i = 0; i < f.elements.length; i++)
    if (f.elements[i].name) q.push(f.elements[i].name + '=' + encodeURIComponent(f.elements[i].value));
  r.open('POST', f.action, true);
  r.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
  r.onload = function () { alert(r.responseText == '9' ? 'Saved.' : r.responseText); };
  r.send(q.join('&'));
  return false;
}
function load(pk) {
  var r = new XMLHttpRequest();
  r.open('GET', '${actionName}?method=readui&pkUi=' + pk, true);
  r.onload = function () { document.getElementById('uiXml').value = r.responseText; };
  r.send();
}
</script>
</head><body>
<h3>Page</h3>
<html:errors/>
<c:set var="f" value="${sysUiForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="uiType" value="${uiType}"/>
<input type="hidden" name="pkUi" value="${f.pkUi}"/>
<p>Code <input type="text" name="uiCode" value="<c:out value="${f.uiCode}"/>"/></p>
<p>Name <input type="text" name="uiName" value="<c:out value="${f.uiName}"/>"/></p>
<p>Fit the window width <select name="uiAutosize"><option value="0">no</option><option value="1"<c:if test="${f.uiAutosize == 1}"> selected="selected"</c:if>>yes</option></select></p>
<c:if test="${from != 'edit'}">
<p>Copy from <input type="hidden" name="refPkUi"/><input type="text" name="refUiName" readonly/> <input type="button" value="Choose" onclick="openRef('/SysUi.do?method=ref', form.refPkUi, form.refUiName)"/></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${from == 'edit'}">
<h4>Layout</h4>
<form method="post" action="${actionName}" onsubmit="return post(this)">
<input type="hidden" name="method" value="saveui"/>
<input type="hidden" name="pkUi" value="${f.pkUi}"/>
<p>Panels per row <input type="text" name="uiWidth" value="2"/> Background <input type="text" name="uiBg" value="#ffffff"/> Style class <input type="text" name="uiStyle"/></p>
<p>Panels (&lt;ui&gt;&lt;cell title='' url='/...'/&gt;...&lt;/ui&gt;)<br/>
<textarea name="uiXml" id="uiXml" rows="8" cols="70"></textarea></p>
<p><input type="submit" value="Save layout"/></p>
</form>
<script type="text/javascript">load('${f.pkUi}');</script>
</c:if>
</body></html>
