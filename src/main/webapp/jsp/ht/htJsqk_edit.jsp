<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htJsqkForm}"/>
<html><body>
<h3>Payment</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkJsqk" value="<c:out value='${f.pkJsqk}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="pkJsjh" value="<c:out value='${f.pkJsjh}'/>"/>
<input type="hidden" name="fjFiles" value=""/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Date</td><td><input type="text" name="jsDate" value="<c:out value='${f.jsDate}'/>"/></td></tr>
<tr><td>Payment</td><td><input type="text" name="jsNote" value="<c:out value='${f.jsNote}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="jsMoney" value="<c:out value='${f.jsMoney}'/>"/></td></tr>
<tr><td>Handled by</td><td><input type="text" name="jsCbr" value="<c:out value='${f.jsCbr}'/>"/></td></tr>
<tr><td>Way</td><td><select name="paymodeid"><c:forEach var="t" items="${paymodeList}"><option value="${t.paymodeid}" <c:if test="${t.paymodeid == f.paymodeid}">selected</c:if>><c:out value="${t.paName}"/></option></c:forEach></select></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<c:forEach var="fj" items="${fjList}">
<a href="/pubFj.do?method=downfile&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}"><c:out value="${fj.fjName}"/></a><br/>
</c:forEach>
</body></html>
