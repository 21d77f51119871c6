<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Linked system account</title>
<script type="text/javascript">
function findUser() {
  var r = new XMLHttpRequest(), sel = document.getElementById('ulist');
  r.open('GET', '/bdUser.do?method=getrecordbykey&fcbz=1&keyword=' + encodeURIComponent(document.getElementById('ukey').value), true);
  r.onload = function () {
    var cells = r.responseXML ? r.responseXML.getElementsByTagName('cell') : [];
    sel.options.length = 0;
    sel.add(new Option('', ''));
    for (var i = 0; i < cells.length; i++)
      sel.add(new Option(cells[i].getAttribute('usname') + ' (' + cells[i].getAttribute('uscode') + ')', cells[i].getAttribute('userid')));
  };
  r.send();
}
</script>
</head><body>
<h3>Linked system account</h3>
<html:errors/>
<c:set var="f" value="${sysJoinmisForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="misid" value="<c:out value="${misid}"/>"/>
<input type="hidden" name="joinmisid" value="${f.joinmisid}"/>
<p>User id <input type="text" name="userid" id="userid" value="<c:out value="${f.userid}"/>"/> <c:out value="${f.userName}"/>
find by code or name <input type="text" id="ukey"/> <input type="button" value="Find" onclick="findUser()"/>
<select id="ulist" onchange="if (this.value != '') document.getElementById('userid').value = this.value"></select></p>
<p>Account there <input type="text" name="joinUserid" value="<c:out value="${f.joinUserid}"/>"/></p>
<p>Password there <input type="password" name="joinPasswd" value="<c:out value="${f.joinPasswd}"/>"/></p>
<p>Note <input type="text" name="joinPro2" value="<c:out value="${f.joinPro2}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
