<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Departments</title></head><body>
<h3>Departments of <c:out value="${usorgrp == 'group' ? groupbean.grpName : operbean.usName}"/></h3>
<c:if test="${not empty corpList}">
<form method="get" action="/bdUsdept.do">
<input type="hidden" name="method" value="usdeptsee"/>
<input type="hidden" name="operater" value="<c:out value="${operater}"/>"/>
<input type="hidden" name="operid" value="${operid}"/>
<input type="hidden" name="usorgrp" value="${usorgrp}"/>
<input type="hidden" name="mis" value="${mis}"/>
<select name="corpid"><c:forEach var="o" items="${corpList}"><option value="${o.corpid}"<c:if test="${o.corpid == corpid}"> selected="selected"</c:if>><c:out value="${o.coName}"/></option></c:forEach></select>
<input type="submit" value="Show"/>
</form>
</c:if>
<form method="post" action="/bdUsdept.do" onsubmit="var s='',b=document.getElementsByName('sel');for(var i=0;i<b.length;i++)if(b[i].checked)s+=b[i].value+',';this.selectdept.value=s;">
<input type="hidden" name="method" value="usdeptsave"/>
<input type="hidden" name="operid" value="${operid}"/>
<input type="hidden" name="usorgrp" value="${usorgrp}"/>
<input type="hidden" name="mis" value="${mis}"/>
<input type="hidden" name="corpid" value="${corpid}"/>
<input type="hidden" name="selectdept" value=""/>
<h4>Assigned</h4>
<c:forEach var="d" items="${assList}">
<div><input type="checkbox" name="sel" value="${d.deptid}" checked="checked"/> <c:out value="${d.deCode}"/> <c:out value="${d.deName}"/></div>
</c:forEach>
<h4>Not assigned</h4>
<c:forEach var="d" items="${notassList}">
<div><input type="checkbox" name="sel" value="${d.deptid}"/> <c:out value="${d.deCode}"/> <c:out value="${d.deName}"/></div>
</c:forEach>
<c:if test="${operater == 'edit'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
