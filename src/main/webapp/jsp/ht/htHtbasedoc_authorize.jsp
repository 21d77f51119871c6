<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htHtbasedocForm}"/>
<html><head><script src="/js/ref.js"></script>
<script type="text/javascript">
function setUsers(ids, names) { document.forms[0].htGzruserid.value = ids; document.forms[0].htGzr.value = names; }
</script></head><body>
<h3>Tracking of <c:out value="${f.htCode}"/> <c:out value="${f.htName}"/></h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="authorizesave"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${f.pkHtbasedoc}'/>"/>
<table>
<tr><td>Responsible user</td><td><input type="hidden" name="userid" value="<c:out value='${f.userid}'/>"/><input type="text" name="userName" value="<c:out value='${f.userName}'/>" readonly/> <input type="button" value="Choose" onclick="refUser(form.userid, form.userName)"/></td></tr>
<tr><td>Tracked by</td><td><input type="hidden" name="htGzruserid" value="<c:out value='${f.htGzruserid}'/>"/><input type="text" name="htGzr" value="<c:out value='${f.htGzr}'/>"/> <input type="button" value="Choose" onclick="window.open('/bdUser.do?method=selemuuser&fcbz=0&selecteduser=' + encodeURIComponent(form.htGzruserid.value))"/></td></tr>
<tr><td>Settled by</td><td><input type="hidden" name="htJsr" value="<c:out value='${f.htJsr}'/>"/><input type="text" name="htJsrName" value="<c:out value='${f.htJsrName}'/>" readonly/> <input type="button" value="Choose" onclick="refUser(form.htJsr, form.htJsrName)"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
