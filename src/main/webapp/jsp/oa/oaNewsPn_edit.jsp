<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<head><title>Comment</title></head>
<body>
<h3>Comment</h3>
<html:errors/>
<form action="/oaNewsPn.do" method="post">
  <input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
  <input type="hidden" name="newsid" value="<c:out value='${newsid}'/>"/>
  <input type="hidden" name="pnid" value="<c:out value='${oaNewsPnForm.pnid}'/>"/>
  <p><textarea name="pnText" rows="6" cols="60"><c:out value="${oaNewsPnForm.pnText}"/></textarea></p>
  <p><input type="submit" value="Save"/></p>
</form>
</body>
</html>
