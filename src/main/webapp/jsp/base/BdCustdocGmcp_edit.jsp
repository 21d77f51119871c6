<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Bought products</title></head><body>
<h3>Bought products</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="custdocid" value="${custdocid}"/>
<input type="hidden" name="gmcpid" value="${bdCustdocGmcpForm.gmcpid}"/>
<p>Name <input type="text" name="gmName" value="<c:out value="${bdCustdocGmcpForm.gmName}"/>"/></p>
<p>Specification <input type="text" name="gmGgxh" value="<c:out value="${bdCustdocGmcpForm.gmGgxh}"/>"/></p>
<p>Unit <input type="text" name="gmDw" value="<c:out value="${bdCustdocGmcpForm.gmDw}"/>"/></p>
<p>Quantity <input type="text" name="gmGml" value="<c:out value="${bdCustdocGmcpForm.gmGml}"/>"/></p>
<p>Use <input type="text" name="gmYt" value="<c:out value="${bdCustdocGmcpForm.gmYt}"/>"/></p>
<p>Remark <input type="text" name="gmBz" value="<c:out value="${bdCustdocGmcpForm.gmBz}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
