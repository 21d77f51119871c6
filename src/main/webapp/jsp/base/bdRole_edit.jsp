<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Role</title></head><body>
<h3>Role</h3>
<html:errors/>
<form method="post" action="/bdRole.do">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="roleid" value="${bdRoleForm.roleid}"/>
<p>Code <input type="text" name="roCode" value="<c:out value="${bdRoleForm.roCode}"/>"/></p>
<p>Name <input type="text" name="roName" value="<c:out value="${bdRoleForm.roName}"/>"/></p>
<p>Shown in SMS <select name="roSmsdisplay"><option value="0">no</option><option value="1"<c:if test="${bdRoleForm.roSmsdisplay == 1}"> selected="selected"</c:if>>yes</option></select></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdRoleForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
