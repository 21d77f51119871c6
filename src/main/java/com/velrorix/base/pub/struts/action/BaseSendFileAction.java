/*
 * Stores attachment uploads for a Struts web application, writing files below the /wj folder of
 * the deployed web root. execute checks the session and dispatches on the method parameter to
 * handlers that either forward to an editing page or write a file. New uploads get a generated id
 * as their name in a year_month/type subfolder. Existing attachments are overwritten at a path
 * taken from the form or from a record looked up by table and id, and raw request bodies go to a
 * caller-given path. Each write target is first checked with isUnderBase and isScriptName, and
 * results reach the browser through returnValue or ServletUtil messages.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.struts.form.BaseSendFileForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.pub.entity.PubFj;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class BaseSendFileAction extends Action {

	Integer sbtzid;
	Integer filetypeid;

	String funcname;
	private short officeType=0;

	/**
	 * Requires a userid session attribute, otherwise forwards to "unline". The method parameter
	 * picks the handler, and a missing or unknown value falls through to the "into" forward.
	 * Handlers that return null have already written the response themselves.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
 HttpServletRequest request,
 HttpServletResponse response) {
		HttpSession session = request.getSession();
	if	(session.getAttribute("userid")==null)
			return mapping.findForward("unline");

	// Set back to 0 before it is published, so the page always receives 0 from this action.
	this.officeType = 0;
	request.setAttribute("officeType",this.officeType);
	request.setAttribute("operate", request.getParameter("operate"));
		String sOper = request.getParameter("method");
		if (sOper == null) sOper = "";

		if (sOper.equals("editfj")) return editfj(mapping, form, request, response);
		if (sOper.equals("jdfj")) return jdfj(mapping, form, request, response);
		if (sOper.equals("savefj")) return savefj(mapping, form, request, response);
		if (sOper.equals("savefjbyid")) return savefjbyid(mapping, form, request, response);
		// saveapplet's result string is discarded, and the null forward tells Struts that no page
		// follows.
		if (sOper.equals("saveapplet")) {saveapplet(mapping, form, request, response);return null;}
		if (sOper.equals("save")) return savefile(mapping, form, request, response);


		return mapping.findForward("into");
	}

	/**
	 * Forwards to "editfj" with the fjpath parameter as a request attribute. Without the parameter
	 * it writes an alert and forwards nowhere.
	 */
	public ActionForward editfj(ActionMapping mapping, ActionForm form,
	 HttpServletRequest request,
	 HttpServletResponse response) {
		String fjpath = "";
		if (request.getParameter("fjpath") != null) {
			fjpath = request.getParameter("fjpath");
		request.setAttribute("fjpath",fjpath);
		return mapping.findForward("editfj");
		}

		ServletUtil.alert(response, "附件不存在！");
		return null;

	}

/**
 * Same as editfj but forwards to "jdfj".
 */
public ActionForward jdfj(ActionMapping mapping, ActionForm form,
 HttpServletRequest request,
 HttpServletResponse response) {
	String fjpath = "";
	if (request.getParameter("fjpath") != null) {
		fjpath = request.getParameter("fjpath");
	request.setAttribute("fjpath",fjpath);
	return mapping.findForward("jdfj");
	}

	ServletUtil.alert(response, "附件不存在！");
	return null;

}

/**
 * Stores a new upload under a generated name and reports it as name|path|ext|size|0| through
 * returnValue. fileext is appended to the generated id, and fjtype (default "public") names the
 * subfolder. Any failure shows an alert that closes the window and refreshes its parent.
 */
