<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h4>Departments of <c:out value="${userbean.bdDept.bdCorp.coName}"/></h4>
<c:forEach var="d" items="${deptList}">
<div><input type="checkbox" name="deptid" value="${d.deptid}"/> <c:out value="${d.dispname2}"/></div>
</c:forEach>
</body></html>
