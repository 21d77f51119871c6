<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Page</title></head><body>
<h3>Page</h3>
<html:errors/>
<c:set var="f" value="${sysUiForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="uiType" value="${uiType}"/>
<input type="hidden" name="pkUi" value="${f.pkUi}"/>
<p>Code <input type="text" name="uiCode" value="<c:out value="${f.uiCode}"/>"/></p>
<p>Name <input type="text" name="uiName" value="<c:out value="${f.uiName}"/>"/></p>
<p>Fit the window width <select name="uiAutosize"><option value="0">no</option><option value="1"<c:if test="${f.uiAutosize == 1}"> selected="selected"</c:if>>yes</option></select></p>
<c:if test="${from != 'edit'}">
<p>Copy from <select name="refPkUi"><option value=""></option><c:forEach var="u" items="${uiList}"><option value="${u.pkUi}"><c:out value="${u.uiName}"/></option></c:forEach></select></p>
</c:if>
<p><input type="submit" value="Save"/></p>
</form>
<c:if test="${from == 'edit'}">
<h4>Layout</h4>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="saveui"/>
<input type="hidden" name="pkUi" value="${f.pkUi}"/>
<p>Panels per row <input type="text" name="uiWidth" value="2"/> Background <input type="text" name="uiBg" value="#ffffff"/> Style class <input type="text" name="uiStyle"/></p>
<p>Panels (&lt;ui&gt;&lt;cell title='' url='/...'/&gt;...&lt;/ui&gt;; the current layout is at <a href="${actionName}?method=readui&amp;pkUi=${f.pkUi}">readui</a>)<br/>
<textarea name="uiXml" rows="8" cols="70"></textarea></p>
<p><input type="submit" value="Save layout"/></p>
</form>
</c:if>
</body></html>
