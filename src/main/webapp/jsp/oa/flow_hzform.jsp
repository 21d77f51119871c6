<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.oa.face.oaManager"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%-- Report forms of one recipient (param xfwjid, xfwjbid) of an issued document: reported ones as links to their data, the others marked; included by the portal page. --%>
<c:if test="${not empty param.xfwjid and not empty param.xfwjbid}">
<h4>Report forms</h4>
<script>
function seeFdsForm(formid, xfwjbid) {
  window.open('/SysFormDir.do?method=datainput&designmode=4&formid=' + encodeURIComponent(formid) + '&dataid=' + encodeURIComponent(xfwjbid), 'fdsform', 'scrollbars=yes,resizable=yes');
}
</script>
<% oaManager.outHzFormList(request.getParameter("xfwjid"), request.getParameter("xfwjbid"), out); %>
</c:if>
