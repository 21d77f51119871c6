<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<h3><c:out value="${bdDeptForm.deName}"/></h3>
<form method="post" action="/bdDept.do">
<input type="hidden" name="method" value="txfseditsave"/>
<input type="hidden" name="deptid" value="${bdDeptForm.deptid}"/>
<p>Outgoing phone <input type="text" name="deFwdh" value="<c:out value="${bdDeptForm.deFwdh}"/>"/></p>
<p>Incoming phone <input type="text" name="deTsdh" value="<c:out value="${bdDeptForm.deTsdh}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
