<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script type="text/javascript">
function choose() {
  var ids = '', boxes = document.getElementsByTagName('input');
  for (var i = 0; i < boxes.length; i++)
    if (boxes[i].type == 'checkbox' && boxes[i].checked && ids.indexOf(boxes[i].value + ';') < 0) ids += boxes[i].value + ';';
  if (window.opener && opener.setUsers) opener.setUsers(ids);
  window.close();
}
</script></head><body>
<h4>Department of <c:out value="${userbean.bdDept.deName}"/></h4>
<c:forEach var="u" items="${userList}">
  <div><input type="checkbox" name="userid" value="${u.userid}"/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
<h4>Selected</h4>
<c:forEach var="u" items="${selectedList}">
  <div><input type="checkbox" name="selected" value="${u.userid}" checked/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
<p><input type="button" value="OK" onclick="choose()"/></p>
</body></html>
