<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Summary</title></head><body>
<h3>Summary</h3>
<form>
<input type="hidden" name="formid" value="<c:out value="${formid}"/>"/>
<p>Method <select name="tj_fs">
<c:forEach var="m" items="sum,count,avg,max,min"><option value="${m}"<c:if test="${tj_fs == m}"> selected="selected"</c:if>>${m}</option></c:forEach>
</select></p>
<p>Group by <select name="tj_group"><option value=""></option>
<c:forEach var="fd" items="${fieldList}"><option value="${fd.sysField.fdName}"<c:if test="${tj_group == fd.sysField.fdName}"> selected="selected"</c:if>><c:out value="${fd.fdName}"/></option></c:forEach>
</select></p>
<p>Field <select name="tj_field"><option value=""></option>
<c:forEach var="fd" items="${fieldList}"><option value="${fd.sysField.fdName}"<c:if test="${tj_field == fd.sysField.fdName}"> selected="selected"</c:if>><c:out value="${fd.fdName}"/></option></c:forEach>
</select></p>
<p><input type="button" value="OK" onclick="var v = form.tj_fs.value + '|' + form.tj_group.value + '|' + form.tj_field.value; opener.setRef(v, '', v); window.close();"/></p>
</form>
</body></html>
