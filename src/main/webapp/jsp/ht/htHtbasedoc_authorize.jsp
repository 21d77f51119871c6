<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htHtbasedocForm}"/>
<html><body>
<h3>Tracking of <c:out value="${f.htCode}"/> <c:out value="${f.htName}"/></h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="authorizesave"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${f.pkHtbasedoc}'/>"/>
<table>
<tr><td>Responsible user id</td><td><input type="text" name="userid" value="<c:out value='${f.userid}'/>"/> <c:out value="${f.userName}"/></td></tr>
<tr><td>Tracked by (name)</td><td><input type="text" name="htGzr" value="<c:out value='${f.htGzr}'/>"/></td></tr>
<tr><td>Tracking user ids (a;b;)</td><td><input type="text" name="htGzruserid" value="<c:out value='${f.htGzruserid}'/>"/></td></tr>
<tr><td>Settled by user id</td><td><input type="text" name="htJsr" value="<c:out value='${f.htJsr}'/>"/> <c:out value="${f.htJsrName}"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
