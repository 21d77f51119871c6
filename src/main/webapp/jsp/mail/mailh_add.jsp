<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html>
<head><title>Write mail</title>
<script type="text/javascript">function addFj(s) { var f = document.getElementById('fjFiles'); f.value = f.value + s + ';'; }
function setUsers(ids) { document.getElementById('getOpr').value = ids; }</script>
</head>
<body>
<h3>Write mail</h3>
<form action="/MailH.do" method="post">
  <input type="hidden" name="method" value="save"/>
  <p>To (user ids, separated by ;) <input type="text" id="getOpr" name="getOpr" size="60" value="<c:out value='${getOpr}'/>"/>
     <a href="/bdUser.do?method=selemuuser" target="_blank" rel="opener">Choose</a>
     <c:out value="${getOprName}"/></p>
  <p>Subject <input type="text" name="mailHead" size="60" value="<c:out value='${mailHead}'/>"/></p>
  <p><textarea name="mailNote" rows="12" cols="80"><c:out value="${mailNote}"/></textarea></p>
  <p>Attachments (name|path|type|size|source; ...) <input type="text" id="fjFiles" name="fjFiles" size="80"
     value="<c:forEach var="fj" items="${fjList}"><c:out value='${fj.fjName}|${fj.fjPath}|${fj.fjType}|${fj.fjSize}|1;'/></c:forEach>"/></p>
  <input type="hidden" name="deleteFiles" value=""/>
  <p><input type="checkbox" name="SaveFjx" value="0" checked="checked"/> Keep a copy in the sent box</p>
  <p><input type="submit" value="Send"/></p>
</form>
<form action="/baseSendFile.do" method="post" enctype="multipart/form-data" target="upload">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="fjtype" value="mail"/>
  <input type="hidden" name="callFunc" value="addFj"/>
  <p>Upload attachment: name <input type="text" name="fjname"/> extension <input type="text" name="fileext" size="5"/>
     <input type="file" name="theFile"/> <input type="submit" value="Upload"/></p>
</form>
<iframe name="upload" width="100%" height="40" frameborder="0"></iframe>
</body>
</html>
