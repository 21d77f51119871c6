<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3>Department phones</h3>
<table border="1">
<tr><th>Department</th><th>Outgoing phone</th><th>Incoming phone</th><th></th></tr>
<c:forEach var="d" items="${deptList}">
<tr><td><c:out value="${d.deName}"/></td><td><c:out value="${d.deFwdh}"/></td><td><c:out value="${d.deTsdh}"/></td>
<td><a href="/bdDept.do?method=txfsedit&amp;id=${d.deptid}">Edit</a></td></tr>
</c:forEach>
</table>
</body></html>
