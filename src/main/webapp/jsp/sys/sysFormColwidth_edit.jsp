<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Column width</title></head><body>
<h3>Column width</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="${formid}"/>
<input type="hidden" name="colid" value="${sysFormColwidthForm.colid}"/>
<p>Column <input type="text" name="cols" value="${sysFormColwidthForm.cols}"/></p>
<p>Width <input type="text" name="nwidth" value="${sysFormColwidthForm.nwidth}"/>
<select name="ntype"><option value="0">%</option><option value="1"<c:if test="${sysFormColwidthForm.ntype == 1}"> selected="selected"</c:if>>px</option></select></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
