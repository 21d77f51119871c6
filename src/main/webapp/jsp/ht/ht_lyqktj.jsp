<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<script type="text/javascript">
function htList(busiCode, cxtype, year, month) {
	window.open('/htHtbasedoc.do?method=list&busiCode=' + busiCode + '&cxtype=' + cxtype + '&cxyear=' + year + '&cxmonth=' + month);
}
function butt_bydqht(busiCode, year, month) { htList(busiCode, 'bydqht', year, month); }
function butt_byyjsht(busiCode, year, month) { htList(busiCode, 'byyjsht', year, month); }
function butt_aqwjsht(busiCode, year, month) { htList(busiCode, 'aqwjsht', year, month); }
function butt_waqzzht() { htList('', 'waqzzht', '', ''); }
function butt_ycht() { window.open('/htHtbasedoc.do?method=list&htEnd=3'); }
</script>
<c:choose>
<c:when test="${empty sessionScope.userid}"><p>Not signed in.</p></c:when>
<c:otherwise>
<%
	java.util.Calendar cal = java.util.Calendar.getInstance();
	int nyear = cal.get(java.util.Calendar.YEAR);
	int nmonth = cal.get(java.util.Calendar.MONTH) + 1;
	try {
		nyear = Integer.parseInt(request.getParameter("nyear"));
		nmonth = Integer.parseInt(request.getParameter("nmonth"));
	} catch (NumberFormatException e) {
	}
%>
<form action="/jsp/ht/ht_lyqktj.jsp" method="get">Year <input type="text" name="nyear" size="4" value="<%= nyear %>"/> Month <input type="text" name="nmonth" size="2" value="<%= nmonth %>"/> <input type="submit" value="Show"/></form>
<table><% com.velrorix.ht.face.htglFace.outLyqktj(session.getAttribute("userid").toString(), nyear, nmonth, out); %></table>
</c:otherwise>
</c:choose>
</body></html>
