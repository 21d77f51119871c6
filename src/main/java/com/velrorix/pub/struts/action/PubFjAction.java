/*
 * Struts action that serves stored-file records selected by the request parameter method:
 * download, inline content, path lookup, rename form, rename save and delete. execute requires a
 * session userid and records method, selfuncid and pageCurrent as request attributes before
 * dispatching. An unmatched method, including the default list, returns null. Each handler loads
 * the record by stable and fjid through the pubFjManager bean, and all except reName compare its
 * trimmed pwd with the request's pwd first. Handlers either forward to a view or write a short
 * text reply with ServletUtil.outmessage and return null, because the response is already written.
 */
package com.velrorix.pub.struts.action;

import com.velrorix.pub.business.PubFjManager;
import com.velrorix.pub.entity.PubFj;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PubFjAction extends Action {
    
	protected final Logger log = LogManager.getLogger(getClass());
	private Integer pagecurrent;
	
	private String userid;
    private String selfuncid = "";
    private String selown = "";
    private String templateid = "";

	/**
	 * Method execute
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	    String sOper;
	    Integer pagecurrent;
	    String userid;
	    String selfuncid;
	    
		HttpSession session = request.getSession();
        // A missing userid means there is no logged-in session, so the unline forward is taken
        // before any parameter is read.
        if(session.getAttribute("userid")==null) {
            return mapping.findForward("unline");
        } 
        userid = session.getAttribute("userid").toString();
       
        // method defaults to list, which matches no branch below, so such a request ends with
        // null.
        if(request.getParameter("method")!=null) {
            sOper = request.getParameter("method");
        } else {
            sOper="list";
        }
	    request.setAttribute("method", sOper);
	    
        selfuncid = "";
        if(request.getParameter("selfuncid")!=null) {
            selfuncid = request.getParameter("selfuncid");
        }
        request.setAttribute("selfuncid", selfuncid);

        // A non-numeric pageCurrent, for example "abc", falls back to page 1 instead of failing
        // the request.
        if(request.getParameter("pageCurrent")!=null) {
            try {
                pagecurrent  = Integer.parseInt(request.getParameter("pageCurrent"));
            } catch (NumberFormatException ex) {
                pagecurrent  = 1;
            }
        } else {
            pagecurrent  = 1;
        }
        request.setAttribute("pageCurrent", pagecurrent);
        
		request.setAttribute("actionName", "/pubFj.do");
		
		// downfile and downfile_pdf both reach downFile and differ only in appType ("" versus
		// "pdf"). getfilecontext, renamesave and delefile set no from attribute.
		if(sOper.equals("downfile")){
			request.setAttribute("from", "downfile");
	           return downFile(mapping, form, request, response, "");
		}else if(sOper.equals("downfile_pdf")){
			request.setAttribute("from", "downfile");
	           return downFile(mapping, form, request, response, "pdf");
		}else if(sOper.equals("downfilebypath")){
			request.setAttribute("from", "downfile");
	           return downFileByPath(mapping, form, request, response);
	    }else if(sOper.equals("getfilecontext")){
	           return getFileContext(mapping, form, request, response, "");
		}else if(sOper.equals("getpath")){
			request.setAttribute("from", "getpath");
	           return getPath(mapping, form, request, response);
		}else if(sOper.equals("rename")){
			request.setAttribute("from", "rename");
	           return reName(mapping, form, request, response);
		}else if(sOper.equals("renamesave")){
			return reNameSave(mapping, form, request, response);
		}else if(sOper.equals("delefile")){
			return delefile(mapping, form, request, response);
		}
		return null;
	}

	/**
	 * method getFileContext
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getFileContext(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response, String appType) {

		// Missing parameters become empty strings, so findByID and the pwd comparison never
		// receive null from the request.
		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		String pwd = "";
		if (request.getParameter("pwd") != null) {
			pwd = request.getParameter("pwd").trim();
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		// A missing record and a wrong pwd take the same pbnofile forward, so the caller cannot
		// tell them apart.
		if (func == null){
			return mapping.findForward("pbnofile");
		}
		if (!func.getPwd().trim().equals(pwd)){
			return mapping.findForward("pbnofile");
		}
		fileManager fileMga = new fileManager();
		// fileManager writes the content to the response itself, which is why null is returned and
		// Struts does not forward.
		fileMga.getFileContext(request, response, func.getFjType().trim(), func.getFjName().trim(), func.getFjPath().trim());
		return null;
	}
	
	/**
	 * method downFile
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward downFile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response, String appType) {

		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		String pwd = "";
		if (request.getParameter("pwd") != null) {
			pwd = request.getParameter("pwd").trim();
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		if (func == null){
			return mapping.findForward("pbnofile");
		}
		if (!func.getPwd().trim().equals(pwd)){
			return mapping.findForward("pbnofile");
		}
		fileManager fileMga = new fileManager();
		// Type, name and path are trimmed before use, so padding stored in the record does not
		// reach fileManager.
		fileMga.downFile(request, response, func.getFjType().trim(), func.getFjName().trim(), func.getFjPath().trim(), appType);
		return null;
	}

	public ActionForward getPath(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		String pwd = "";
		if (request.getParameter("pwd") != null) {
			pwd = request.getParameter("pwd").trim();
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		// Unlike the download handlers, getPath tells the two failures apart with the replies
		// nofile and pwderror.
		if (func == null){
			ServletUtil.outmessage(response, "nofile");
			return null;
		}
		if (!func.getPwd().trim().equals(pwd)){
			ServletUtil.outmessage(response, "pwderror");
			return null;
		}
		// On success the reply body is the stored path itself, trimmed.
		ServletUtil.outmessage(response, func.getFjPath().trim());
		return null;
	}

	public ActionForward downFileByPath(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String filepath = "";
		if (request.getParameter("filepath") != null) {
			filepath = request.getParameter("filepath");
		}

		// the file name is the last path segment
		String[] pathlist = filepath.split("\\/");
		// For filepath "wj/docs/a.txt" the split gives ["wj","docs","a.txt"], so the name sent is
		// "a.txt".
		String fjName = pathlist[pathlist.length - 1];
		// No record is looked up here, so an empty type is passed on.
		String fjExt = "";
		// only attachments, which are stored under /wj, are sent
		String sroot = request.getSession().getServletContext().getRealPath("/");
		// The requested location is the web root's real path joined with filepath; when it is not
		// inside that root's wj folder, the request gets the pbnofile forward.
		if (!fileManager.isInRoot(sroot + "/wj", sroot + filepath)) {
			return mapping.findForward("pbnofile");
		}
		
		fileManager fileMga = new fileManager();
		// fileManager receives the filepath as given in the request, not the joined absolute path
		// used for the check.
		fileMga.downFile(request, response, fjExt, fjName, filepath, "");
		return null;
	}
	
	/**
	 * Fills the rename form with stable, fjid and the current name; the pwd check happens later,
	 * in reNameSave.
	 */
	public ActionForward reName(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		if (func == null){
			return mapping.findForward("pbnofile");
		}
		request.setAttribute("stable", stable);
		request.setAttribute("fjid", sid);
		// A null stored name shows as an empty field.
		request.setAttribute("fjname", func.getFjName() == null ? "" : func.getFjName().trim());
		return mapping.findForward("reName");
	}

	public ActionForward reNameSave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		String fjname = "";
		if (request.getParameter("fjname") != null) {
			// The new name goes through dataConvert.getParaValueStr before it is saved.
			fjname = dataConvert.getParaValueStr(request.getParameter("fjname"));
		}
		String pwd = "";
		if (request.getParameter("pwd") != null) {
			pwd = request.getParameter("pwd").trim();
		}
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		if (func == null){
			// A missing record gets its own text reply here, not the nofile reply that getPath
			// sends.
			ServletUtil.outmessage(response, "记录未找到！");
			return null;
		}
		if (!func.getPwd().trim().equals(pwd)){
			ServletUtil.outmessage(response, "pwderror");
			return null;
		}

		// Success is signalled by the reply "9", the same code delefile uses; on an exception its
		// message is sent back instead.
		try{
			fjMga.updateFjName(stable, sid, fjname);
			ServletUtil.outmessage(response, "9");
		}catch(Exception e){
			ServletUtil.outmessage(response, e.getMessage());
		}
		
		return null;
	}

	public ActionForward delefile(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String stable = "";
		if (request.getParameter("stable") != null) {
			stable = request.getParameter("stable");
		}
		String sid = "";
		if (request.getParameter("fjid") != null) {
			sid = request.getParameter("fjid");
		}
		String pwd = "";
		if (request.getParameter("pwd") != null) {
			pwd = request.getParameter("pwd").trim();
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		PubFj func = fjMga.findByID(stable, sid);
		// A missing record and a wrong pwd both answer pwderror here.
		if (func == null || !func.getPwd().trim().equals(pwd)){
			ServletUtil.outmessage(response, "pwderror");
			return null;
		}
		try{
			// The request is passed through to deleteFjByFjid along with table and id.
			fjMga.deleteFjByFjid(stable, sid, request);
			ServletUtil.outmessage(response, "9");
		}catch(Exception e){
			ServletUtil.outmessage(response, e.getMessage());
		}
		
		return null;
	}
}
