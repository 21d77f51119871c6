<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<form method="get" action="/bdDept.do">
<input type="hidden" name="method" value="leadtree"/>
<select name="deptid"><c:forEach var="d" items="${deptList}"><option value="${d.deptid}"<c:if test="${d.deptid == deptid}"> selected="selected"</c:if>><c:out value="${d.deName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
<c:forEach var="u" items="${memList}">
<div><input type="checkbox" name="userid" value="${u.userid}"/> <c:out value="${u.usName}"/></div>
</c:forEach>
</body></html>
