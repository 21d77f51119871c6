<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Linked system account</title></head><body>
<h3>Linked system account</h3>
<html:errors/>
<c:set var="f" value="${sysJoinmisForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="misid" value="<c:out value="${misid}"/>"/>
<input type="hidden" name="joinmisid" value="${f.joinmisid}"/>
<p>User id <input type="text" name="userid" value="<c:out value="${f.userid}"/>"/> <c:out value="${f.userName}"/></p>
<p>Account there <input type="text" name="joinUserid" value="<c:out value="${f.joinUserid}"/>"/></p>
<p>Password there <input type="password" name="joinPasswd" value="<c:out value="${f.joinPasswd}"/>"/></p>
<p>Note <input type="text" name="joinPro2" value="<c:out value="${f.joinPro2}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
