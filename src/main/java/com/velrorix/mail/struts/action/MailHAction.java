/*
 * Struts action for a per-user internal mail module, driven by the "method" request parameter. It
 * can compose, send, list, read, delete and download mail, and can report mailbox usage. execute
 * checks that the session has a logged-in user and fills the shared fields userid and pagecurrent
 * from the request. It then calls one handler, and each handler reads those fields. Data work goes
 * to manager beans fetched from SpringHelper, and each handler ends by forwarding to a named view
 * or by writing a plain text reply.
 */
package com.velrorix.mail.struts.action;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.mail.business.MailBManager;
import com.velrorix.mail.business.MailFjManager;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailB;
import com.velrorix.mail.entity.MailFj;
import com.velrorix.mail.entity.MailH;
import com.velrorix.mail.struts.form.MailHForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.fileManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class MailHAction extends Action {
	protected final Logger log = LogManager.getLogger(getClass());
	/**
	 * Page number for the list handlers; execute sets it on every request before any handler runs.
	 */
	private Integer pagecurrent;
	/**
	 * Current user's id, copied from the session by execute; every ownership check and every
	 * per-user query uses it.
	 */
	private String userid;
	private String selfuncid="";
	private String selown = "";
	private String templateid = "";
	/**
	 * Struts shares one Action instance across requests, so userid, pagecurrent and selfuncid live
	 * on that instance; synchronized keeps one request's values from being overwritten by another
	 * request while its handler runs.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// A session without "userid" goes to "unline" before any parameter is read, so no handler
		// ever sees a null userid.
		if(session.getAttribute("userid")==null)
			return mapping.findForward("unline");
		else
			userid=session.getAttribute("userid").toString();
		String sOper ;
		//----------------------------------------------------设置toolbar参数
		if(request.getParameter("method")!=null){
			sOper=request.getParameter("method");
		}else
			sOper ="list";
		request.setAttribute("method", sOper);
		//当前功能id 
		selfuncid="";
		if(request.getParameter("selfuncid")!=null){
			selfuncid=request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		//------------------------------------------------设置分页参数
		if(request.getParameter("pageCurrent")!=null){
			// A non-numeric page such as "abc" falls back to page 1 rather than failing the
			// request.
			try{
				pagecurrent=Integer.parseInt(request.getParameter("pageCurrent"));
			}catch(NumberFormatException ex){
				pagecurrent =1;
			}
		}else
			pagecurrent=1;		//当前起始位
		request.setAttribute("pageCurrent", pagecurrent);	
		request.setAttribute("actionName","/MailH.do");
		//-------------------------------------------------分流

		if(sOper.equals("add"))
		{
			request.setAttribute("from", "add");
			return add(mapping, form, request, response);
		}else if(sOper.equals("save"))
		{
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		}else if(sOper.equals("readsendmail"))
		{
			request.setAttribute("from", "readsendmail");
			return readsendmail(mapping, form, request, response);
		}else if(sOper.equals("readgetmail"))
		{
			request.setAttribute("from", "readgetmail");
			return readgetmail(mapping, form, request, response);
		}else if(sOper.equals("sendlist"))
		{
			request.setAttribute("from", "sendlist");
			return view_send(mapping, form, request, response);
		}else if(sOper.equals("getlist"))
		{
			request.setAttribute("from", "getlist");
			return view_get(mapping, form, request, response);
		}else if(sOper.equals("getjunklist"))
		{
			request.setAttribute("from", "getjunklist");
			return view_junk(mapping, form, request, response);
		}else if(sOper.equals("deleget"))
		{
			request.setAttribute("from", "deleget");
			return deleget(mapping, form, request, response);
		}else if(sOper.equals("delesend"))
		{
			request.setAttribute("from", "delesend");
			return delesend(mapping, form, request, response);
		}else if(sOper.equals("downfile"))
		{
			request.setAttribute("from", "downfile");
			return downFile(mapping, form, request, response);
		}else if(sOper.equals("mailinfo"))
		{
			request.setAttribute("from", "mailinfo");			
			return mailinfo(mapping, form, request, response);
		}else{	
			// Any unrecognised method shows the inbox list (view_get).
			return view_get(mapping, form, request, response);
		}
	}


	/**
	 * Prepares the compose form. oprtype "back" (reply) and "zf" (forward) preload an existing
	 * mail given by pkmail; any other value gives an empty form.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sid="";
		if(request.getParameter("pkmail")!=null){
			sid=request.getParameter("pkmail");
		}else
			sid="";
		String oprtype="";
		if(request.getParameter("oprtype")!=null){
			oprtype=request.getParameter("oprtype").trim();
		}else
			oprtype="";
		
		MailH mailbean=null;
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");		
		List fjList=null;
		// A preloaded mail is dropped when canRead rejects it, so the form then comes up empty, as
		// for a new mail.
		if(oprtype.equals("back")
				||oprtype.equals("zf")){
			mailbean=(MailH)MailHMga.findByID(sid);
			if(mailbean!=null&&!canRead(mailbean,request.getParameter("bid"))){
				mailbean=null;
			}
		}if(mailbean!=null&&oprtype.equals("zf")){
			fjList=MailHMga.getFjList(sid);
		}
		
		if(mailbean!=null){
			// A reply addresses the original sender and adds a reply prefix to the subject; a
			// forward leaves the recipient blank and keeps the subject.
			if(oprtype.equals("back")){
				request.setAttribute("getOpr",mailbean.getBdUser().getUserid().trim());
				request.setAttribute("getOprName",mailbean.getBdUser().getUsName().trim());
				request.setAttribute("mailHead","回复:"+mailbean.getMailHead().trim());
			}else{
				request.setAttribute("getOpr","");
				request.setAttribute("getOprName","");
				request.setAttribute("mailHead",mailbean.getMailHead().trim());
			}
			request.setAttribute("mailNote", mailbean.getMailNote().trim());
		}else{
			request.setAttribute("getOpr","");
			request.setAttribute("getOprName","");
			request.setAttribute("mailHead","");
			request.setAttribute("mailNote", "");
		}
		request.setAttribute("fjList", fjList);	
		return mapping.findForward("add");
	
	}
	
	
	/**
	 * Same query as view_send (the user's sent mail), but forwards to "list".
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		//----------------------------------------------------------设置分页控制参数
		PageObject pageObject=new PageObject();
		int pageSize = 20 ;
		pageObject.setPageSize(pageSize);   //每页最大记录数
		pageObject.setPageCurrent(pagecurrent);  //当前页号
			
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		List laction=null;
		
		laction=MailHMga.getSendMailList(userid,pageObject);
		
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", laction);

		return mapping.findForward("list");
	}
	/**
	 * Sent-mail list, 20 rows per page, at the page held in pagecurrent.
	 */
	public ActionForward view_send(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		//----------------------------------------------------------设置分页控制参数
		PageObject pageObject=new PageObject();
		int pageSize = 20 ;
		pageObject.setPageSize(pageSize);   //每页最大记录数
		pageObject.setPageCurrent(pagecurrent);  //当前页号
			
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		List laction=null;
		
		laction=MailHMga.getSendMailList(userid,pageObject);
		
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", laction);

		return mapping.findForward("sendlist");
	}
	
	/**
	 * Inbox list, 20 rows per page.
	 */
	public ActionForward view_get(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//----------------------------------------------------------设置分页控制参数
		PageObject pageObject=new PageObject();
		int pageSize = 20 ;
		pageObject.setPageSize(pageSize);   //每页最大记录数
		pageObject.setPageCurrent(pagecurrent);  //当前页号
			
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		List laction=null;
		
		laction=MailHMga.getGetMailList(userid,pageObject);
		
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", laction);

		return mapping.findForward("getlist");
	}
	
	/**
	 * Junk list, 20 rows per page.
	 */
	public ActionForward view_junk(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		//----------------------------------------------------------设置分页控制参数
		PageObject pageObject=new PageObject();
		int pageSize = 20 ;
		pageObject.setPageSize(pageSize);   //每页最大记录数
		pageObject.setPageCurrent(pagecurrent);  //当前页号
			
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		List laction=null;
		
		laction=MailHMga.getJunkList(userid,pageObject);
		
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", laction);

		return mapping.findForward("getjunklist");
	}
	
	/**
	 * Sends a composed mail. First the recipients are registered through saveMailB; the result
	 * flag decides whether the header and attachments are stored or the new uploads are thrown
	 * away.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		MailHForm bForm=(MailHForm)form;

		MailHManager mailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		String mailHead=bForm.getMailHead().trim();
		String mailNote=bForm.getMailNote();
		// Double quotes become single quotes first, so the following replace, written with single
		// quotes, also matches markup that used double quotes and sets the Play value from 0 to 1.
		String sr = mailNote.replaceAll("\"", "'" );
		sr = sr.replaceAll("'Play' VALUE='0'", "'Play' VALUE='1'");
		Date ts=new Date();
		
		ts.setTime(System.currentTimeMillis());
		// Mail-delete status: 4 by default, and 0 only when SaveFjx is exactly "0" after trimming,
		// which keeps a sender copy.
		short ndele=4;
		if(request.getParameter("SaveFjx")!=null
				&&request.getParameter("SaveFjx").trim().equals("0")){
			ndele=0;
		}
		MailH bean = new MailH(); 
		String spk="";
		spk=IdFactory.getID("MAIL");
		bean.setPkMail(spk); 
		bean.setMailDate(ts); 
		bean.setMailHead(mailHead); 
		bean.setMailNote(sr);
		bean.setMailIp(request.getRemoteAddr());
		bean.setMailDele(ndele);
		//计算邮件大小
		int nSize=0;
		fileManager fMga = new fileManager();
		nSize=fMga.getFjSize(bForm.getFjFiles().trim());
		nSize+=mailNote.length();
		
		bean.setMailSize(nSize);
		
		BdUser userbean=new BdUser();
		userbean.setUserid(userid);
		bean.setBdUser(userbean); 
		
		
		// The first character of the returned string is a status flag and the rest is a message;
		// for example "1done" gives flag "1" and sendresult "done".
		String sReturn=mailHMga.saveMailB(spk,bForm.getGetOpr().trim(),nSize);
		String sFlag=sReturn.substring(0,1);
		// Files the user removed from the form are deleted whether or not the send succeeds.
		fileManager.deleteFj(request,bForm.getDeleteFiles().trim());
		
		if(sFlag.trim().equals("1")){
			mailHMga.saveFj(spk,bForm.getFjFiles().trim());
			// The header is stored after its attachments are saved under the same id.
			mailHMga.update(bean);
			request.setAttribute("mailboxfull", "no");
			// Only a kept sender copy is checked against the quota.
			if(ndele==0){
				int mailBoxSize=mailHMga.getMailBoxSize(userid);
				BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
				int defSize=userMga.getDefMailSize(userid);
				// mailBoxSize is scaled by 1024 and defSize by 1024*1024 before comparing; with
				// defSize 20 the limit is 20971520, and 20000*1024 + 600000 = 21080000 exceeds it.
				// The copy is then re-marked with status 4 and mailboxfull is set to "yes".
				if(mailBoxSize*1024+nSize>defSize*1024*1024){
					bean.setMailDele((short)4);
					mailHMga.update(bean);
					request.setAttribute("mailboxfull", "yes");
				}
			}
			
																			
			request.setAttribute("sendresult", sReturn.substring(1,sReturn.length()).trim());
			request.setAttribute("method", "save");
			return mapping.findForward("sendscuess");
		}else{
			// On failure the newly uploaded attachment files are deleted too, along with the
			// removed ones.
			fileManager.deleteFj(request,bForm.getFjFiles().trim());
			request.setAttribute("sendresult", sReturn.substring(1,sReturn.length()));
			return mapping.findForward("sendfail");
		}

	}
	/**
	 * Deletes one mail header by id. It writes "FAIL" or "SUCCESS" straight to the response and
	 * returns null so no view is forwarded; only manager exceptions lead to the "systemerror"
	 * page.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

	
		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
	
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		MailH func = (MailH)MailHMga.findByID(sid);

		if(func==null){
			ServletUtil.outmessage(response,"FAIL");
			return null;
		}
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try{
			MailHMga.remove(li);
		}catch(DaoException e){
			// The two exception types use different message keys ("systemerror" and
			// "error.systemerror"), both saved under the "systemerror" property.
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("systemerror",e.getMessage() ));
			this.saveErrors(request, errors);
			return mapping.findForward("systemerror");
		} catch (RefrenceException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror",e.getMessage() ));
			this.saveErrors(request, errors);
			return mapping.findForward("systemerror");
		}
		ServletUtil.outmessage(response,"SUCCESS");
		return null;
	}
	/**
	 * Streams an attachment by id. A missing pwd parameter is compared as an empty string, so the
	 * file is sent only when the trimmed stored password matches exactly; otherwise it forwards to
	 * "pbnofile".
	 */
	public ActionForward downFile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
		String pwd="";
		if(request.getParameter("pwd")!=null){
			pwd=request.getParameter("pwd").trim();
		}else
			pwd="";
		MailFjManager MailFjMga = (MailFjManager)SpringHelper.getBean("mailFjManager");
		MailFj func = (MailFj)MailFjMga.findByID(sid);
		if(func==null){
			return mapping.findForward("pbnofile");
		}else{
			if(!func.getPwd().trim().equals(pwd)){
				return mapping.findForward("pbnofile");
			}else{
				fileManager fileMga=new fileManager();
				// The file is written straight to the response, so the method returns null instead
				// of a forward.
				fileMga.downFile(request,response,
						func.getFjType().trim(),func.getFjName().trim(),func.getFjPath().trim(),"");
			}
		}
		return null;
	}
	
	/**
	 * Shows a sent mail only to its sender; anyone else gets a plain "FAIL" reply.
	 */
	public ActionForward readsendmail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
	
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		MailH func = (MailH)MailHMga.findByID(sid);

		if(func==null||!userid.equals(func.getBdUser().getUserid().trim())){
			ServletUtil.outmessage(response,"FAIL");
			return null;
		}
		List fjList=MailHMga.getFjList(sid);
		request.setAttribute("fjList",fjList);
		request.setAttribute("mailbean",func);
		return mapping.findForward("readsendmail");
	}
	
	/** Its sender may see a mail, and so may the owner of the mail's box entry bid. */
	private boolean canRead(MailH mail, String bid) {
		// A missing bid is looked up as an empty id.
		MailB own = (MailB)((MailBManager)SpringHelper.getBean("mailBManager")).findByID(bid==null?"":bid);
		// Access through a box entry needs all three conditions: the entry exists, it points at
		// this same mail key, and it belongs to the current user.
		return userid.equals(mail.getBdUser().getUserid().trim())||own!=null&&own.getMailH().getPkMail().trim().equals(mail.getPkMail().trim())&&userid.equals(own.getBdUser().getUserid().trim());
	}

	/**
	 * Shows a received mail, with the mail id in "id" and the recipient box entry in "bid". Access
	 * is checked with canRead before anything is shown or changed.
	 */
	public ActionForward readgetmail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
	
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		MailH func = (MailH)MailHMga.findByID(sid);

		if(func==null||!canRead(func,request.getParameter("bid"))){
			ServletUtil.outmessage(response,"FAIL");
			return null;
		}
		List fjList=MailHMga.getFjList(sid);
		request.setAttribute("fjList",fjList);
		request.setAttribute("mailbean",func);
		// sid is reused here for the box entry id, which is also passed to the view as pkMailb, or
		// "" when bid is absent.
		if(request.getParameter("bid")!=null){
			sid=request.getParameter("bid");
		}else
			sid="";
		MailBManager MailBMga = (MailBManager)SpringHelper.getBean("mailBManager");
		MailB mailb = (MailB)MailBMga.findByID(sid);
		// Only the current user's own box entry is marked read, so a sender opening the mail
		// through someone else's entry leaves its read flag unchanged.
		if(mailb!=null&&userid.equals(mailb.getBdUser().getUserid().trim())){
			mailb.setMailRead((short)1);
			MailBMga.update(mailb);
		}
		request.setAttribute("pkMailb",sid);
		String oprtype="";
		if(request.getParameter("oprtype")!=null){
			oprtype=request.getParameter("oprtype").trim();
		}
		request.setAttribute("oprtype",oprtype);
		return mapping.findForward("readgetmail");
	}


	/**
	 * Deletes a received mail through the manager, then shows the list named by oprtype: "junk"
	 * shows junk, anything else shows the inbox.
	 */
	public ActionForward deleget(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
		String sFlag="";
		if(request.getParameter("flag")!=null){
			sFlag=request.getParameter("flag").trim();
		}else
			sFlag="";
		short nFlag=1;
		// flag "4" gives status 4; any other or missing flag gives 1.
		if(sFlag.equals("4")){
			nFlag=4;
		}
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");		
		MailHMga.deleGetMail(sid,nFlag,request);
		
		String oprtype="";
		if(request.getParameter("oprtype")!=null){
			oprtype=request.getParameter("oprtype").trim();
		}
		
		if(oprtype.equals("junk")){
			return view_junk(mapping, form, request, response);
		}else{
			return view_get(mapping, form, request, response);
		}
	}
    

	/**
	 * Deletes a sent mail, always with status 4, then shows the sent list.
	 */
	public ActionForward delesend(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}else
			sid="";
		short nFlag=4;
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");		
		MailHMga.deleSendMail(sid,nFlag,request);
		
		return view_send(mapping, form, request, response);
	}
	
	/**
	 * Collects quota and usage figures for the mailbox summary page.
	 */
	public ActionForward mailinfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		int defMailSize=userMga.getDefMailSize(userid);
		// A user with no configured quota is shown 20.
		if(defMailSize==0)
			defMailSize=20;
		
		MailHManager MailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
		int mailBoxSize=MailHMga.getMailBoxSize(userid);
		int getBoxSize=MailHMga.getGetBoxSize(userid);
		int sendBoxSize=MailHMga.getSendBoxSize(userid);
		int junkBoxSize=MailHMga.getJunkBoxSize(userid);
		
		request.setAttribute("defMailSize", defMailSize); 
		request.setAttribute("mailBoxSize", mailBoxSize); //邮件总量（Kb）
		request.setAttribute("getBoxSize", getBoxSize); //收信箱邮件量（K）		
		request.setAttribute("sendBoxSize", sendBoxSize); //发信箱邮件量（K）
		request.setAttribute("junkBoxSize", junkBoxSize); //废信箱邮件量（K）
		
		request.setAttribute("getMails", MailHMga.getGetMails(userid)); //收件量
		request.setAttribute("getNoReadMails", MailHMga.getGetNoReadMails(userid)); //未读邮件数
		request.setAttribute("sendMails", MailHMga.getSendMails(userid)); //发件量
		request.setAttribute("junkMails", MailHMga.getJunkMails(userid)); //废件量
		
		
		return mapping.findForward("mailinfo");
	}
	
	
}
