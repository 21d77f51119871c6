/*
 * Struts form bean for system initialisation that has no fields and whose validate always returns
 * null, so Struts sees no errors for it.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 系统初始化
 */

public class SysInitForm
    extends ActionForm {
	private static final long serialVersionUID = 6647850250737699595L;

  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }
}
