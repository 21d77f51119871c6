<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Produced products</title></head><body>
<h3>Produced products</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="custdocid" value="${custdocid}"/>
<input type="hidden" name="sccpid" value="${bdCustdocSccpForm.sccpid}"/>
<p>Name <input type="text" name="scName" value="<c:out value="${bdCustdocSccpForm.scName}"/>"/></p>
<p>Specification <input type="text" name="scGgxh" value="<c:out value="${bdCustdocSccpForm.scGgxh}"/>"/></p>
<p>Unit <input type="text" name="scDw" value="<c:out value="${bdCustdocSccpForm.scDw}"/>"/></p>
<p>Quantity <input type="text" name="scScl" value="<c:out value="${bdCustdocSccpForm.scScl}"/>"/></p>
<p>Remark <input type="text" name="scBz" value="<c:out value="${bdCustdocSccpForm.scBz}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
