<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Accounting period</title></head><body>
<h3>Accounting period</h3>
<html:errors/>
<c:set var="f" value="${sysJzrForm}"/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="editsave"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="mis" value="${mis}"/>
<input type="hidden" name="jzrid" value="${f.jzrid}"/>
<p>${f.jzrYear} / ${f.jzrMonth}</p>
<p>Start <input type="text" name="jzrStart" value="<c:out value="${f.jzrStart}"/>"/> End <input type="text" name="jzrEnd" value="<c:out value="${f.jzrEnd}"/>"/> (yyyy-mm-dd)</p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
