<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Companies</title></head><body>
<h3>Companies of <c:out value="${usorgrp == 'group' ? groupbean.grpName : operbean.usName}"/></h3>
<form method="post" action="/bdUscorp.do" onsubmit="var s='',b=document.getElementsByName('sel');for(var i=0;i<b.length;i++)if(b[i].checked)s+=b[i].value+',';this.selectcorp.value=s;">
<input type="hidden" name="method" value="uscorpsave"/>
<input type="hidden" name="operid" value="${operid}"/>
<input type="hidden" name="usorgrp" value="${usorgrp}"/>
<input type="hidden" name="mis" value="${mis}"/>
<input type="hidden" name="selectcorp" value=""/>
<h4>Assigned</h4>
<c:forEach var="o" items="${assList}">
<div><input type="checkbox" name="sel" value="${o.corpid}" checked="checked"/> <c:out value="${o.coCode}"/> <c:out value="${o.coName}"/></div>
</c:forEach>
<h4>Not assigned</h4>
<c:forEach var="o" items="${notassList}">
<div><input type="checkbox" name="sel" value="${o.corpid}"/> <c:out value="${o.coCode}"/> <c:out value="${o.coName}"/></div>
</c:forEach>
<p><input type="checkbox" name="autoassdept" value="Y"/> Assign their departments too</p>
<c:if test="${operater == 'edit'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
