<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
<form action="/bdUser.do" method="get">
  <input type="hidden" name="method" value="seleuser"/>
  <input type="hidden" name="ryfw" value="${ryfw}"/>
  <input type="hidden" name="fcbz" value="<c:out value="${param.fcbz}"/>"/>
  <select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}" ${o.corpid == corpid ? 'selected' : ''}><c:out value="${o.coName}"/></option></c:forEach></select>
  <select name="deptid"><c:forEach var="d" items="${deptList}"><option value="${d.deptid}" ${d.deptid == deptid ? 'selected' : ''}><c:out value="${d.deName}"/></option></c:forEach></select>
  <input type="submit" value="Show"/>
</form>
<c:forEach var="u" items="${userList}">
  <div><input type="radio" name="userid" value="${u.userid}" onclick="pickRef(this)" data-code="<c:out value="${u.usCode}"/>" data-name="<c:out value="${u.usName}"/>"/> <c:out value="${u.usCode}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</body></html>
