<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.flow.face.flowManager"%>
<%-- Work box of the signed-in user (every system, every task type); included by the portal page. --%>
<h4>Work box (<%= flowManager.getTaskCount((short) 99, session, (short) 0) %>)</h4>
<% flowManager.outTaskList((short) 99, session, (short) 0, out, Integer.valueOf(8), 1, 0); %>