public ActionForward savefile(ActionMapping mapping, ActionForm form,
 HttpServletRequest request,
 HttpServletResponse response) {

	String sReturnPath = "";

	String fileext = "";
	String fjtype = "public";

	if (request.getParameter("fileext") != null) {
		try{
			fileext = request.getParameter("fileext").trim();
	}catch(NumberFormatException ex){
		fileext = "";
	}
	}
	if (request.getParameter("fjtype") != null) {
		try{
			fjtype = request.getParameter("fjtype").trim();
	}catch(NumberFormatException ex){
		fjtype = "public";
	}
	}



	BaseSendFileForm theForm = (BaseSendFileForm) form;
	FormFile file = theForm.getTheFile();

	InputStream stream = null;
	OutputStream bos = null;
	try {
		stream = file.getInputStream();


	String spk = IdFactory.getID("PATH");
	md5Key key = new md5Key();
	key.getkeyBeanofStr(spk);

	String filename= spk.trim();


	// The name is checked after the extension is joined, so a fileext such as "jsp" or "JSPX" is
	// refused before any folder is created.
	if (!fileext.equals("")) filename = filename + "." + fileext;
	if (isScriptName(filename)) {
		ServletUtil.alertCloseRefreshParent(response, "上传文件失败!");
		return null;
	}


	String filedir= "";
	Date dNow = new Date();
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
	filedir = formatter.format(dNow).toString().trim();

	String filePath0= request.getSession().getServletContext().getRealPath("/") + "/wj/" + filedir;
	File sdir0 = new File(filePath0);
	// mkdir creates a single level, so the year_month folder must exist before the fjtype folder
	// below it can be made.
	if (! sdir0.exists()) sdir0.mkdir();

	filedir = formatter.format(dNow).toString().trim() + "/" + fjtype;

	String filePath= request.getSession().getServletContext().getRealPath("/") + "/wj/" + filedir;
	// fjtype is used as given, so this canonical-path check keeps the target inside /wj. For
	// example, a fjtype of "../.." resolves above it and the upload is refused.
	if (!isUnderBase(request.getSession().getServletContext().getRealPath("/") + "/wj", filePath + "/" + filename)) {
		ServletUtil.alertCloseRefreshParent(response, "上传文件失败!");
		return null;
	}
	File sdir = new File(filePath);
	if (! sdir.exists()) sdir.mkdir();



	// Web-relative path handed back to the caller, e.g. /wj/<year_month>/public/<id>.pdf.
	sReturnPath = "/wj/" + filedir + "/" + filename;
	bos = new FileOutputStream(filePath + "/" +filename);

	int bytesRead = 0;
	byte[] buffer = new byte[8192];

	while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
		bos.write(buffer, 0, bytesRead);
	}
	bos.close();
	stream.close();

	}catch(Exception e){
		System.err.print(e);
		ServletUtil.alertCloseRefreshParent(response, "上传文件失败!");


		return null;
	}finally{
		closeQuietly(bos);
		closeQuietly(stream);
	}



	String fjname;
	if (theForm.getFjname() != null) {
		try{
		fjname = theForm.getFjname().trim();
		// Semicolons are stripped from the display name, and a missing name becomes the default
		// untitled label.
		fjname = fjname.replaceAll(";","");
	}catch(NumberFormatException ex){
		fjname = "无标题文件";
	}
	}
	else {
		fjname = "无标题文件";
	}

	Integer fjsize = file.getFileSize();

	// Example: name "ab", extension "pdf" and a 1024-byte file give
	// "ab|/wj/<year_month>/public/<id>.pdf|pdf|1024|0| ", which ends in a pipe and a space.
	String sreturn = fjname + "|" + sReturnPath + "|" + fileext + "|" + fjsize.toString() + "|" +"0"  + "| " ;

	returnValue(  request, response, sreturn);

	return null;



}

/**
 * Delivers sReturn to the page that started the upload. With is_ie=true it calls
 * ServletUtil.closeReturnValue and stops. Otherwise it redirects to send_file_ok.jsp, passing
 * objid, objname, outtype and callFunc through as given together with sReturn, and also stores
 * sReturn in the session as sReturn2.
 */
