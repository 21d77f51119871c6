<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Products of a department</title></head><body>
<h3>Products of the department</h3>
<form method="post" action="/bdDeprod.do" onsubmit="var s='',b=document.getElementsByName('sel');for(var i=0;i<b.length;i++)if(b[i].checked)s+=b[i].value+',';this.selectproduct.value=s;">
<input type="hidden" name="method" value="deprodsave"/>
<input type="hidden" name="deptid" value="${deptid}"/>
<input type="hidden" name="selectproduct" value=""/>
<h4>Assigned</h4>
<c:forEach var="p" items="${assList}">
<div><input type="checkbox" name="sel" value="${p.productid}" checked="checked"/> <c:out value="${p.productCode}"/> <c:out value="${p.productName}"/></div>
</c:forEach>
<h4>Not assigned</h4>
<c:forEach var="p" items="${notassList}">
<div><input type="checkbox" name="sel" value="${p.productid}"/> <c:out value="${p.productCode}"/> <c:out value="${p.productName}"/></div>
</c:forEach>
<c:if test="${operater == 'edit'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
