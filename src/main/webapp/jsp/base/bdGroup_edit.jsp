<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Group</title></head><body>
<h3>User group</h3>
<html:errors/>
<form method="post" action="/bdGroup.do">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="groupid" value="${bdGroupForm.groupid}"/>
<input type="hidden" name="corpid" value="${corpid}"/>
<p>System <select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"<c:if test="${m.mis == bdGroupForm.mis || m.mis == mis}"> selected="selected"</c:if>><c:out value="${m.misName}"/></option></c:forEach></select></p>
<p>Code <input type="text" name="grpCode" value="<c:out value="${bdGroupForm.grpCode}"/>"/></p>
<p>Name <input type="text" name="grpName" value="<c:out value="${bdGroupForm.grpName}"/>"/></p>
<p>Own group <select name="grpOwn"><option value="0">no</option><option value="1"<c:if test="${bdGroupForm.grpOwn == 1}"> selected="selected"</c:if>>yes</option></select></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdGroupForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
