<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><body><h3>No file</h3><p>The attachment does not exist or its key is wrong.</p></body></html>
