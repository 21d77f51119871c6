<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Selection schemes</title>
<script type="text/javascript">
function act(a, ok) {
  var r = new XMLHttpRequest();
  r.open('GET', a.href, true);
  r.onload = function () { if (r.responseText == ok) location.reload(); else alert(r.responseText); };
  r.send();
  return false;
}
function done(fr) { var d = fr.contentDocument; if (d && d.body && d.body.textContent == '9') location.reload(); }
</script>
</head>
<body>
<h3>Selection schemes</h3>
<table border="1">
  <tr><th>Scheme</th><th>Created</th><th></th></tr>
  <c:forEach var="s" items="${schemeList}">
  <tr>
    <td><c:out value="${s.scName}"/></td>
    <td><c:out value="${s.ts}"/></td>
    <td><a href="/oaScheme.do?method=getschemexml&amp;schemeid=<c:out value='${s.schemeid}'/>">Members</a>
        <a href="/oaScheme.do?method=dele&amp;id=<c:out value='${s.schemeid}'/>" onclick="return act(this, '9');">Delete</a></td>
  </tr>
  </c:forEach>
</table>
<c:if test="${not empty bList}">
<p>Members of the first scheme:</p>
<ul>
  <c:forEach var="b" items="${bList}">
  <li><c:out value="${b.bdUser.usCode}"/> <c:out value="${b.bdUser.usName}"/></li>
  </c:forEach>
</ul>
</c:if>
<form action="/oaScheme.do" method="post" target="res">
  <input type="hidden" name="method" value="addscheme"/>
  <p>New scheme: name <input type="text" name="scname"/> user ids (each followed by ;) <input type="text" name="userids" size="40"/>
     <input type="submit" value="Add"/></p>
</form>
<form action="/oaScheme.do" method="post" target="res">
  <input type="hidden" name="method" value="rename"/>
  <p>Rename: <select name="schemeid"><c:forEach var="s" items="${schemeList}"><option value="<c:out value='${s.schemeid}'/>"><c:out value="${s.scName}"/></option></c:forEach></select>
     to <input type="text" name="scname"/> <input type="submit" value="Rename"/></p>
</form>
<form action="/oaScheme.do" method="post" target="res">
  <p>Members: <select name="schemeid"><c:forEach var="s" items="${schemeList}"><option value="<c:out value='${s.schemeid}'/>"><c:out value="${s.scName}"/></option></c:forEach></select>
     user ids (each followed by ;) <input type="text" name="userids" size="40"/>
     <button type="submit" name="method" value="adduser">Add</button>
     <button type="submit" name="method" value="deleuser">Remove</button></p>
</form>
<iframe name="res" width="100%" height="40" frameborder="0" onload="done(this)"></iframe>
</body>
</html>
