<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<c:set var="f" value="${htHtbdForm}"/>
<html><body>
<h3>Contract item</h3>
<html:errors/>
<form action="${actionName}" method="post">
<input type="hidden" name="method" value="${from == 'add' ? 'save' : 'editsave'}"/>
<input type="hidden" name="pkHtbd" value="<c:out value='${f.pkHtbd}'/>"/>
<input type="hidden" name="pkHtbasedoc" value="<c:out value='${pkHtbasedoc}'/>"/>
<table>
<tr><td>Product</td><td><input type="text" name="bdCpmc" value="<c:out value='${f.bdCpmc}'/>"/></td></tr>
<tr><td>Spec</td><td><input type="text" name="bdCpgg" value="<c:out value='${f.bdCpgg}'/>"/></td></tr>
<tr><td>Model</td><td><input type="text" name="bdCpxh" value="<c:out value='${f.bdCpxh}'/>"/></td></tr>
<tr><td>Unit</td><td><input type="text" name="bdCpdw" value="<c:out value='${f.bdCpdw}'/>"/></td></tr>
<tr><td>Quantity</td><td><input type="text" name="bdCpsl" value="<c:out value='${f.bdCpsl}'/>"/></td></tr>
<tr><td>Price</td><td><input type="text" name="bdCpdj" value="<c:out value='${f.bdCpdj}'/>"/></td></tr>
<tr><td>Amount</td><td><input type="text" name="bdCpje" value="<c:out value='${f.bdCpje}'/>"/></td></tr>
<tr><td>Due</td><td><input type="text" name="bdJhrq" value="<c:out value='${f.bdJhrq}'/>"/></td></tr>
<tr><td>Note</td><td><input type="text" name="bdNote" value="<c:out value='${f.bdNote}'/>"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
