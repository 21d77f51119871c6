<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>News</title>
<script type="text/javascript">
var posted = false;
function addFj(s) { var f = document.getElementById('fjFiles'); f.value = f.value + s + ';'; }
function saved(fr) { var d = fr.contentDocument; if (posted && d && d.body && d.body.innerHTML == '') location.reload(); }
</script>
</head>
<body>
<h3><c:choose><c:when test="${from == 'edit'}">Edit news</c:when><c:otherwise>Publish news</c:otherwise></c:choose></h3>
<form action="/oaNews.do" method="post" enctype="multipart/form-data" target="result" onsubmit="posted = true;">
  <input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
  <input type="hidden" name="newsid" value="<c:out value='${newsid}'/>"/>
  <input type="hidden" name="selfuncid" value="<c:out value='${selfuncid}'/>"/>
  <input type="hidden" name="fuFlowbz" value="<c:out value='${fuFlowbz}'/>"/>
  <input type="hidden" name="teDoc" value="<c:out value='${teDoc}'/>"/>
  <input type="hidden" name="deptid" value=""/>
  <p>Column <select name="funcid"<c:if test="${from != 'edit'}"> onchange="location = '/oaNews.do?method=add&amp;funcid=' + this.value;"</c:if>>
    <c:forEach var="f" items="${funcList}">
      <option value="<c:out value='${f.funcid}'/>" <c:if test="${f.funcid == funcid}">selected="selected"</c:if>><c:out value="${f.fuName}"/></option>
    </c:forEach>
  </select></p>
  <c:if test="${fuFlowbz == 1}">
  <p>Template <select name="templateid"<c:if test="${from != 'edit'}"> onchange="location = '/oaNews.do?method=add&amp;funcid=<c:out value='${funcid}'/>&amp;templateid=' + this.value;"</c:if>>
    <c:forEach var="t" items="${templateList}">
      <option value="<c:out value='${t.templateid}'/>" <c:if test="${t.templateid == templateid}">selected="selected"</c:if>><c:out value="${t.teName}"/></option>
    </c:forEach>
  </select></p>
  </c:if>
  <c:if test="${fuFlowbz != 1}"><input type="hidden" name="templateid" value="<c:out value='${templateid}'/>"/></c:if>
  <p>Title <input type="text" name="newsHead" size="60" value="<c:out value='${oaNewsForm.newsHead}'/>"/></p>
  <p>Key words <input type="text" name="newsKey" size="40" value="<c:out value='${oaNewsForm.newsKey}'/>"/></p>
  <p>Summary <input type="text" name="newsZy" size="60" value="<c:out value='${oaNewsForm.newsZy}'/>"/></p>
  <p><textarea name="newsText" rows="12" cols="80"><c:out value="${newsHtml}"/></textarea></p>
  <c:if test="${teDoc == 1}">
  <p>Document <input type="file" name="theFile"/>
    <c:if test="${not empty filePath}"><a href="<c:out value='${filePath}'/>">current</a></c:if></p>
  </c:if>
  <p>Attachments (name|path|type|size; ...) <input type="text" id="fjFiles" name="fjFiles" size="80"
     value="<c:forEach var="fj" items="${fjList}"><c:out value='${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize};'/></c:forEach>"/></p>
  <input type="hidden" name="deleteFiles" value=""/>
  <p><input type="submit" value="Save"/></p>
</form>
<form action="/baseSendFile.do" method="post" enctype="multipart/form-data" target="result">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="fjtype" value="news"/>
  <input type="hidden" name="callFunc" value="addFj"/>
  <p>Upload attachment: name <input type="text" name="fjname"/> extension <input type="text" name="fileext" size="5"/>
     <input type="file" name="theFile"/> <input type="submit" value="Upload"/></p>
</form>
<iframe name="result" width="100%" height="60" frameborder="0" onload="saved(this)"></iframe>
</body>
</html>