private void returnValue(HttpServletRequest request,
		HttpServletResponse response, String sReturn) {

	String is_ie = "";
	if (request.getParameter("is_ie") != null) {
		is_ie = request.getParameter("is_ie").trim();
	}
	if (is_ie.equals("true")){
		ServletUtil.closeReturnValue(response, sReturn);
		return;
	}

	String objid = "";
	if (request.getParameter("objid") != null) {
		objid = request.getParameter("objid").trim();
	}
	String objname = "";
	if (request.getParameter("objname") != null) {
		objname = request.getParameter("objname").trim();
	}
	String outtype = "";
	if (request.getParameter("outtype") != null) {
		outtype = request.getParameter("outtype").trim();
	}
	String callFunc = "";
	if (request.getParameter("callFunc") != null) {
		callFunc = request.getParameter("callFunc").trim();
	}
	String surl = "/jsp/base/send_file_ok.jsp?objid=" + objid
			+ "&objname=" + objname
			+ "&outtype=" + outtype
			+ "&callFunc=" + callFunc
			+ "&sReturn=" + sReturn;

    HttpSession session = request.getSession();
	session.setAttribute("sReturn2", sReturn);


	ServletUtil.redirectUrl(response, surl);
}

/**
 * Resolves both paths with getCanonicalPath, which removes "." and "..". It then accepts the base
 * itself or anything that starts with the base plus a separator. The added separator stops a
 * sibling such as /root/wj2/x from matching the base /root/wj. An IOException counts as outside.
 */
private static boolean isUnderBase(String base, String path) {
	try {
		String b = new File(base).getCanonicalPath();
		String p = new File(path).getCanonicalPath();
		String prefix = b.endsWith(File.separator) ? b : b + File.separator;
		return p.equals(b) || p.startsWith(prefix);
	} catch (IOException e) {
		return false;
	}
}

/**
 * Lower-cases the name and matches names ending in jsp, jsp plus one letter (jspx, jspf and so on)
 * or xsp. Trailing whitespace, dots or "::$data" after the extension still match. Example: "a.JSP.
 * " becomes "a.jsp. " and matches, while "a.jsp.txt" does not. (?s) lets the leading .* span line
 * breaks.
 */
private static boolean isScriptName(String name) {
	return name.toLowerCase().matches("(?s).*\\.(jsp[a-z]?|xsp)([\\s.]|::\\$data)*");
}

/**
 * Accepts null for a stream that was never opened and swallows IOException. A close in finally
 * after the explicit close in the try therefore cannot replace the handler's result with an
 * exception.
 */
private static void closeQuietly(Closeable c) {
	if (c == null) return;
	try {
		c.close();
	} catch (IOException e) {
	}
}

/**
 * Overwrites the file at the form's fjpath with the upload. With operate=fjth it first copies the
 * current file to a new id-named path and answers "SUCCESS|" plus that copy's path. operate=gxfj
 * answers "9", and other operate values write nothing on success. Errors go through returnValue
 * for fjth and ServletUtil.outmessage otherwise.
 */
