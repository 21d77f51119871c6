/*
 * Guards and runs a one-shot initialisation that rewrites all department names and all user
 * passwords. execute first checks for a session user and for the management right. Once past both
 * checks it returns null whatever the method, and only the "init" method does any work.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.face.userRight;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 系统初始化使用的Action
 * 
 */
public class SysInitAction extends Action {

	String tableid = "";
	String userid = "";

	private String selfuncid = ""; // 用户查看权限的功能ID

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		if (request.getSession().getAttribute("userid") == null) {
			return mapping.findForward("unline");
		}
		// it rewrites every user's password, so it needs the management right on user management (0904)
		if (userRight.getRightMan(request.getSession().getAttribute("userid").toString(), "0904").equals(0)) {
			return mapping.findForward("sysnoright");
		}
		String sOper = "";
		// 执行命令
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			sOper = "list";
		}

		// Any other method value, including the default "list", does nothing and leaves the
		// response empty.
		if (sOper.equals("init")) {
			initsystem(mapping, form, request, response);
			return null;
		}

		return null;
	}

	/**
	 * 系统初始化：更新所有部门名称及所有用户密码
	 * 
	 * @param mapping
	 *           ActionMapping
	 * @param form
	 *           ActiveForm
	 * @param request
	 *           HttpServletRequest
	 * @param response
	 *           HttpServletResponse
	 */
	private void initsystem(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		BdDeptManager deptMga = (BdDeptManager) SpringHelper.getBean("bdDeptManager");
		// Department names are updated before user passwords, and the success message is written
		// only after both calls return.
		deptMga.updateNameAll();
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		userMga.updatePassAll();
		ServletUtil.outmessage(response, "成功了！");
	}
}
