<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<form method="get" action="/bdDept.do">
<input type="hidden" name="method" value="ref"/>
<input type="hidden" name="selectid" value="${selectid}"/>
<select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}"<c:if test="${o.corpid == corpid}"> selected="selected"</c:if>><c:out value="${o.coName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
<c:forEach var="row" items="${deptList}">
<div style="padding-left:${(row.deLevel - 1) * 12}px"><input type="radio" name="deptid" value="${row.deptid}"<c:if test="${row.deptid == selectid}"> checked="checked"</c:if>/> <c:out value="${row.deCode}"/> <c:out value="${row.deName}"/></div>
</c:forEach>
</body></html>
