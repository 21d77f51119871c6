<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html><head><title>Customer</title><script src="/js/ref.js"></script></head><body>
<h3>Customer</h3>
<html:errors/>
<form method="post" action="${actionName}">
<input type="hidden" name="method" value="<c:choose><c:when test="${from == 'edit'}">editsave</c:when><c:otherwise>save</c:otherwise></c:choose>"/>
<input type="hidden" name="selfuncid" value="${selfuncid}"/>
<input type="hidden" name="custdocid" value="${bdCustdocForm.custdocid}"/>
<p>Code <input type="text" name="cuCode" value="<c:out value="${bdCustdocForm.cuCode}"/>"/></p>
<p>Name <input type="text" name="cuName" value="<c:out value="${bdCustdocForm.cuName}"/>"/></p>
<p>Short name <input type="text" name="cuJc" value="<c:out value="${bdCustdocForm.cuJc}"/>"/></p>
<p>Tax number <input type="text" name="cuNsdjh" value="<c:out value="${bdCustdocForm.cuNsdjh}"/>"/></p>
<p>Registered capital <input type="text" name="cuZczj" value="<c:out value="${bdCustdocForm.cuZczj}"/>"/></p>
<p>Address <input type="text" name="cuAddr" value="<c:out value="${bdCustdocForm.cuAddr}"/>"/></p>
<p>Legal representative <input type="text" name="cuFrdb" value="<c:out value="${bdCustdocForm.cuFrdb}"/>"/></p>
<p>Contact <input type="text" name="cuLxr" value="<c:out value="${bdCustdocForm.cuLxr}"/>"/></p>
<p>Phone <input type="text" name="cuPhone" value="<c:out value="${bdCustdocForm.cuPhone}"/>"/></p>
<p>Fax <input type="text" name="cuZz" value="<c:out value="${bdCustdocForm.cuZz}"/>"/></p>
<p>SMS <input type="text" name="cuSms" value="<c:out value="${bdCustdocForm.cuSms}"/>"/></p>
<p>Post code <input type="text" name="cuPost" value="<c:out value="${bdCustdocForm.cuPost}"/>"/></p>
<p>Business scope <input type="text" name="cuJyfw" value="<c:out value="${bdCustdocForm.cuJyfw}"/>"/></p>
<p>Type <input type="text" name="cuType" value="<c:out value="${bdCustdocForm.cuType}"/>"/></p>
<p>Remark <input type="text" name="cuBz" value="<c:out value="${bdCustdocForm.cuBz}"/>"/></p>
<p>ERP id <input type="text" name="erpid" value="<c:out value="${bdCustdocForm.erpid}"/>"/></p>
<p>ERP name <input type="text" name="erpname" value="<c:out value="${bdCustdocForm.erpname}"/>"/></p>
<p>Area <select name="areaid"><c:forEach var="o" items="${areaList}"><option value="${o.areaid}"<c:if test="${o.areaid == bdCustdocForm.areaid}"> selected="selected"</c:if>><c:out value="${o.arName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refArea(form.areaid)"/></p>
<p>Trade <select name="tradeid"><c:forEach var="o" items="${tradeList}"><option value="${o.tradeid}"<c:if test="${o.tradeid == bdCustdocForm.tradeid}"> selected="selected"</c:if>><c:out value="${o.trName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refTrade(form.tradeid)"/></p>
<p>Economy type <select name="economyid"><c:forEach var="o" items="${economyList}"><option value="${o.economyid}"<c:if test="${o.economyid == bdCustdocForm.economyid}"> selected="selected"</c:if>><c:out value="${o.ecName}"/></option></c:forEach></select> <input type="button" value="Choose" onclick="refEconomy(form.economyid)"/></p>
<c:if test="${from != 'add'}">
<p>Sealed <select name="fc"><option value="0">no</option><option value="1"<c:if test="${bdCustdocForm.fc == 1}"> selected="selected"</c:if>>yes</option></select></p>
</c:if>
<c:if test="${from != 'see'}"><p><input type="submit" value="Save"/></p></c:if>
</form>
</body></html>
