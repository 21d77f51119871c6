/*
 * Struts action form that carries an uploaded FormFile together with the strings fjname and fjpath
 * from the request to the action, which fills them through the setters.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for an uploaded attachment: the file, its display name and its stored path.
 */
public class BaseSendFileForm extends ActionForm {

	private static final long serialVersionUID = 3920846155703181746L;
	private FormFile theFile;
	private String fjname;
	private String fjpath;

	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Returning null tells Struts there are no validation errors, so every submission reaches
		// the action.
		return null;
	}

	/**
	 * Because reset is empty it clears nothing, so a form bean kept in session scope carries its
	 * values over between requests.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

	public FormFile getTheFile() {
		return theFile;
	}

	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}

	public String getFjname() {
		return fjname;
	}

	public void setFjname(String fjname) {
		this.fjname = fjname;
	}

	public String getFjpath() {
		return fjpath;
	}

	public void setFjpath(String fjpath) {
		this.fjpath = fjpath;
	}

}
