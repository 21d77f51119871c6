<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Function</title><script src="/js/ref.js"></script></head><body>
<h3>Function</h3>
<html:errors/>
<form method="post" action="/bdFunc.do">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="funcid" value="${bdFuncForm.funcid}"/>
<p>System <select name="mis"><c:forEach var="m" items="${misList}"><option value="${m.mis}"<c:if test="${m.mis == bdFuncForm.mis}"> selected="selected"</c:if>><c:out value="${m.misName}"/></option></c:forEach></select></p>
<p>Parent code <c:out value="${bdFuncForm.parentCode}"/> (leaf: ${endFlag})</p>
<p>Code <input type="text" name="fuCode" value="<c:out value="${bdFuncForm.fuCode}"/>"/></p>
<p>Name <input type="text" name="fuName" value="<c:out value="${bdFuncForm.fuName}"/>"/></p>
<p>Program entry (1) or information column (0) <input type="text" name="fuType2" value="${bdFuncForm.fuType2}"/> Type <input type="text" name="fuType" value="${bdFuncForm.fuType}"/></p>
<p>Program <input type="text" name="fuProg" value="<c:out value="${bdFuncForm.fuProg}"/>"/> <input type="button" value="Choose a page" onclick="openRef('/SysUi.do?method=refJsp', null, form.fuProg)"/></p>
<p>Icon <input type="text" name="fuGif" value="<c:out value="${bdFuncForm.fuGif}"/>"/> Small icon <input type="text" name="fuLitgif" value="<c:out value="${bdFuncForm.fuLitgif}"/>"/></p>
<p>New window <input type="text" name="fuWin" value="${bdFuncForm.fuWin}"/> Width <input type="text" name="fuWidth" value="${bdFuncForm.fuWidth}"/> Height <input type="text" name="fuHeight" value="${bdFuncForm.fuHeight}"/></p>
<p>Top menu <input type="text" name="fuTopmenu" value="${bdFuncForm.fuTopmenu}"/> Needs rights <input type="text" name="fuAuthorize" value="${bdFuncForm.fuAuthorize}"/> Edit right <input type="text" name="fuCtledit" value="${bdFuncForm.fuCtledit}"/></p>
<p>Flow <input type="text" name="fuFlowbz" value="${bdFuncForm.fuFlowbz}"/> Tops <input type="text" name="fuTops" value="${bdFuncForm.fuTops}"/> Comments <input type="text" name="fuPnbz" value="${bdFuncForm.fuPnbz}"/> Preset <input type="text" name="fuSystem" value="${bdFuncForm.fuSystem}"/></p>
<c:if test="${from == 'edit'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdFuncForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<table border="1">
<tr><th>Code</th><th>Name</th></tr>
<c:forEach var="row" items="${parentList}">
<tr><td><c:out value="${row.fuCode}"/></td><td><c:out value="${row.fuName}"/></td></tr>
</c:forEach>
</table>
</body></html>
