<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
<form method="get" action="/bdDept.do">
<input type="hidden" name="method" value="ref"/>
<input type="hidden" name="fcbz" value="<c:out value="${param.fcbz}"/>"/>
<select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}"<c:if test="${o.corpid == corpid}"> selected="selected"</c:if>><c:out value="${o.coName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
<c:forEach var="row" items="${deptList}">
<div style="padding-left:${(row.deLevel - 1) * 12}px"><input type="radio" name="deptid" value="${row.deptid}" onclick="pickRef(this)" data-code="<c:out value="${row.deCode}"/>" data-name="<c:out value="${row.deName}"/>"<c:if test="${row.deptid == selectid}"> checked="checked"</c:if>/> <c:out value="${row.deCode}"/> <c:out value="${row.deName}"/></div>
</c:forEach>
</body></html>
