<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<script type="text/javascript">
function htList(cxtype, year, month) {
	window.open('/htHtbasedoc.do?method=list&cxtype=' + cxtype + '&cxyear=' + year + '&cxmonth=' + month);
}
function ht_ljqdht(busi, year, month) { htList('ljqdht', year, month); }
function ht_bydqht(busi, year, month) { htList('bydqht', year, month); }
function ht_byyjsht(busi, year, month) { htList('byyjsht', year, month); }
function ht_aqwjsht(busi, year, month) { htList('aqwjsht', year, month); }
function ht_waqzzht() { htList('waqzzht', '', ''); }
function ht_ycht() { window.open('/htHtbasedoc.do?method=list&htEnd=3'); }
</script>
<c:choose>
<c:when test="${empty sessionScope.userid}"><p>Not signed in.</p></c:when>
<c:otherwise><% com.velrorix.ht.face.htglFace.outHtSummary(session, out); %>
<p><a href="/jsp/ht/ht_lyqktj.jsp" target="_blank">Signing and performance report</a></p></c:otherwise>
</c:choose>
</body></html>
