<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ page import="com.velrorix.base.face.baseManager,java.util.*,javax.xml.parsers.DocumentBuilderFactory,org.w3c.dom.*"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%
	// the picker of a base list that has no page of its own: the items baseManager serves for the script name
	if (session.getAttribute("userid") == null) {
		response.sendRedirect("/bdUser.do?method=enter");
		return;
	}
	String[] paras = new String[] { (String) session.getAttribute("usercorpid"), (String) session.getAttribute("userdeptid"), "" };
	String xml = new baseManager().getBasedocItemsXML(request.getParameter("script"), paras);
	NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
		.parse(new org.xml.sax.InputSource(new java.io.StringReader("<r>" + xml + "</r>"))).getElementsByTagName("sitem");
	List rows = new ArrayList();
	for (int i = 0; i < items.getLength(); i++)
		rows.add(new String[] { ((Element) items.item(i)).getAttribute("svalue"), ((Element) items.item(i)).getAttribute("stext") });
	pageContext.setAttribute("rows", rows);
%>
<html><head><script src="/js/ref.js"></script></head><body>
<c:forEach var="row" items="${rows}">
<p><input type="radio" name="selectid" value="<c:out value="${row[0]}"/>" onclick="pickRef(this)" data-code="<c:out value="${row[0]}"/>" data-name="<c:out value="${row[1]}"/>"<c:if test="${row[0] == param.selectid}"> checked="checked"</c:if>/>
<c:out value="${row[1]}"/></p>
</c:forEach>
</body></html>
