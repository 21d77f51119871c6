<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script type="text/javascript">
function choose() {
  var ids = '', names = '', boxes = document.getElementsByTagName('input');
  for (var i = 0; i < boxes.length; i++)
    if (boxes[i].type == 'checkbox' && boxes[i].checked && ids.indexOf(boxes[i].value + ';') < 0) {
      ids += boxes[i].value + ';';
      names += boxes[i].getAttribute('data-name') + ';';
    }
  if (window.opener && opener.setUsers) opener.setUsers(ids, names);
  window.close();
}
function get(url, done) {
  var r = new XMLHttpRequest();
  r.open('GET', url, true);
  r.onload = function () { done(r.responseXML ? r.responseXML.getElementsByTagName('cell') : []); };
  r.send();
}
/* Users of the chosen company, department and role; ticked ones move to the selected list first. */
function showUsers() {
  var f = document.forms.cdr, list = document.getElementById('users'), boxes = list.getElementsByTagName('input');
  for (var i = boxes.length - 1; i >= 0; i--)
    if (boxes[i].checked) document.getElementById('selected').appendChild(boxes[i].parentNode);
  get('/bdUser.do?method=getxmlbycdr&fcbz=<c:out value="${param.fcbz}"/>&corpid=' + f.corpid.value + '&deptid=' + f.deptid.value + '&roleid=' + f.roleid.value, function (cells) {
    list.innerHTML = '';
    for (var i = 0; i < cells.length; i++) {
      var d = document.createElement('div'), cb = document.createElement('input');
      cb.type = 'checkbox'; cb.name = 'userid'; cb.value = cells[i].getAttribute('userid');
      cb.setAttribute('data-name', cells[i].getAttribute('usname'));
      d.appendChild(cb);
      d.appendChild(document.createTextNode(' ' + cells[i].getAttribute('uscode') + ' ' + cells[i].getAttribute('usname')));
      list.appendChild(d);
    }
  });
}
function showDepts() {
  var sel = document.forms.cdr.deptid;
  get('/bdUser.do?method=getxmlcorpdept&corpid=' + document.forms.cdr.corpid.value, function (cells) {
    sel.length = 1;
    for (var i = 0; i < cells.length; i++) sel.add(new Option(cells[i].getAttribute('dename'), cells[i].getAttribute('deptid')));
    showUsers();
  });
}
</script></head><body>
<form name="cdr">
Company <select name="corpid" onchange="showDepts()"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}"<c:if test="${o.corpid == userbean.bdDept.bdCorp.corpid}"> selected="selected"</c:if>><c:out value="${o.coName}"/></option></c:forEach></select>
Department <select name="deptid" onchange="showUsers()"><option value="">(all)</option><c:forEach var="d" items="${deptList}"><option value="${d.deptid}"<c:if test="${d.deptid == userbean.bdDept.deptid}"> selected="selected"</c:if>><c:out value="${d.deName}"/></option></c:forEach></select>
Role <select name="roleid" onchange="showUsers()"><option value="">(all)</option><c:forEach var="o" items="${roleList}"><option value="${o.roleid}"><c:out value="${o.roName}"/></option></c:forEach></select>
</form>
<div id="users">
<c:forEach var="u" items="${userList}">
  <div><input type="checkbox" name="userid" value="${u.userid}" data-name="<c:out value="${u.usName}"/>"/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</div>
<h4>Selected</h4>
<div id="selected">
<c:forEach var="u" items="${selectedList}">
  <div><input type="checkbox" name="selected" value="${u.userid}" data-name="<c:out value="${u.usName}"/>" checked/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</div>
<p><input type="button" value="OK" onclick="choose()"/></p>
</body></html>
