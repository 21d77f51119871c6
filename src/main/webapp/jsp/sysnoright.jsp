<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><body><h3>No right</h3><p>You have no right to this part.</p></body></html>
