<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<html><head><title>Select customer</title><script src="/js/ref.js"></script>
<script type="text/javascript">
function showArea(areaid) {
  var r = new XMLHttpRequest();
  r.open('GET', '/bdCustdoc.do?method=getrecord&fcbz=<c:out value="${param.fcbz}"/>&areaid=' + areaid, true);
  r.onload = function () {
    var rows = document.getElementById('rows'), cells = r.responseXML ? r.responseXML.getElementsByTagName('cell') : [];
    rows.innerHTML = '';
    for (var i = 0; i < cells.length; i++) {
      var p = document.createElement('p'), rb = document.createElement('input');
      rb.type = 'radio'; rb.name = 'custdocid'; rb.value = cells[i].getAttribute('custdocid');
      rb.setAttribute('data-code', cells[i].getAttribute('cucode')); rb.setAttribute('data-name', cells[i].getAttribute('cuname'));
      rb.onclick = function () { pickRef(this); };
      p.appendChild(rb);
      p.appendChild(document.createTextNode(' ' + rb.getAttribute('data-code') + ' ' + rb.getAttribute('data-name')));
      rows.appendChild(p);
    }
  };
  r.send();
}
</script></head><body>
<h3>Select customer</h3>
<p>Area <select onchange="showArea(this.value)">
<c:forEach var="a" items="${areaList}"><option value="${a.areaid}"><c:out value="${a.arCode}"/> <c:out value="${a.arName}"/></option></c:forEach></select></p>
<form id="rows">
<c:forEach var="row" items="${custList}">
<p><input type="radio" name="custdocid" value="${row.custdocid}" onclick="pickRef(this)" data-code="<c:out value="${row.cuCode}"/>" data-name="<c:out value="${row.cuName}"/>"/> <c:out value="${row.cuCode}"/> <c:out value="${row.cuName}"/></p>
</c:forEach>
</form>
</body></html>
