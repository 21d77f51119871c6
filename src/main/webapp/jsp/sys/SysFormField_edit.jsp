<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Form field</title></head><body>
<h3>Form field</h3>
<html:errors/>
<c:set var="f" value="${sysFormFieldForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="formid" value="${formid}"/>
<input type="hidden" name="fieldid" value="${f.fieldid}"/>
<p>Label <input type="text" name="fdName" value="<c:out value="${f.fdName}"/>"/></p>
<p>Field <select name="tabFieldid"><option value=""></option>
<c:forEach var="fd" items="${fieldList}"><option value="${fd.fieldid}"<c:if test="${f.tabFieldid == fd.fieldid}"> selected="selected"</c:if>><c:out value="${fd.fdName}"/> <c:out value="${fd.fdNote}"/></option></c:forEach>
</select></p>
<p>Row <input type="text" name="fdRow" value="${empty f.fdRow ? 1 : f.fdRow}"/>
Column <input type="text" name="fdCol" value="${empty f.fdCol ? 1 : f.fdCol}"/>
Span <input type="text" name="fdColspan" value="${empty f.fdColspan ? 1 : f.fdColspan}"/>
Size <input type="text" name="fdSize" value="${empty f.fdSize ? 20 : f.fdSize}"/></p>
<p>Required <select name="fdNull"><option value="0">no</option><option value="1"<c:if test="${f.fdNull == 1}"> selected="selected"</c:if>>yes</option></select> Read only <select name="fdInputbz"><option value="0">no</option><option value="1"<c:if test="${f.fdInputbz == 1}"> selected="selected"</c:if>>yes</option></select> In list <select name="fdColdisp"><option value="0">no</option><option value="1"<c:if test="${f.fdColdisp == 1}"> selected="selected"</c:if>>yes</option></select></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${f.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
