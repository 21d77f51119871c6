/*
 * Manages bill-number rule records through one Struts action: a paged keyword list, the add and
 * edit form, saving new or changed rules, and deletion. execute turns away requests with no
 * session user, reads the "method" parameter (default "list") and hands off to one handler. Before
 * that it stores method, selfuncid, pageCurrent and actionName as request attributes, which the
 * handlers and views read. Each handler fetches SysBillroleManager from Spring by bean name.
 * Successful saves and deletes go through writeLog, which reads the selfuncid attribute, so the
 * handlers must be reached through execute for the log to carry the function id.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysBillroleManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.sys.struts.form.SysBillroleForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class SysBillroleAction extends Action
{
	private Integer												pagecurrent;
	private String												userid;
    String                                                      username = "";
    private String                                              selfuncid = "";
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		// The login check comes before any other work, so a request without a session user gets
		// the "unline" forward and touches no data.
		HttpSession session = request.getSession();
		if(session.getAttribute("userid")==null)
		{
			return mapping.findForward("unline");
		}
		String userid = session.getAttribute("userid").toString();
		String username = session.getAttribute("username").toString().trim();
		String sOper;
		if(request.getParameter("method") != null)
		{
			sOper = (String) request.getParameter("method");
		}
		else
		{
			// Any missing or unrecognised method value falls through to the final else and shows
			// the list.
			sOper = "list";
		}
		request.setAttribute("method", sOper);
        String selfuncid = "";
        if(request.getParameter("selfuncid")!=null){
        	selfuncid=(String)request.getParameter("selfuncid");
        }
        request.setAttribute("selfuncid", selfuncid);
        Integer pagecurrent;
		// A value that fails to parse falls back to 1: "abc" gives 1, an absent parameter gives 1,
		// and "3" gives 3. A parsed value is kept as given, including 0 or negatives.
		if(request.getParameter("pageCurrent") != null)
		{
			try
			{
				pagecurrent = Integer.parseInt((String) request.getParameter("pageCurrent"));
			}catch (NumberFormatException ex)
			{
				pagecurrent = 1;
			}
		}
		else
		{
			pagecurrent = 1;
		}
		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("actionName", "/sysBillrole.do");
		if(sOper.equals("add"))
		{
			request.setAttribute("from", "add");
			// A new form starts with 5 levels, the same default that edit uses when a stored rule
			// has no level count.
			request.setAttribute("bilevels", (short)5);
			return (mapping.findForward("edit"));
		}else if(sOper.equals("save"))
		{
			// "from" is set before saving as well, so a duplicate error that redisplays the edit
			// view keeps it in add mode.
			request.setAttribute("from", "add");
			return (addsave(mapping, form, request, response));
		}else if(sOper.equals("edit"))
        {
			request.setAttribute("from", "edit");
			return (edit(mapping, form, request, response));
		}else if(sOper.equals("editsave"))
        {
			request.setAttribute("from", "edit");
			return (editsave(mapping, form, request, response));
		}else if(sOper.equals("dele"))
        {
			return (dele(mapping, form, request, response));
		}else{
			return (view(mapping, form, request, response));
		}
	}

	/**
	 * Builds one page of 20 rows. The manager's getListByKey filters it by key and keyword, and
	 * the same pageObject is then handed to the list view.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
        PageObject pageObject = new PageObject();
        int pageSize = 20;
        String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
        // A null keyword skips the quote replacement. Otherwise each single quote becomes a
        // full-width quote before both key and keyword pass through nickSqlIn.
        if(keyword !=null){
			keyword = keyword.replaceAll("'","‘");
		}
        String key = (String) request.getParameter("key");
        key = stringConvert.nickSqlIn(key);
        keyword = stringConvert.nickSqlIn(keyword);
        pageObject.setPageSize(pageSize);
        // Reads the page number that execute stored. It falls back to 1 if this method is reached
        // without that attribute.
        Integer pagecurrent = (Integer) request.getAttribute("pageCurrent");
        pageObject.setPageCurrent(pagecurrent == null ? 1 : pagecurrent);
        SysBillroleManager billMga = (SysBillroleManager)SpringHelper.getBean("sysBillroleManager");
        List lSwlb = billMga.getListByKey(key,keyword,pageObject);
        request.setAttribute("pageObject",pageObject);
        request.setAttribute("dataList",lSwlb);
        request.setAttribute("keyword",keyword);
        request.setAttribute("key",key);
		return (mapping.findForward("list"));
	}
	/**
	 * Validation order matters: the code is checked before the name, and the first duplicate
	 * returns to the edit form. Only one error message is shown at a time.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		SysBillroleForm bForm = (SysBillroleForm) form;
		SysBillroleManager SysBillroleMga = (SysBillroleManager) SpringHelper.getBean("sysBillroleManager");
		String BiCode = bForm.getBiCode();
		String BiName = bForm.getBiName();
		ActionMessages errors = new ActionMessages();
		if(SysBillroleMga.isExistByCode(BiCode))
		{
			errors.add("codeerror", new ActionMessage("public.recordexist", BiCode));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}
		if(SysBillroleMga.isExistByName(BiName))
		{
			errors.add("nameerror", new ActionMessage("public.recordexist", BiName));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}
		SysBillrole Swlb = new SysBillrole();
		String spk = "";
		// The primary key comes from IdFactory with the "SYS" argument, not from the form, so any
		// id on the form is ignored for new records.
		spk = IdFactory.getID("SYS");
		Swlb.setBillroleid(spk);
		Swlb.setBiCode(BiCode);
		Swlb.setBiName(BiName);
		Swlb.setBiLevels(bForm.getBiLevels());
		Swlb.setBiNo1Type(bForm.getBiNo1Type());
		Swlb.setBiNo1Len(bForm.getBiNo1Len());
		Swlb.setBiNo1Sep(bForm.getBiNo1Sep());
		Swlb.setBiNo2Type(bForm.getBiNo2Type());
		Swlb.setBiNo2Len(bForm.getBiNo2Len());
		Swlb.setBiNo2Sep(bForm.getBiNo2Sep());
		Swlb.setBiNo3Type(bForm.getBiNo3Type());
		Swlb.setBiNo3Len(bForm.getBiNo3Len());
		Swlb.setBiNo3Sep(bForm.getBiNo3Sep());
		Swlb.setBiNo4Type(bForm.getBiNo4Type());
		Swlb.setBiNo4Len(bForm.getBiNo4Len());
		Swlb.setBiNo4Sep(bForm.getBiNo4Sep());
		Swlb.setBiNo5Type(bForm.getBiNo5Type());
		Swlb.setBiNo5Len(bForm.getBiNo5Len());
		Swlb.setBiNo5Sep(bForm.getBiNo5Sep());
		Swlb.setBiExample(bForm.getBiExample());
		// New rules start with dr and fc at 0. Later edits copy fc from the form and leave dr as
		// stored.
		Swlb.setDr(new Short((short)0));
		Swlb.setFc(new Short((short)0));
		// ts records the save time and is refreshed the same way on every edit.
		java.util.Date ts = new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		Swlb.setTs(ts);
		// The new record is persisted through update rather than a separate insert call.
		SysBillroleMga.update(Swlb);
		// Logged only after the save call returns, with the trimmed rule name.
		writeLog(request, "添加单据号规则："+Swlb.getBiName().trim());
		// Overwrites the method attribute set in execute, so the "goto" view sees "save" as the
		// completed operation.
		request.setAttribute("method", "save");
		return (mapping.findForward("goto"));
	}

	public ActionForward editsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		SysBillroleForm bForm = (SysBillroleForm) form;
		SysBillroleManager billMga = (SysBillroleManager) SpringHelper.getBean("sysBillroleManager");
		SysBillrole Swlb = null;
		// The id is trimmed before lookup, and no lookup happens when the form carries no id.
		if(bForm.getBillroleid()!=null)Swlb = billMga.findByID(bForm.getBillroleid().trim());
		ActionMessages errors = new ActionMessages();
		// A missing id and a record that no longer exists both return to the edit form with the
		// same system error.
		if(bForm.getBillroleid() == null || Swlb==null)
		{
			errors.add("codeerror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}else{
			// Duplicate checks pass the record's own id together with the trimmed code or name. A
			// hit redisplays the form with the untrimmed value in the message.
			if(billMga.isExistByCodeID(bForm.getBiCode().trim(),bForm.getBillroleid().trim()))
			{
				errors.add("codeerror", new ActionMessage("public.recordexist", bForm.getBiCode()));
				saveErrors(request, errors);
				return (mapping.findForward("edit"));
			}
			
			if(billMga.isExistByNameID(bForm.getBiName().trim(),bForm.getBillroleid().trim()))
			{
				errors.add("nameerror", new ActionMessage("public.recordexist", bForm.getBiName()));
				saveErrors(request, errors);
				return (mapping.findForward("edit"));
			}
			// Unlike addsave, code and name are stored trimmed here.
			Swlb.setBiCode(bForm.getBiCode().trim());
			Swlb.setBiName(bForm.getBiName().trim());
			Swlb.setBiLevels(bForm.getBiLevels());
			Swlb.setBiNo1Type(bForm.getBiNo1Type());
			Swlb.setBiNo1Len(bForm.getBiNo1Len());
			Swlb.setBiNo1Sep(bForm.getBiNo1Sep());
			Swlb.setBiNo2Type(bForm.getBiNo2Type());
			Swlb.setBiNo2Len(bForm.getBiNo2Len());
			Swlb.setBiNo2Sep(bForm.getBiNo2Sep());
			Swlb.setBiNo3Type(bForm.getBiNo3Type());
			Swlb.setBiNo3Len(bForm.getBiNo3Len());
			Swlb.setBiNo3Sep(bForm.getBiNo3Sep());
			Swlb.setBiNo4Type(bForm.getBiNo4Type());
			Swlb.setBiNo4Len(bForm.getBiNo4Len());
			Swlb.setBiNo4Sep(bForm.getBiNo4Sep());
			Swlb.setBiNo5Type(bForm.getBiNo5Type());
			Swlb.setBiNo5Len(bForm.getBiNo5Len());
			Swlb.setBiNo5Sep(bForm.getBiNo5Sep());
			Swlb.setBiExample(bForm.getBiExample());
			// fc comes from the form on edit, while dr is left as it was loaded.
			Swlb.setFc(bForm.getFc());
			java.util.Date ts = new java.util.Date();
			ts.setTime(System.currentTimeMillis());
			Swlb.setTs(ts);
			billMga.update(Swlb);
			writeLog(request, "修改单据号规则："+Swlb.getBiName().trim());
			return (mapping.findForward("goto"));
		}
	}

	public ActionForward dele(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		String sid = "";
		// Without an id parameter the lookup runs with an empty string.
		if(request.getParameter("id") != null)
		{
			sid = (String) request.getParameter("id");
		}
		SysBillroleManager billMga = (SysBillroleManager) SpringHelper.getBean("sysBillroleManager");
        SysBillrole func = billMga.findByID(sid);
        // When the record is not found, an alert is written straight to the response. Returning
        // null tells Struts not to forward anywhere.
        if(func==null){
             ServletUtil.alert(response, "信息已不存在，删除操作失败");
             return null;
        }
		// remove takes a list of ids, so the single id is wrapped in a one-element list.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try
		{
			billMga.remove(li);
			// The log entry uses the name read before removal and is written only when remove
			// throws nothing.
			writeLog(request, "删除单据号规则："+func.getBiName().trim());
		}catch (DaoException e)
		{
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("systemerror", e.getMessage()));
			saveErrors(request, errors);
			return (mapping.findForward("systemerror"));
		}catch (RefrenceException e)
		{
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
			saveErrors(request, errors);
			return mapping.findForward("systemerror");
		}
		return (mapping.findForward("goto"));
	}

	/**
	 * Fills the form from the stored rule. When the id matches nothing, the form is left as it is
	 * and the edit view is still shown.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		String sid = "";
		if(request.getParameter("id") != null)
		{
			sid = (String) request.getParameter("id");
		}
		SysBillroleManager billMga = (SysBillroleManager) SpringHelper.getBean("sysBillroleManager");
		SysBillrole Swlb = billMga.findByID(sid);
        if(Swlb!=null)
        {
			SysBillroleForm bForm = (SysBillroleForm) form;
			bForm.setBiCode(Swlb.getBiCode().trim());
			bForm.setBiName(Swlb.getBiName().trim());
			bForm.setBillroleid(Swlb.getBillroleid().trim());
			// Null stored values get form defaults: 0 for flags, types and lengths, an empty
			// string for separators and the example, and 5 for the level count.
			bForm.setFc(Swlb.getFc()==null?(short)0:Swlb.getFc().shortValue());
			bForm.setBiLevels(Swlb.getBiLevels()==null?(short)5:Swlb.getBiLevels().shortValue());
			bForm.setBiNo1Type(Swlb.getBiNo1Type()==null?(short)0:Swlb.getBiNo1Type().shortValue());
			bForm.setBiNo1Len(Swlb.getBiNo1Len()==null?(short)0:Swlb.getBiNo1Len().shortValue());
			bForm.setBiNo1Sep(Swlb.getBiNo1Sep()==null?"":Swlb.getBiNo1Sep().trim());
			bForm.setBiNo2Type(Swlb.getBiNo2Type()==null?(short)0:Swlb.getBiNo2Type().shortValue());
			bForm.setBiNo2Len(Swlb.getBiNo2Len()==null?(short)0:Swlb.getBiNo2Len().shortValue());
			bForm.setBiNo2Sep(Swlb.getBiNo2Sep()==null?"":Swlb.getBiNo2Sep().trim());
			bForm.setBiNo3Type(Swlb.getBiNo3Type()==null?(short)0:Swlb.getBiNo3Type().shortValue());
			bForm.setBiNo3Len(Swlb.getBiNo3Len()==null?(short)0:Swlb.getBiNo3Len().shortValue());
			bForm.setBiNo3Sep(Swlb.getBiNo3Sep()==null?"":Swlb.getBiNo3Sep().trim());
			bForm.setBiNo4Type(Swlb.getBiNo4Type()==null?(short)0:Swlb.getBiNo4Type().shortValue());
			bForm.setBiNo4Len(Swlb.getBiNo4Len()==null?(short)0:Swlb.getBiNo4Len().shortValue());
			bForm.setBiNo4Sep(Swlb.getBiNo4Sep()==null?"":Swlb.getBiNo4Sep().trim());
			bForm.setBiNo5Type(Swlb.getBiNo5Type()==null?(short)0:Swlb.getBiNo5Type().shortValue());
			bForm.setBiNo5Len(Swlb.getBiNo5Len()==null?(short)0:Swlb.getBiNo5Len().shortValue());
			bForm.setBiNo5Sep(Swlb.getBiNo5Sep()==null?"":Swlb.getBiNo5Sep().trim());
			bForm.setBiExample(Swlb.getBiExample()==null?"":Swlb.getBiExample().trim());
			// Repeats the level count as a request attribute, as the add path does, with the same
			// default of 5.
			request.setAttribute("bilevels", Swlb.getBiLevels()==null?(short)5:Swlb.getBiLevels().shortValue());
		}
		return mapping.findForward("edit");
	}

	/**
	 * Takes the user id and trimmed user name from the session and the function id from the
	 * request attribute (empty when absent), and adds the client's remote address.
	 */
	private void writeLog(HttpServletRequest request, String content)
	{
		HttpSession session = request.getSession();
		String funcid = (String) request.getAttribute("selfuncid");
		syslogManager.log(session.getAttribute("userid").toString(), session.getAttribute("username").toString().trim(), funcid == null ? "" : funcid, content, request.getRemoteAddr());
	}
}
