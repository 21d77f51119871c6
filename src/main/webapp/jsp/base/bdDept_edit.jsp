<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Department</title></head><body>
<h3>Department</h3>
<html:errors/>
<form method="post" action="/bdDept.do">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="corpid" value="${corpid}"/>
<input type="hidden" name="deptid" value="${bdDeptForm.deptid}"/>
<p>Parent code <c:out value="${bdDeptForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="deCode" value="<c:out value="${bdDeptForm.deCode}"/>"/></p>
<p>Name <input type="text" name="deName" value="<c:out value="${bdDeptForm.deName}"/>"/></p>
<p>Short code <input type="text" name="basecode" value="<c:out value="${bdDeptForm.basecode}"/>"/></p>
<p>Outgoing phone <input type="text" name="deFwdh" value="<c:out value="${bdDeptForm.deFwdh}"/>"/> Incoming phone <input type="text" name="deTsdh" value="<c:out value="${bdDeptForm.deTsdh}"/>"/></p>
<p>Kind <input type="text" name="deType" value="${bdDeptForm.deType}"/> Real <input type="text" name="deReal" value="${bdDeptForm.deReal}"/> Rented <input type="text" name="deZn" value="${bdDeptForm.deZn}"/></p>
<p>Incoming files <input type="text" name="gdSw" value="${bdDeptForm.gdSw}"/> Outgoing files <input type="text" name="gdFw" value="${bdDeptForm.gdFw}"/> Society right <input type="text" name="deSwright" value="${bdDeptForm.deSwright}"/></p>
<p>ERP key <input type="text" name="pkErp" value="<c:out value="${bdDeptForm.pkErp}"/>"/></p>
<p>Leader (user id) <input type="text" name="leaderid" value="<c:out value="${bdDeptForm.leaderid}"/>"/> <c:out value="${bdDeptForm.leadername}"/></p>
<p>Head (user id) <input type="text" name="fzrid" value="<c:out value="${bdDeptForm.fzrid}"/>"/> <c:out value="${bdDeptForm.fzrname}"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdDeptForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.deCode}"/></td><td><c:out value="${row.deName}"/></td></tr>
</c:forEach>
</table>
</body></html>
