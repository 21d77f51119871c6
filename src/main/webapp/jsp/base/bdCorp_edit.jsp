<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Company</title></head><body>
<h3>Company</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="corpid" value="${bdCorpForm.corpid}"/>
<p>Parent code <c:out value="${bdCorpForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="coCode" value="<c:out value="${bdCorpForm.coCode}"/>"/></p>
<p>Name <input type="text" name="coName" value="<c:out value="${bdCorpForm.coName}"/>"/></p>
<p>Short code <input type="text" name="basecode" value="<c:out value="${bdCorpForm.basecode}"/>"/></p>
<p>Address <input type="text" name="coAdd" value="<c:out value="${bdCorpForm.coAdd}"/>"/></p>
<p>Post code <input type="text" name="coPost" value="<c:out value="${bdCorpForm.coPost}"/>"/></p>
<p>Phone <input type="text" name="coDh" value="<c:out value="${bdCorpForm.coDh}"/>"/></p>
<p>Fax <input type="text" name="coCz" value="<c:out value="${bdCorpForm.coCz}"/>"/></p>
<p>Organisation code <input type="text" name="coJgdm" value="<c:out value="${bdCorpForm.coJgdm}"/>"/></p>
<p>ERP key <input type="text" name="pkErp" value="<c:out value="${bdCorpForm.pkErp}"/>"/></p>
<p>Incoming files <input type="text" name="gdSw" value="${bdCorpForm.gdSw}"/> Outgoing files <input type="text" name="gdFw" value="${bdCorpForm.gdFw}"/></p>
<p>Kind <input type="text" name="coPro" value="${bdCorpForm.coPro}"/> Real <input type="text" name="coReal" value="${bdCorpForm.coReal}"/></p>
<p>Leader (user id) <input type="text" name="leaderid" value="<c:out value="${bdCorpForm.leaderid}"/>"/> <c:out value="${bdCorpForm.leadername}"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdCorpForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.coCode}"/></td><td><c:out value="${row.coName}"/></td></tr>
</c:forEach>
</table>
</body></html>
