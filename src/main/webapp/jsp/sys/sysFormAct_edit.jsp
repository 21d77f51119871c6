<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Field action</title></head><body>
<h3>Field action</h3>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="save"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="${sysFormActForm.formid}"/>
<p>Field <input type="text" name="fdName" value="<c:out value="${sysFormActForm.fdName}"/>"/></p>
<p>Event <select name="actName">
<c:forEach var="a" items="onblur,onchange,onclick,ondblclick"><option value="${a}"<c:if test="${sysFormActForm.actName == a}"> selected="selected"</c:if>>${a}</option></c:forEach>
</select></p>
<p>Script<br/><textarea name="actEvent" rows="10" cols="60"><c:out value="${sysFormActForm.actEvent}"/></textarea></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
