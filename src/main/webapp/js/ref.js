/* Pickers: a ref function opens a picker page in a new window; the picker hands its choice
   back with opener.setRef(id, code, name), which fills the inputs the ref function was given. */
var refIdInput, refTextInput;
function openRef(url, idInput, textInput) {
  refIdInput = idInput;
  refTextInput = textInput;
  var selectid = idInput && idInput.value ? idInput.value : '';
  window.open(url + (url.indexOf('?') < 0 ? '?' : '&') + 'selectid=' + encodeURIComponent(selectid), '_blank',
      'width=520,height=560,scrollbars=yes,resizable=yes');
}
function setRef(id, code, name) {
  if (refIdInput) { refIdInput.value = id; if (refIdInput.onchange) refIdInput.onchange(); }
  if (refTextInput) refTextInput.value = name;
}
/* In a picker page: hand the clicked radio's row back (value = id, data-code, data-name) and close. */
function pickRef(radio) {
  opener.setRef(radio.value, radio.getAttribute('data-code'), radio.getAttribute('data-name'));
  window.close();
}
function refArea(idInput, textInput) { openRef('/bdArea.do?method=ref&fcbz=0', idInput, textInput); }
function refTrade(idInput, textInput) { openRef('/bdTrade.do?method=ref&fcbz=0', idInput, textInput); }
function refEconomy(idInput, textInput) { openRef('/bdEconomy.do?method=ref&fcbz=0', idInput, textInput); }
function refBusimode(idInput, textInput) { openRef('/bdBusimode.do?method=ref&fcbz=0', idInput, textInput); }
function refFytype(idInput, textInput) { openRef('/bdFytype.do?method=ref&fcbz=0', idInput, textInput); }
function refHttype(idInput, textInput) { openRef('/bdHttype.do?method=ref&fcbz=0', idInput, textInput); }
function refPaymode(idInput, textInput) { openRef('/bdPaymode.do?method=ref&fcbz=0', idInput, textInput); }
function refCorp(idInput, textInput) { openRef('/bdCorp.do?method=refcorp&fcbz=0', idInput, textInput); }
function refDept(idInput, textInput) { openRef('/bdDept.do?method=ref&fcbz=0', idInput, textInput); }
function refUser(idInput, textInput) { openRef('/bdUser.do?method=seleuser&fcbz=0', idInput, textInput); }
function refCust(idInput, textInput) { openRef('/bdCustdoc.do?method=selecust&fcbz=0', idInput, textInput); }
function refHyhouse(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refHyhouse', idInput, textInput); }
function refHylb(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refHylb', idInput, textInput); }
function refRpttype(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refRpttype', idInput, textInput); }
function refSwlb(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refSwlb', idInput, textInput); }
function refWjhj(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refWjhj', idInput, textInput); }
function refWjmj(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refWjmj', idInput, textInput); }
function refWjtype(idInput, textInput) { openRef('/jsp/pub/baseRef.jsp?script=refWjtype', idInput, textInput); }
