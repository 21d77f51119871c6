<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Department phones</h3>
<form method="get" action="/bdDept.do">
<input type="hidden" name="method" value="txfscx"/>
<select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}"<c:if test="${o.corpid == corpid}"> selected="selected"</c:if>><c:out value="${o.coName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
<p><c:out value="${corpbean.coName}"/> <c:out value="${corpbean.coDh}"/></p>
<table border="1">
<tr><th>Department</th><th>Outgoing phone</th><th>Incoming phone</th></tr>
<c:forEach var="d" items="${deptList}">
<tr><td><c:out value="${d.deName}"/></td><td><c:out value="${d.deFwdh}"/></td><td><c:out value="${d.deTsdh}"/></td></tr>
</c:forEach>
</table>
</body></html>
