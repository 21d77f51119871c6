<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htDhysForm}"/>
<html><body>
<h3>Delivery acceptance</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkDhys" value="<c:out value='${f.pkDhys}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<input type="hidden" name="pkHtbd" value="<c:out value='${f.pkHtbd}'/>"/>
<input type="hidden" name="fjFiles" value=""/>
<input type="hidden" name="deleteFiles" value=""/>
<table>
<tr><td>Date</td><td><input type="text" name="dhDate" value="<c:out value='${f.dhDate}'/>"/></td></tr>
<tr><td>Product</td><td><input type="text" name="dhMc" value="<c:out value='${f.dhMc}'/>"/></td></tr>
<tr><td>Spec</td><td><input type="text" name="dhGg" value="<c:out value='${f.dhGg}'/>"/></td></tr>
<tr><td>Model</td><td><input type="text" name="dhXh" value="<c:out value='${f.dhXh}'/>"/></td></tr>
<tr><td>Unit</td><td><input type="text" name="dhDw" value="<c:out value='${f.dhDw}'/>"/></td></tr>
<tr><td>Quantity</td><td><input type="text" name="dhSl" value="<c:out value='${f.dhSl}'/>"/></td></tr>
<tr><td>Price</td><td><input type="text" name="dhDj" value="<c:out value='${f.dhDj}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="dhJe" value="<c:out value='${f.dhJe}'/>"/></td></tr>
<tr><td>Received by</td><td><input type="text" name="dhSfr" value="<c:out value='${f.dhSfr}'/>"/></td></tr>
<tr><td>Sending unit</td><td><input type="text" name="dhDfdw" value="<c:out value='${f.dhDfdw}'/>"/></td></tr>
<tr><td>Sent by</td><td><input type="text" name="dhDfsfr" value="<c:out value='${f.dhDfsfr}'/>"/></td></tr>
<tr><td>Note</td><td><input type="text" name="dhNote" value="<c:out value='${f.dhNote}'/>"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<c:forEach var="fj" items="${fjList}">
<a href="/pubFj.do?method=downfile&stable=ht_fj&fjid=${fj.fjid}&pwd=${fj.pwd}"><c:out value="${fj.fjName}"/></a><br/>
</c:forEach>
</body></html>
