<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><body>
<h3>Add user</h3>
<html:errors/>
<form action="/bdUser.do" method="post">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="corpid" value="${corpid}"/>
  <p>Code <input type="text" name="usCode" value="<c:out value='${bdUserForm.usCode}'/>"/></p>
  <p>Name <input type="text" name="usName" value="<c:out value='${bdUserForm.usName}'/>"/></p>
  <p>Password <input type="password" name="usPass"/></p>
  <p>Department <select name="deptid"><c:forEach var="d" items="${deptList}"><option value="${d.deptid}" ${d.deptid == bdUserForm.deptid ? 'selected' : ''}><c:out value="${d.deName}"/></option></c:forEach></select></p>
  <p>Role <select name="roleid"><c:forEach var="r" items="${roleList}"><option value="${r.roleid}" ${r.roleid == bdUserForm.roleid ? 'selected' : ''}><c:out value="${r.roName}"/></option></c:forEach></select></p>
  <p>Phone <input type="text" name="usDh" value="<c:out value='${bdUserForm.usDh}'/>"/></p>
  <p>Mobile (SMS) <input type="text" name="usSms" value="<c:out value='${bdUserForm.usSms}'/>"/></p>
  <p>Private <select name="usPsn"><option value="0">No</option><option value="1" ${bdUserForm.usPsn == 1 ? 'selected' : ''}>Yes</option></select></p>
  <p>Mailbox size <input type="text" name="usMailsize" value="${bdUserForm.usMailsize}"/></p>
  <p>POP3 account <input type="text" name="pop3Zh" value="<c:out value='${bdUserForm.pop3Zh}'/>"/></p>
  <p>POP3 password <input type="password" name="pop3Passwd" value="<c:out value='${pop3Passwd}'/>"/></p>
  <p><input type="submit" value="Save"/></p>
</form>
</body></html>
