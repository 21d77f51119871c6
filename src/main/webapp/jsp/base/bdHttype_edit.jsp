<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Contract types</title></head><body>
<h3>Contract types</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="httypeid" value="${bdHttypeForm.httypeid}"/>
<p>Parent code <c:out value="${bdHttypeForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="tyCode" value="<c:out value="${bdHttypeForm.tyCode}"/>"/></p>
<p>Name <input type="text" name="tyName" value="<c:out value="${bdHttypeForm.tyName}"/>"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdHttypeForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${not empty parentList}">
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.tyCode}"/></td><td><c:out value="${row.tyName}"/></td></tr>
</c:forEach>
</table>
</c:if>
</body></html>
