<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><script src="/js/ref.js"></script></head><body>
<h3>Find contracts</h3>
<form action="${actionName}" method="post">
<input type="hidden" name="opertype" value="<c:out value='${from}'/>"/>
<input type="hidden" name="selfuncid" value="<c:out value='${selfuncid}'/>"/>
<table>
<tr><td>Type</td><td><select name="httypeCode"><option value="">All</option><c:forEach var="t" items="${httypeList}"><option value="${t.tyCode}"><c:out value="${t.tyName}"/></option></c:forEach></select></td></tr>
<tr><td>Business</td><td><select name="busiCode"><option value="">All</option><c:forEach var="t" items="${busimodeList}"><option value="${t.buCode}"><c:out value="${t.buName}"/></option></c:forEach></select></td></tr>
<tr><td>Corp</td><td><select name="corpid"><option value="">All</option><c:forEach var="t" items="${corpList}"><option value="${t.corpid}"><c:out value="${t.coName}"/></option></c:forEach></select></td></tr>
<tr><td>Dept</td><td><select name="deptid"><option value="">All</option><c:forEach var="t" items="${deptList}"><option value="${t.deptid}"><c:out value="${t.deName}"/></option></c:forEach></select></td></tr>
<tr><td>Customer</td><td><input type="hidden" name="custdocid"/><input type="text" name="cuName" readonly/> <input type="button" value="Choose" onclick="refCust(form.custdocid, form.cuName)"/> <input type="button" value="All" onclick="form.custdocid.value = form.cuName.value = ''"/></td></tr>
<tr><td>Status</td><td><select name="htEnd">
<option value="0">All</option>
<option value="1">Running</option>
<option value="2">Not effective</option>
<option value="3" <c:if test="${from == 'ychtcx'}">selected</c:if>>Abnormal</option>
<option value="4">Terminated</option>
<option value="5">Delivered</option>
<option value="80">Not terminated</option>
<option value="81">Neither terminated nor delivered</option></select></td></tr>
<tr><td>Property</td><td><select name="htProperty"><option value="0">All</option><option value="1">Main</option><option value="2">Supplement</option><option value="3">Sub-contract</option><option value="4">Framework</option></select></td></tr>
<tr><td>Code from / to</td><td><input type="text" name="htCode"/> <input type="text" name="htCodeEnd"/></td></tr>
<tr><td>Name</td><td><input type="text" name="htName"/></td></tr>
<tr><td>Signed from / to</td><td><input type="text" name="htJdDate_start"/> <input type="text" name="htJdDate_end"/></td></tr>
<tr><td>Ends from / to</td><td><input type="text" name="htEndDate_start"/> <input type="text" name="htEndDate_end"/></td></tr>
<tr><td>Amount from / to</td><td><input type="text" name="htMoney_start"/> <input type="text" name="htMoney_end"/></td></tr>
<tr><td>Output</td><td><select name="method"><option value="list">List</option><option value="getmxbxml">Detail XML</option><option value="getmxbxmlExcel">Detail Excel</option></select></td></tr>
</table>
<input type="submit" value="Find"/>
</form>
</body></html>
