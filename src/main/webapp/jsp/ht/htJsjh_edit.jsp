<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htJsjhForm}"/>
<html><body>
<h3>Payment plan</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkJsjh" value="<c:out value='${f.pkJsjh}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<table>
<tr><td>Date</td><td><input type="text" name="jhDate" value="<c:out value='${f.jhDate}'/>"/></td></tr>
<tr><td>Plan</td><td><input type="text" name="jhNote" value="<c:out value='${f.jhNote}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="jhJsje" value="<c:out value='${f.jhJsje}'/>"/></td></tr>
<tr><td>Payment</td><td><select name="paymodeid"><c:forEach var="t" items="${paymodeList}"><option value="${t.paymodeid}" <c:if test="${t.paymodeid == f.paymodeid}">selected</c:if>><c:out value="${t.paName}"/></option></c:forEach></select></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
