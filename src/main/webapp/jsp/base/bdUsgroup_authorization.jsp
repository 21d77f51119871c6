<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Groups of a user</title></head><body>
<h3>Groups of <c:out value="${userbean.usName}"/></h3>
<form method="post" action="/bdUsgroup.do" onsubmit="var s='',b=document.getElementsByName('sel');for(var i=0;i<b.length;i++)if(b[i].checked)s+=b[i].value+',';this.selectcorp.value=s;">
<input type="hidden" name="method" value="usgroupsave"/>
<input type="hidden" name="operid" value="${userbean.userid}"/>
<input type="hidden" name="selectcorp" value=""/>
<h4>Member of</h4>
<c:forEach var="ug" items="${usgroupList}">
<div><input type="checkbox" name="sel" value="${ug.bdGroup.groupid}" checked="checked"/> <c:out value="${ug.bdGroup.grpName}"/></div>
</c:forEach>
<h4>Groups</h4>
<c:forEach var="g" items="${groupList}">
<div><input type="checkbox" name="sel" value="${g.groupid}"/> <c:out value="${g.grpCode}"/> <c:out value="${g.grpName}"/></div>
</c:forEach>
<c:if test="${operater == 'edit'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
