<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.flow.face.flowManager"%>
<%-- Messages of the signed-in user (internal mail, unread in bold); included by the portal page. --%>
<h4>Messages (<%= flowManager.getMessNoReads(session) %> unread)</h4>
<% flowManager.outMessList(session, out, 8, 25, 1, 0); %>