public ActionForward savefj(ActionMapping mapping, ActionForm form,
 HttpServletRequest request, HttpServletResponse response
)
 {
 String opr = new String("");
		if (request.getParameter("operate") != null) 		opr = request.getParameter("operate");
		if(opr==null)   opr="";

		String fjtype="public";
		if (request.getParameter("fjtype") != null) 		fjtype = request.getParameter("fjtype").trim();

		String fileext = "";
		if (request.getParameter("fileext") != null)
			fileext = request.getParameter("fileext").trim();

	BaseSendFileForm theForm = (BaseSendFileForm) form;
	FormFile file = theForm.getTheFile();

	// getFjpath is trimmed without a null check, so the form must carry fjpath.
	String fjpath = theForm.getFjpath().trim();

	String rootPath = request.getSession().getServletContext().getRealPath("/");
	// The path must lie inside /wj and must not carry a script extension before anything is copied
	// or written.
	if (!isUnderBase(rootPath + "/wj", rootPath + "/" + fjpath) || isScriptName(fjpath)) {
		if (opr.equals("fjth")){
			returnValue(  request, response, "找不到文件存放路径！");
		}else{
			ServletUtil.outmessage(response, "找不到文件存放路径！");
		}
		return null;
	}

	String soldPath = "";
	String sFjthFlag = "";
	// keep a copy of the current file before it is overwritten
	if (opr.equals("fjth")){
		String spk = IdFactory.getID("PATH");
		md5Key key = new md5Key();
		key.getkeyBeanofStr(spk);

		String filename= spk.trim();

		if (!fileext.equals("")) filename = filename + "." + fileext;


		String filedir= "";
		Date dNow = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
		filedir = formatter.format(dNow).toString().trim();

		String filePath0= request.getSession().getServletContext().getRealPath("/") + "/wj/" + filedir;
		File sdir0 = new File(filePath0);
		if (! sdir0.exists()) sdir0.mkdir();

		filedir = formatter.format(dNow).toString().trim() + "/" + fjtype;

		String filePath= request.getSession().getServletContext().getRealPath("/") + "/wj/" + filedir;
		if (!isUnderBase(request.getSession().getServletContext().getRealPath("/") + "/wj", filePath + "/" + filename) || isScriptName(filename)) {
			ServletUtil.outmessage(response, "保存原文件时异常：" + fjtype);
			return null;
		}
		File sdir = new File(filePath);
		if (! sdir.exists()) sdir.mkdir();



		soldPath = "/wj/" + filedir + "/" + filename;



		String sysPath = request.getSession().getServletContext().getRealPath("/").trim();

		// cpFile signals success with the string "SUCC". Any other string is shown to the user and
		// the method returns before the overwrite, so the current file stays as it was.
		sFjthFlag = fileManager.cpFile(sysPath + "/" + fjpath ,sysPath + soldPath);

		if(!sFjthFlag.equals("SUCC")){
			ServletUtil.outmessage(response, "保存原文件时异常：" + sFjthFlag);

			return null;
		}
	}



	InputStream stream = null;
	OutputStream bos = null;
	try {
		stream = file.getInputStream();
		String filePath= request.getSession().getServletContext().getRealPath("/") +"/"+ fjpath;
		bos = new FileOutputStream(filePath);

		int bytesRead = 0;
		byte[] buffer = new byte[8192];

		while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
			bos.write(buffer, 0, bytesRead);
		}
		bos.close();
		stream.close();

	}catch(Exception e){
		System.err.print(e);
		if (opr.equals("fjth")){
			returnValue(  request, response, e.getMessage());
		}else{
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}finally{
		closeQuietly(bos);
		closeQuietly(stream);
	}

	if (opr.equals("fjth")){
		returnValue(  request, response, "SUCCESS|" + soldPath);
	}else if (opr.equals("gxfj")){
		returnValue(  request, response, "9");
	}

	return null;

}

/**
 * Like savefj, but the target path comes from a PubFj record found through the pubFjManager bean
 * by the stable and fjid parameters, and no backup copy is made. A missing record or a path
 * outside /wj gives the path-not-found message. operate=fjth answers "SUCCESS" after the write.
 */
