<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Table</title></head><body>
<h3>Table</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="tableid" value="${sysTableForm.tableid}"/>
<input type="hidden" name="taLb" value="${sysTableForm.taLb}"/>
<p>Code <input type="text" name="taCode" value="<c:out value="${sysTableForm.taCode}"/>"/></p>
<p>Name <input type="text" name="taName" value="<c:out value="${sysTableForm.taName}"/>"/></p>
<c:choose>
<c:when test="${from == 'edit'}">
<p>Table <c:out value="${sysTableForm.taTable}"/></p>
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${sysTableForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:when>
<c:otherwise><p>Table def_<input type="text" name="taTable" value="<c:out value="${sysTableForm.taTable}"/>"/></p></c:otherwise>
</c:choose>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
