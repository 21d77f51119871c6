<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Company contacts</title></head><body>
<h3><c:out value="${bdCorpForm.coName}"/></h3>
<html:errors/>
<form method="post" action="/bdCorp.do">
<input type="hidden" name="method" value="txfswhsave"/>
<input type="hidden" name="coName" value="<c:out value="${bdCorpForm.coName}"/>"/>
<input type="hidden" name="corpid" value="${bdCorpForm.corpid}"/>
<p>Address <input type="text" name="coAdd" value="<c:out value="${bdCorpForm.coAdd}"/>"/></p>
<p>Post code <input type="text" name="coPost" value="<c:out value="${bdCorpForm.coPost}"/>"/></p>
<p>Phone <input type="text" name="coDh" value="<c:out value="${bdCorpForm.coDh}"/>"/></p>
<p>Fax <input type="text" name="coCz" value="<c:out value="${bdCorpForm.coCz}"/>"/></p>
<p>Organisation code <input type="text" name="coJgdm" value="<c:out value="${bdCorpForm.coJgdm}"/>"/></p>
<p><input type="submit" value="Save"/></p>
</form>
</body></html>
