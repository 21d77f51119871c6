<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.oa.face.oaManager"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%-- Report forms of one recipient (param xfwjid, xfwjbid) of an issued document: reported ones as links, the others marked. --%>
<c:if test="${not empty param.xfwjid and not empty param.xfwjbid}">
<h4>Report forms</h4>
<% oaManager.outHzFormList(request.getParameter("xfwjid"), request.getParameter("xfwjbid"), out); %>
</c:if>
