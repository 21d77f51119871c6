<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><body>
<c:forEach var="f" items="${funcList}">
  <div style="padding-left:${(f.fuLevel - 1) * 12}px"><input type="checkbox" name="funcid" value="${f.funcid}"/>
    <c:out value="${f.fuCode}"/> <c:out value="${f.fuName}"/></div>
</c:forEach>
</body></html>