public ActionForward savefjbyid(ActionMapping mapping, ActionForm form,
		 HttpServletRequest request, HttpServletResponse response
		)
		 {
		 String opr = new String("");
				if (request.getParameter("operate") != null) 		opr = request.getParameter("operate");
				if(opr==null)   opr="";
				String stable ="";
				if (request.getParameter("stable") != null) 		stable = request.getParameter("stable");
				String sid ="";
				if (request.getParameter("fjid") != null) 		sid = request.getParameter("fjid");

				String pwd = "";
				if (request.getParameter("pwd") != null)
					pwd = request.getParameter("pwd").trim();

				PubFjManager fjMga=(PubFjManager)
				 SpringHelper.getBean("pubFjManager");

				PubFj func=fjMga.findByID(stable, sid );
				if (func == null){
					if (opr.equals("fjth")){
						returnValue(  request, response, "找不到文件存放路径！");
					}else{
						ServletUtil.outmessage(response, "找不到文件存放路径！");
					}
					return null;
				}

	String fjpath=func.getFjPath().trim();
	String rootPath = request.getSession().getServletContext().getRealPath("/");
	if (!isUnderBase(rootPath + "/wj", rootPath + "/" + fjpath) || isScriptName(fjpath)) {
		if (opr.equals("fjth")){
			returnValue(  request, response, "找不到文件存放路径！");
		}else{
			ServletUtil.outmessage(response, "找不到文件存放路径！");
		}
		return null;
	}

	BaseSendFileForm theForm = (BaseSendFileForm) form;
	FormFile file = theForm.getTheFile();
	InputStream stream = null;
	OutputStream bos = null;
	try {
		stream = file.getInputStream();
		String filePath= request.getSession().getServletContext().getRealPath("/") +"/"+ fjpath;
		bos = new FileOutputStream(filePath);

		int bytesRead = 0;
		byte[] buffer = new byte[8192];

		while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
			bos.write(buffer, 0, bytesRead);
		}
		bos.close();
		stream.close();

	}catch(Exception e){
		if (opr.equals("fjth")){
			returnValue(  request, response, e.getMessage());
		}else{
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}finally{
		closeQuietly(bos);
		closeQuietly(stream);
	}

	if (opr.equals("fjth")){
		returnValue(  request, response, "SUCCESS");
	}

	return null;

}

/**
 * Writes the raw request body to the filepath parameter, creating missing folders one level at a
 * time. Returns "" on success and "error" for a rejected path or any exception. Nothing is written
 * to the response.
 */
public String saveapplet(ActionMapping mapping, ActionForm form,
		 HttpServletRequest request,
		 HttpServletResponse response) {

	String sReturnPath = "";

	// writes the raw request body to the given path below the attachment folder
	OutputStream bos = null;
	InputStream stream = null;
	try {



		String filepath="";
		if (request.getParameter("filepath") != null)
			filepath = request.getParameter("filepath").trim();

		// Segment 0 is skipped and the last segment is the file name. Example:
		// "/wj/m/public/x.doc" splits into "", "wj", "m", "public", "x.doc", so the folders /wj,
		// /wj/m and /wj/m/public are checked and created. "wj/m/x.doc" has no leading slash, so it
		// starts at /m, lies outside /wj and returns "error".
		String []sfile = filepath.split("\\/");
		String fileName= sfile[sfile.length-1];
		String filedir="";
		String filePath="";
		String rootPath = request.getSession().getServletContext().getRealPath("/");
		for(int i =1;i<sfile.length-1;i++){
			 filedir=filedir+"/"+sfile[i].trim();
			 filePath= request.getSession().getServletContext().getRealPath("/") + filedir;
			 // Each level is checked before mkdir, so no folder is made outside /wj. /wj itself
			 // passes because isUnderBase accepts the base.
			 if (!isUnderBase(rootPath + "/wj", filePath)) return "error";
			 File sdir = new File(filePath);
			 if (! sdir.exists()) sdir.mkdir();
		}

		// With "x.doc" or "/x.doc", filedir stays empty and the target sits directly in the web
		// root, so this check fails.
		if (!isUnderBase(rootPath + "/wj", rootPath + filedir + "/" + fileName) || isScriptName(fileName)) return "error";

		bos = new FileOutputStream(request.getSession().getServletContext().getRealPath("/") +filedir+"/"+fileName);

		 stream = request.getInputStream();


		int bytesRead = 0;
		byte[] buffer = new byte[8192];

		while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
			bos.write(buffer, 0, bytesRead);
		}
		bos.close();
		stream.close();

		return sReturnPath;

	}catch(Exception e){
		System.err.print(e);
		return "error";
	}finally{
		closeQuietly(bos);
		closeQuietly(stream);
	}





}
}
