<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Numbering rule</title></head><body>
<h3>Numbering rule</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="billroleid" value="${sysBillroleForm.billroleid}"/>
<p>Code <input type="text" name="biCode" value="<c:out value="${sysBillroleForm.biCode}"/>"/></p>
<p>Name <input type="text" name="biName" value="<c:out value="${sysBillroleForm.biName}"/>"/></p>
<p>Levels <input type="text" name="biLevels" value="${empty sysBillroleForm.biLevels ? bilevels : sysBillroleForm.biLevels}"/></p>
<p>Types: 1 document code, 2 company code, 3 department code, 4 yyyy, 5 yy, 6 yymm, 7 yyyymm, 8 yyyymmdd, 9 yymmdd, 10 mmdd, 90 none; the last level's length is the serial width.</p>
<table border="1">
<tr><th>Level</th><th>Type</th><th>Length</th><th>Separator</th></tr>
<c:forEach var="i" begin="1" end="5">
<c:set var="pt" value="biNo${i}Type"/><c:set var="pl" value="biNo${i}Len"/><c:set var="ps" value="biNo${i}Sep"/>
<tr><td>${i}</td><td><input type="text" name="${pt}" value="${sysBillroleForm[pt]}"/></td><td><input type="text" name="${pl}" value="${sysBillroleForm[pl]}"/></td><td><input type="text" name="${ps}" value="<c:out value="${sysBillroleForm[ps]}"/>"/></td></tr>
</c:forEach>
</table>
<p>Example <input type="text" name="biExample" value="<c:out value="${sysBillroleForm.biExample}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${sysBillroleForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
