<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.oa.face.oaManager"%>
<%-- Issued documents the signed-in user has still to read; included by the portal page. --%>
<h4>Documents to read</h4>
<% if (session.getAttribute("userid") != null) oaManager.outDywjList(session.getAttribute("userid").toString().trim(), out); %>
