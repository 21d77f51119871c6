<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:if test="${empty sessionScope.userid}"><c:redirect url="/bdUser.do?method=enter"/></c:if>
<c:choose>
<c:when test="${requestScope.method == 'login'}">
<script>top.location = '/jsp/main.jsp';</script>
</c:when>
<c:otherwise>
<html>
<head><title>Velrorix office</title>
<script>
var menuMethod = '${sessionScope.menuform == 1 ? "getmenutree" : "getmenubar"}';
function openMenu(code, prog) {
  frames['left'].location = '/bdUser.do?method=' + menuMethod + '&fucode=' + encodeURIComponent(code);
  if (prog && prog != 'null') frames['main'].location = prog;
}
function loadTopMenu() {
  var req = new XMLHttpRequest();
  req.open('GET', '/bdUser.do?method=gettopmenuxml&fucode=', true);
  req.onload = function () {
    var cells = req.responseXML ? req.responseXML.getElementsByTagName('cell') : [];
    var bar = document.getElementById('topmenu');
    for (var i = 0; i < cells.length; i++) {
      var a = document.createElement('a');
      a.href = '#';
      a.textContent = cells[i].getAttribute('funame');
      a.onclick = (function (c, p) { return function () { openMenu(c, p); return false; }; })(
          cells[i].getAttribute('fucode'), cells[i].getAttribute('fuprog'));
      bar.appendChild(a);
      bar.appendChild(document.createTextNode(' | '));
    }
    if (cells.length > 0) openMenu(cells[0].getAttribute('fucode'), '');
  };
  req.send();
}
function logout() {
  var req = new XMLHttpRequest();
  req.open('GET', '/bdUser.do?method=logout', true);
  req.onload = function () { top.location = '/bdUser.do?method=enter'; };
  req.send();
  return false;
}
</script>
</head>
<body onload="loadTopMenu()">
<div>
  <b><c:out value="${sessionScope.username}"/></b> |
  <a href="/bdUser.do?method=editown" target="main">My account</a> |
  <a href="/bdUser.do?method=editpasswd" target="main">Change password</a> |
  <a href="/bdUser.do?method=setmenuform" target="work" onclick="setTimeout(function(){location.reload();},500)">Menu style</a> |
  <a href="#" onclick="return logout()">Sign out</a>
</div>
<div id="topmenu"></div>
<table width="100%" height="90%">
<tr>
  <td width="200" valign="top"><iframe name="left" width="200" height="100%" frameborder="0"></iframe></td>
  <td valign="top"><iframe name="main" src="<%= ((com.velrorix.base.pub.business.BdFuncManager) com.velrorix.util.SpringHelper.getBean("bdFuncManager")).findByCode("0001").getFuProg().trim() %>" width="100%" height="100%" frameborder="0"></iframe></td>
</tr>
</table>
<iframe name="work" style="display:none"></iframe>
</body>
</html>
</c:otherwise>
</c:choose>
