<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.oa.face.oaManager, java.util.List, java.util.Date"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%
	if (session.getAttribute("userid") == null) {
		response.sendRedirect("/bdUser.do?method=enter");
		return;
	}
	String userid = session.getAttribute("userid").toString().trim();
	String[] deptCorp = oaManager.getUserDeptCorpName(userid).split("\\|", -1);
	request.setAttribute("deptName", deptCorp[0]);
	request.setAttribute("corpName", deptCorp[1]);
	request.setAttribute("funcList", oaManager.getFuncWkList(userid));
	request.setAttribute("newsList", oaManager.getNewsList(userid, "0502", Integer.valueOf(6)));
	request.setAttribute("pictList", oaManager.getPictNewsList("0501", Integer.valueOf(4)));
	request.setAttribute("rcList", oaManager.getRcList(userid, com.velrorix.util.dataConvert.getParaValueDTOS(new Date())));
	request.setAttribute("rcCount", Integer.valueOf(oaManager.getRcCount(session, new Date())));
%>
<html>
<head><title>Home</title>
<script>
function open_win_scr(url, name, w, h) { window.open(url, name, 'scrollbars=yes,resizable=yes'); }
function open_win_noscr(url, name, w, h) { window.open(url, name, 'resizable=yes'); }
</script>
</head>
<body>
<p><c:out value="${corpName}"/> <c:out value="${deptName}"/> | <a href="/oaNews.do?method=add" target="_blank">Publish news</a>
  | <a href="/oaNews.do?method=whown" target="_blank">My news</a> | <a href="/oaNews.do?method=search&amp;key=newsHead" target="_blank">Search</a></p>
<table border="1" width="100%">
<tr>
  <td valign="top" width="50%">
    <h4>Notices</h4>
    <% oaManager.getNmListTopHD("0501", 3, 30, 0, 0, out); %>
    <% oaManager.getNmListHD("0501", 8, 30, 0, 0, out); %>
    <% oaManager.getNmListHr("0501", 5, 0, out); %>
  </td>
  <td valign="top" width="50%">
    <h4>Latest news</h4>
    <% oaManager.getNewMessList(session, 8, 30, "00", 0, out); %>
  </td>
</tr>
<tr>
  <td valign="top">
    <h4>Company news</h4>
    <% oaManager.getMessList(session, "0502", 8, 30, "20", 0, out); %>
    <ul>
      <c:forEach var="n" items="${newsList}">
      <li><a href="javascript:open_win_scr('/oaNews.do?method=see&amp;newsid=<c:out value='${n.newsid}'/>','seenews',0,0);"><c:out value="${n.newsHead}"/></a></li>
      </c:forEach>
    </ul>
  </td>
  <td valign="top">
    <h4>Department news</h4>
    <% oaManager.getNmListByUser(userid, "0503", 8, 30, 0, 0, out); %>
    <h4>Notices (short)</h4>
    <% oaManager.getNmListHD_n("0501", 5, 20, 0, 0, out); %>
  </td>
</tr>
<tr>
  <td valign="top">
    <h4>Picture news</h4>
    <c:forEach var="n" items="${pictList}">
      <c:set var="pictNewsid" value="${n.newsid}"/>
      <% request.setAttribute("pictFjList", oaManager.getNewsFjList((String) pageContext.getAttribute("pictNewsid"))); %>
      <p><a href="javascript:open_win_scr('/oaNews.do?method=see&amp;newsid=<c:out value='${n.newsid}'/>','seenews',0,0);"><c:out value="${n.newsHead}"/></a>
      <c:forEach var="fj" items="${pictFjList}"><img src="<c:out value='${fj.fjPath}'/>" height="60" alt="<c:out value='${fj.fjName}'/>"/></c:forEach></p>
    </c:forEach>
  </td>
  <td valign="top">
    <h4>Columns</h4>
    <ul>
      <c:forEach var="f" items="${funcList}">
      <li><a href="/oaNews.do?method=seelist&amp;fucode=<c:out value='${f.fuCode}'/>" target="_blank"><c:out value="${f.fuName}"/></a></li>
      </c:forEach>
    </ul>
  </td>
</tr>
<tr>
  <td valign="top">
    <h4>Schedule today (<c:out value="${rcCount}"/>)</h4>
    <table width="100%"><% oaManager.outJrRcList(session, out, Integer.valueOf(8), 1, 1); %></table>
    <ul>
      <c:forEach var="rc" items="${rcList}"><li><c:out value="${rc.rcTitle}"/></li></c:forEach>
    </ul>
    <table width="100%"><% oaManager.outRcList(session, out, new Date(System.currentTimeMillis() + 86400000L), Integer.valueOf(8), 1, 1); %></table>
  </td>
  <td valign="top">
    <table width="100%"><% oaManager.outDcjhyList(session, out, Integer.valueOf(8), 1, 1); %></table>
  </td>
</tr>
<tr>
  <td valign="top">
    <table width="100%"><% oaManager.outWkplanList(session, out, Integer.valueOf(8), 1, 1); %></table>
    <h4>Work plans</h4>
    <% oaManager.outWorkplanList(userid, out); %>
    <c:if test="${not empty param.planid}">
    <h4>Plan details</h4>
    <% oaManager.outWorkplanBmx(request.getParameter("planid"), out); %>
    </c:if>
  </td>
  <td valign="top">
    <h4>Work reports</h4>
    <% oaManager.outWorkreportList(userid, out); %>
    <h4>Business trips</h4>
    <% oaManager.outCcglList(userid, out); %>
  </td>
</tr>
<tr>
  <td valign="top">
    <jsp:include page="/jsp/oa/flow_workbox.jsp"/>
    <jsp:include page="/jsp/oa/flow_dywj.jsp"/>
    <jsp:include page="/jsp/oa/flow_hzform.jsp"/>
  </td>
  <td valign="top">
    <jsp:include page="/jsp/oa/flow_mess.jsp"/>
  </td>
</tr>
<tr>
  <td valign="top" colspan="2">
    <iframe src="/jsp/ht/ht_summary.jsp" width="100%" height="200" frameborder="0"></iframe>
  </td>
</tr>
</table>
</body>
</html>
