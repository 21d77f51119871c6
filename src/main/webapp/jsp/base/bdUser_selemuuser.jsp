<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h4>Department of <c:out value="${userbean.bdDept.deName}"/></h4>
<c:forEach var="u" items="${userList}">
  <div><input type="checkbox" name="userid" value="${u.userid}"/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
<h4>Selected</h4>
<c:forEach var="u" items="${selectedList}">
  <div><input type="checkbox" name="selected" value="${u.userid}" checked/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</body></html>
