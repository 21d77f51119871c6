<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><% response.sendRedirect("/bdUser.do?method=enter"); %>
