/*
 * Serves the news-item requests for one Struts mapping. execute copies the session user and the
 * paging parameters into instance fields, then picks a handler from the method parameter; the
 * handlers read those fields rather than taking them as arguments. List handlers query
 * OaNewsManager, check rights through userRight, set list, paging and keyword attributes on the
 * request, and forward to a named view. Save, delete, top, publish and unpublish handlers check
 * write rights on the item's function, persist through OaNewsManager, and may create, update or
 * archive an approval flow file through OaFlowFileManager. Because the fields hold one request's
 * state, handlers see correct values only when entered through the synchronized execute.
 */
package com.velrorix.oa.struts.action;

import com.velrorix.base.face.userRight;
import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaNewsManager;
import com.velrorix.oa.business.OaNewsPnManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaNews;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.oa.struts.form.OaNewsForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Date;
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

/**
 * A Struts 1 Action has one instance per mapping, so the fields below are shared by every request
 * and are overwritten at the start of each execute call.
 */
public class OaNewsAction extends Action {

	private String corpid = "";
	/**
	 * Reset to empty on every execute and filled only when the session has a userid; an empty
	 * value is what reaches rights checks and queries when no one is logged in.
	 */
	private String userid = "";
	/**
	 * Corporation of the session user; seeList uses it to scope corporation-wide functions and
	 * getTemplateEvent uses it to pick templates.
	 */
	private String usercorpid = "";
	private String userdeptid = "";
	/**
	 * Page size from the pageSize parameter, 20 when missing or not a number; only view, whown and
	 * whfunc use it, while the other list handlers fix their own size of 20.
	 */
	private Integer pagesize;
	/**
	 * Reset to 0 on every request and passed to the flow file manager whenever an approval file is
	 * added or updated.
	 */
	private short officeType = 0;
	String username = "";
	/**
	 * 1-based page number from pageCurrent, 1 when missing or not numeric; a numeric value such as
	 * 0 or -2 is kept as sent.
	 */
	private Integer pagecurrent;
	/**
	 * Taken from the selfuncid request parameter in execute, then replaced by the function id
	 * inside getTemplateEvent and seeNews.
	 */
	private String selfuncid = ""; // 记录于每个日志record中


	/**
	 * Resets the shared fields, reads the session identity, derives method, from, selfuncid and
	 * paging, then dispatches on method. A missing method becomes list, which like any
	 * unrecognised method falls through to view. Branches that add, save, edit, maintain or search
	 * return the unline forward when the session has no userid; the others are dispatched without
	 * that check. synchronized keeps one request's field values from being replaced by another
	 * while a handler runs.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		userid = "";
		usercorpid = "";
		userdeptid = "";
		// Only userid is tested, so whenever it is in the session, username, usercorpid and
		// userdeptid must be present too, because each is dereferenced with toString.
		if (session.getAttribute("userid") != null) {
			userid = session.getAttribute("userid").toString().trim();
			username = session.getAttribute("username").toString().trim();
			usercorpid = session.getAttribute("usercorpid").toString().trim();
			userdeptid = session.getAttribute("userdeptid").toString().trim();
		} else {
			userid = "";
		}
		String sOper;
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			sOper = "list";
		}
		request.setAttribute("method", sOper);
		officeType = 0;
		request.setAttribute("officeType", officeType);
		// For dele the from value comes from the from parameter, empty when absent; for every
		// other method it equals the method name, for example method=whown gives from=whown.
		// Several branches below then overwrite it, such as save setting it to add.
		String sfrom = "";
		if (sOper.equals("dele")) {
			if (request.getParameter("from") != null) {
				sfrom = request.getParameter("from");
			}
		} else {
			sfrom = sOper;
		}
		request.setAttribute("from", sfrom);

		this.selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", this.selfuncid);

		// A non-numeric pageCurrent such as abc is caught and becomes 1 instead of failing the
		// request.
		if (request.getParameter("pageCurrent") != null) {
			try {
				pagecurrent = Integer.parseInt(request
						.getParameter("pageCurrent"));
			} catch (NumberFormatException ex) {
				pagecurrent = 1;
			}
		} else {
			pagecurrent = 1;
		}
		if (request.getParameter("pageSize") != null) {
			try {
				pagesize = Integer.parseInt(request.getParameter("pageSize"));
			} catch (NumberFormatException ex) {
				pagesize = 20;
			}
		} else {
			pagesize = 20;
		}
		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("actionName", "/oaNews.do");
		// add and save both report from=add, and edit and editsave both report from=edit, so the
		// form view gets the same origin for showing and saving.
		if (sOper.equals("add")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			request.setAttribute("from", "add");
			return add(mapping, form, request, response);
		} else if (sOper.equals("save")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			request.setAttribute("from", "add");
			return this.addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			request.setAttribute("from", "edit");
			return this.edit(mapping, form, request, response);
		} else if (sOper.equals("xxfb")) {
			// 发布信息
			request.setAttribute("from", "xxfb");
			return this.xxfb(mapping, form, request, response);
		} else if (sOper.equals("qxxxfb")) {
			// 取消发布信息
			request.setAttribute("from", "qxxxfb");
			return this.qxxxfb(mapping, form, request, response);
		} else if (sOper.equals("fjlist")) {
			request.setAttribute("from", "fjlist");
			return this.fjlist(mapping, form, request, response);
		} else if (sOper.equals("see")) {
			return this.seeNews(mapping, form, request, response);
		} else if (sOper.equals("seedunote")) {
			return this.seeDuNote(mapping, form, request, response);
		} else if (sOper.equals("seepub")) {
			return this.seeNewsPub(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			request.setAttribute("from", "edit");
			return this.editsave(mapping, form, request, response);
		} else if (sOper.equals("whown")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			return whown(mapping, form, request, response);
		} else if (sOper.equals("whfunc")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			return whfunc(mapping, form, request, response);
		} else if (sOper.equals("seelist")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			return seeList(mapping, form, request, response);
		} else if (sOper.equals("deptnewslist")) {
			return deptNewsList(mapping, form, request, response);
		} else if (sOper.equals("pubfunclist")) {
			return getPubFuncList(mapping, form, request, response);
		} else if (sOper.equals("seelistpub")) {
			return seeListPub(mapping, form, request, response);
		} else if (sOper.equals("searchpub")) {
			return searchListPub(mapping, form, request, response);
		} else if (sOper.equals("search")) {
			if (session.getAttribute("userid") == null) {
				return mapping.findForward("unline");
			}
			return searchList(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("oprtop")) {
			return oprtop(mapping, form, request, response);
		} else if (sOper.equals("getnewsid")) {
			return this.getNewsid(mapping, form, request, response);
		} else {
			// Default branch: reached for method=list, which is also the value used when no method
			// parameter is sent, and for any unknown method.
			return view(mapping, form, request, response);
		}
	}

	/**
	 * Loads the public news menu for the fucode parameter, empty when absent, and forwards to
	 * pubfunctree with the caller's from value echoed back.
	 */
	public ActionForward getPubFuncList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 查找对应的pubfunclist目录
		BdUserManager bdUserManager = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		String fucode = "";
		if (request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode");
		}
		List lFunc = bdUserManager.getPubNewsMenu(fucode);
		String sfrom = "";
		if (request.getParameter("from") != null) {
			sfrom = request.getParameter("from");
		}
		request.setAttribute("from", sfrom);
		request.setAttribute("funcList", lFunc);
		return mapping.findForward("pubfunctree");
	}

	/**
	 * Lists news across functions by the key and keyword pair using the shared paging fields; here
	 * nickSqlIn runs on keyword before straight apostrophes are replaced, while the other list
	 * handlers replace first.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		// Straight apostrophes in the keyword become ‘ before searching, so O'Neil is searched as
		// O‘Neil.
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		// The same pageObject the manager receives is put on the request, so whatever the manager
		// sets on it reaches the list page.
		List lFunc = newsMga.getListByKey(key, keyword, pageObject);
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		return mapping.findForward("list");
	}

	/**
	 * Lists the session user's own entries, optionally narrowed by curFucode, and also supplies
	 * the menu returned by getUserNewsMenu for W; curFucode is echoed back to the view.
	 */
	public ActionForward whown(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String fucode = "";
		if (request.getParameter("curFucode") != null) {
			fucode = request.getParameter("curFucode");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		// userid is the shared field from execute; callers without a session were already sent to
		// unline before reaching here.
		List lFunc = newsMga.getListOwnByKey(fucode, key, keyword, pageObject,
				this.userid);
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		request.setAttribute("from", "whown");
		request.setAttribute("curFucode", fucode);

		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		List funcList = userMga.getUserNewsMenu(userid, "W", "");
		request.setAttribute("funcList", funcList);
		return mapping.findForward("list");
	}

	/**
	 * Lists one function's entries gated by the getRightMan right rather than the read or write
	 * right; corpid is an optional filter and the final flag is (short)0, while seeListPub passes
	 * (short)1.
	 */
	public ActionForward whfunc(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String fucode = "";
		if (request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode");
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		BdFunc funcbean = funcMga.findByCode(fucode);
		request.setAttribute("funcbean", funcbean);
		request.setAttribute("fucode", fucode);

		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);

		// A getRightMan result of 0 ends here with sysnoright, after funcbean and fucode have
		// already been put on the request.
		if (userRight.getRightMan(this.userid, fucode).equals(0)) {
			return mapping.findForward("sysnoright");
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		String corpid = "";
		if (request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}
		List lFunc = newsMga.getListByFuncKey(corpid, key, keyword, pageObject,
				fucode, (short)0);
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		request.setAttribute("from", "whfunc");

		return mapping.findForward("list");
	}

	/**
	 * Read-side list for one function: checks the read right, chooses the query from the
	 * function's fuType, and adds the in-use corporation list to the request before forwarding to
	 * seelist.
	 */
	public ActionForward seeList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String fucode = "";
		if (request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode").trim();
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		BdFunc funcbean = funcMga.findByCode(fucode);
		request.setAttribute("funcbean", funcbean);

		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);

		// 权限判定！！！ 基于函数实现
		int nReadRight = com.velrorix.base.face.userRight.getRightRead(userid,
				fucode);
		// getRightRead returns a number, and anything below 1 means no read access, for example 0
		// or a negative value.
		if (nReadRight < 1) {
			// 没有权限！
			return mapping.findForward("sysnoright");
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		List lFunc = null;
		short fuType = 0;
		fuType = funcbean.getFuType(); // 0: 私人； 1：本单位; 其他: 本部门。
		String corpid = "";
		if (request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}
		// fuType 0 queries with the user id and the optional corpid parameter, 1 with the session
		// user's corporation, and any other value with the session user's department; the corpid
		// parameter only reaches the fuType 0 query.
		if (fuType == 0) {
			lFunc = newsMga.getListByFunc(userid, corpid, key, keyword,
					pageObject, fucode);
		} else if (fuType == 1) {
			lFunc = newsMga.getListByCorpFuncKey(key, keyword, pageObject,
					fucode, usercorpid);
		} else {
			lFunc = newsMga.getListByDeptFuncKey(key, keyword, pageObject,
					fucode, userdeptid);
		}
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		BdCorpManager corpMga = (BdCorpManager) SpringHelper
				.getBean("bdCorpManager");
		List corpList = corpMga.getAllUsed();
		request.setAttribute("corpList", corpList);

		return mapping.findForward("seelist");
	}

	/**
	 * Lists one function's entries for an explicit deptid parameter after a read-right check; the
	 * page size is fixed at 20 whatever pageSize says, and deptid is echoed back to the view.
	 */
	public ActionForward deptNewsList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		String deptid = "";
		String fucode = "";
		if (request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode").trim();
		}
		if (request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		BdFunc funcbean = funcMga.findByCode(fucode);
		request.setAttribute("funcbean", funcbean);

		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);

		// 权限判定！！！ 基于函数实现
		if (userRight.getRightRead(userid, fucode).intValue() < 1) {
			// 没有权限！
			return mapping.findForward("sysnoright");
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		List lFunc = newsMga.getListByDeptFuncKey(key, keyword, pageObject,
				fucode, deptid);
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		request.setAttribute("deptid", deptid);
		return mapping.findForward("deptnewslist");
	}

	// 公共信息查询，单位公开以下的信息。
	public ActionForward seeListPub(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		String fucode = "";
		if (request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode");
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		BdFunc funcbean = funcMga.findByCode(fucode);
		request.setAttribute("funcbean", funcbean);

		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String corpid = "";
		if (request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);

		// 权限判定！！！ 基于函数实现
		if (funcbean.getFuAuthorize().shortValue() != 0) {
			// 不是公共信息栏目，则谢绝访问。
			return mapping.findForward("sysnoright");
		}
		// Reached only when fuAuthorize is 0; any other value, for example 1, has already returned
		// sysnoright, and getFuAuthorize must not be null because it is unboxed with shortValue.
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		List lFunc = null;
		lFunc = newsMga.getListByFuncKey(corpid, key, keyword, pageObject,
				fucode, (short)1);
		request.setAttribute("newsList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		BdCorpManager corpMga = (BdCorpManager) SpringHelper
				.getBean("bdCorpManager");
		List corpList = corpMga.getAllUsed();
		request.setAttribute("corpList", corpList);

		return mapping.findForward("seelistpub");
	}

	// 公共信息查询，单位公开以下的信息。
	public ActionForward searchListPub(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);

		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		List lFunc = null;
		String corpid = "";
		if (request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}
		lFunc = newsMga.getSearchListPub(corpid, key, keyword);
		pageObject.setRowCount(lFunc.size());

		List<OaNews> returnlist = new ArrayList<OaNews>();
		if (lFunc != null && lFunc.size() > 0) {
			Integer ncount = lFunc.size();
			Integer nmove = 0;
			// With pagecurrent 3 and 45 matches, nmove is (3-1)*20 = 40 and items 40 to 44 are
			// copied, five in all; with pagecurrent 5, nmove 80 is past the end and is reset to 0,
			// so the first page is shown instead of an empty one.
			nmove = (pagecurrent - 1) * pageSize;
			if (nmove >= lFunc.size()) {
				nmove = 0;
			}
			// The loop stops at the page size, at the end of the list, or at the first null
			// element, whichever comes first, so a null inside the window shortens the page.
			for (Integer i = 0; i < pageSize
					&& nmove + i < ncount
					&& lFunc.get(nmove + i) != null; i++) {
				OaNews bean = (OaNews) lFunc.get(nmove + i);
				returnlist.add(bean);
			}
		}

		request.setAttribute("newsList", returnlist);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);

		BdCorpManager corpMga = (BdCorpManager) SpringHelper
				.getBean("bdCorpManager");
		List corpList = corpMga.getAllUsed();
		request.setAttribute("corpList", corpList);

		return mapping.findForward("searchlistpub");
	}

	/**
	 * Same in-memory paging as searchListPub, but getSearchList also receives the session user's
	 * BdUser record along with corpid, key and keyword.
	 */
	public ActionForward searchList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);

		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// Looked up by the shared userid; execute sends callers without one to unline before this
		// runs.
		BdUser userbean = userMga.findByID(userid);

		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");

		List lFunc = null;
		String corpid = "";
		if (request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}
		lFunc = newsMga.getSearchList(corpid, key, keyword, userbean);
		pageObject.setRowCount(lFunc.size());

		List<OaNews> returnlist = new ArrayList<OaNews>();
		if (lFunc != null && lFunc.size() > 0) {
			Integer ncount = lFunc.size();
			Integer nmove = 0;
			nmove = (pagecurrent - 1) * pageSize;
			if (nmove >= lFunc.size()) {
				nmove = 0;
			}
			for (Integer i = 0; i < pageSize
					&& nmove + i < ncount
					&& lFunc.get(nmove + i) != null; i++) {
				OaNews bean = (OaNews) lFunc.get(nmove + i);
				returnlist.add(bean);
			}
		}

		request.setAttribute("newsList", returnlist);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);

		BdCorpManager corpMga = (BdCorpManager) SpringHelper
				.getBean("bdCorpManager");
		List corpList = corpMga.getAllUsed();
		request.setAttribute("corpList", corpList);

		return mapping.findForward("searchlist");
	}

	/**
	 * Prepares the blank entry form: resolves the target function, fills template and approval
	 * settings through getTemplateEvent, and clears newsid, attachments and body so the add view
	 * starts empty.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		BdUserManager bdUserManager = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// End-level menu for W; it is also the last fallback when choosing the function below.
		List lFunc = bdUserManager.getUserNewsEndMenu(userid, "W", "");
		request.setAttribute("funcList", lFunc);

		BdFunc funcbean = null;
		BdFuncManager funcManager = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		// The function is resolved in order: by the funcid parameter as an id, else by the
		// curFucode parameter as a code, else the first entry of the menu; for example, with no
		// funcid and a curFucode that matches nothing, the menu's first item is used.
		String sfucode = "";
		if (request.getParameter("funcid") != null) {
			sfucode = request.getParameter("funcid").trim();
		}
		if (!sfucode.equals("")) {
			funcbean = funcManager.findByID(sfucode);
		}
		String curFucode = ""; // 当前菜单编号！！
		if (funcbean == null) {
			if (request.getParameter("curFucode") != null) {
				curFucode = request.getParameter("curFucode").trim();
			}
			funcbean = funcManager.findByCode(curFucode);
		}
		if (funcbean == null && lFunc != null && lFunc.size() > 0) {
			funcbean = (BdFunc) lFunc.get(0);
		}
		// From here sfucode holds the resolved function's id; when nothing was resolved it keeps
		// the funcid parameter as sent, or stays empty.
		if (funcbean != null) {
			sfucode = funcbean.getFuncid().trim();
		}

		OaNewsForm bForm = (OaNewsForm) form;
		bForm.setFuncid(sfucode);

		String templateid = "";
		if (request.getParameter("templateid") != null) {
			templateid = request.getParameter("templateid").trim();
		}
		// The templateid parameter is only a starting value: getTemplateEvent may replace it with
		// the one returned for the function.
		this.getTemplateEvent(mapping, form, request, response, funcbean,
				templateid, "add");
		request.setAttribute("funcid", sfucode);
		request.setAttribute("newsid", "");
		OaNewsForm funcForm = (OaNewsForm) form;
		funcForm.setFuncid(sfucode);
		funcForm.setNewsid("");

		request.setAttribute("fjList", null);
		request.setAttribute("newsHtml", "");

		return mapping.findForward("add");
	}

	/**
	 * Computes template and workflow settings for a function and stores them as request attributes
	 * for both the add and edit views; it also overwrites the shared selfuncid with the function's
	 * id.
	 */
	private void getTemplateEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			BdFunc funcbean, String templateid, String smethod) {
		Short teLock = 0;
		OaTemplateManager tempMga = null;
		List templateList = null;
		// Any failure getting the template manager or its list leaves tempMga null and clears
		// templateid, so the function settings below are skipped and only zero flags and an empty
		// template id reach the page.
		try {
			tempMga = (OaTemplateManager) SpringHelper
					.getBean("oaTemplateManager");
			templateList = tempMga.getAllUsedByMblb((short) 99, usercorpid,
					"sys002");
		} catch (Exception e) {
			tempMga = null;
			templateid = "";
			templateList = null;
		}
		BdFuncManager funcManager = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		OaTemplate tempbean = null;
		Short fuFlowbz = 0; // 是否启动workflow的标志，0：否；1：是。
		Short teDoc = 0; // 是否启用doc方式，0：否；1：是。
		Short refform = 0; // 是否启用关联表单方式，0：否；1：是。
		String formid = ""; // 关联表单编号
		if (funcbean != null) {
			request.setAttribute("selfuncid", funcbean.getFuncid());
			this.selfuncid = funcbean.getFuncid();
			if (tempMga != null) {
				// getTemplateMess returns positional strings: index 0 workflow flag, 1 template
				// id, 2 related-form flag, 3 form id, 4 doc flag, 5 lock flag; the template id
				// from it replaces the one passed in.
				String[] mess = funcManager.getTemplateMess(funcbean,
						templateid, usercorpid);
				fuFlowbz = dataConvert.getParaValueShort(mess[0]);
				templateid = mess[1];
				refform = dataConvert.getParaValueShort(mess[2]);
				formid = mess[3];
				teDoc = dataConvert.getParaValueShort(mess[4]);
				teLock = dataConvert.getParaValueShort(mess[5]);
			}
		}

		// Only the add view gets filePath here, taken from the chosen template; edit sets filePath
		// itself from the item's flow file before calling this method.
		if (smethod.equals("add")) {
			String filePath = "";
			if (!templateid.equals("")) {
				tempbean = tempMga.findByID(templateid);
				if (tempbean != null) {
					filePath = (tempbean.getFilePath() == null ? "" : tempbean
							.getFilePath().trim());
				}
			}
			request.setAttribute("filePath", filePath);
		}
		request.setAttribute("refform", refform);
		request.setAttribute("formid", formid);
		request.setAttribute("fuFlowbz", fuFlowbz);
		request.setAttribute("teLock", teLock);
		request.setAttribute("teDoc", teDoc);
		request.setAttribute("templateList", templateList);
		request.setAttribute("templateid", templateid);
	}

	/**
	 * Creates a news item from the form. Each error is reported one of two ways depending on
	 * teDoc: for 1 the message is written straight to the response and null returned, otherwise it
	 * is saved as an ActionMessages error and systemerror forwarded. The item id comes either from
	 * a newly created approval flow file or from IdFactory.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		OaNewsForm funcForm = (OaNewsForm) form;
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		String fuFlowbz = ""; // the function's approval flag, set once the function is known
		String teDoc = "";
		if (request.getParameter("teDoc") != null) {
			teDoc = request.getParameter("teDoc").trim();
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		// funcid must be on the form because it is trimmed without a null check; an id that
		// matches no function ends the save with the not-found message.
		String funcid = funcForm.getFuncid().trim();
		BdFunc fubean = funcMga.findByID(funcid);

		// Default timestamp for the item; when approval is on it is replaced by the flow file's
		// own timestamp so item and file share one time.
		java.util.Date ts = new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		if (fubean == null) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, "指定的栏目不存在！");
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						"指定的栏目不存在！"));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		String fuCode = fubean.getFuCode().trim();
		fuFlowbz = String.valueOf(fubean.getFuFlowbz());
		// The write right is checked on the function code looked up from the id; a result of 0
		// refuses the add.
		if (userRight.getRightWrite(userid, fuCode).equals(0)) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, "未经授权，不得添加内容！");
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						"未经授权，不得添加内容！"));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		String newsHead = funcForm.getNewsHead();
		// The regex \\' matches a plain apostrophe, so every ' in the title becomes ’ before
		// saving, for example it's becomes it’s.
		newsHead = newsHead.replaceAll("\\'", "’");
		String newsText = funcForm.getNewsText();

		OaNews func = new OaNews();
		String spk = "";
		// With approval on, the flow file is created first and its file id serves as both the news
		// id and the file link, with oprflag 1; otherwise a NEWS id is drawn, fileid is empty and
		// oprflag is 9.
		if (fuFlowbz.equals("1")) {
			// 启用审批功能！
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");
			OaFlowFileForm fileForm = new OaFlowFileForm();
			fileForm.setTemplateid(funcForm.getTemplateid());
			fileForm.setWjName("信息发布审批：" + newsHead);
			fileForm.setWjWh("XXXX");
			fileForm.setTheFile(funcForm.getTheFile());
			fileForm.setFjFiles("");
			fileForm.setDeleteFiles("");
			// If the flow file cannot be created, the error is returned before any news item has
			// been saved.
			try {
				OaFlowFile filebean = fileMga.addFile(fileForm, request,
						response, this.officeType);
				spk = filebean.getFileid();
				func.setFileid(spk);
				ts = filebean.getTs();
			} catch (Exception e) {
				if (teDoc.equals("1")) {
					ServletUtil.outmessage(response, e.getMessage());
					return null;
				} else {
					ActionMessages errors = new ActionMessages();
					errors.add("systemerror", new ActionMessage(
							"error.systemerror", e.getMessage()));
					saveErrors(request, errors);
					return mapping.findForward("systemerror");
				}
			}
			func.setOprflag((short) 1);
		} else {
			spk = IdFactory.getID("NEWS");
			func.setFileid("");
			func.setOprflag((short) 9); // 其他标志！取消操作标志。
		}

		BdUserManager usMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		BdUser user = usMga.findByID(userid);
		String deptid = "";
		String corpid = "";
		// A non-empty deptid parameter must name an existing department, whose corporation is then
		// used; when it is absent or empty, the session user's own department and corporation
		// apply.
		if (request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
			if (!deptid.equals("")) {
				BdDeptManager deptMga = (BdDeptManager) SpringHelper
						.getBean("bdDeptManager");
				BdDept deptbean = deptMga.findByID(deptid);
				if (deptbean == null) {
					if (teDoc.equals("1")) {
						ServletUtil.outmessage(response, "指定的部门不存在！");
						return null;
					} else {
						ActionMessages errors = new ActionMessages();
						errors.add("systemerror", new ActionMessage(
								"error.systemerror", "指定的部门不存在！"));
						saveErrors(request, errors);
						return mapping.findForward("systemerror");
					}
				}
				corpid = deptbean.getBdCorp().getCorpid().trim();
			}
		}
		if (deptid.equals("")) {
			deptid = user.getBdDept().getDeptid().trim();
			corpid = user.getBdDept().getBdCorp().getCorpid().trim();
		}
		func.setCorpid(corpid);
		func.setDeptid(deptid);
		func.setBdUser(user);
		func.setBdFunc(fubean);

		func.setNewsid(spk);
		func.setNewsHead(newsHead);
		// Double quotes in the body become single quotes first; the next replace matches 'Play'
		// VALUE='0' in single quotes, so markup sent as "Play" VALUE="0" also ends up as 'Play'
		// VALUE='1'. Swapping the two steps would miss the double-quoted form.
		String sr = newsText.replaceAll("\"", "'");
		sr = sr.replaceAll("'Play' VALUE='0'", "'Play' VALUE='1'");
		func.setNewsText(sr);
		func.setNewsIp(request.getRemoteAddr().trim());

		// A new item starts not on top, unpublished and with zero reads, and ts serves as both its
		// timestamp and its news date.
		func.setIstop((short) 0); // 0: 否，1：是
		func.setNewsKey(funcForm.getNewsKey());
		func.setNewsZy(funcForm.getNewsZy());
		func.setFc((short) 0); // 0: 否，1：是
		func.setDr((short) 0); // 0: 否，1：是
		func.setFbflag((short) 0); // 是否发布过？
		func.setNewsReads(0);
		func.setTs(ts);
		func.setNewsDate(ts);
		// The new item is persisted with update, the same call used for existing items, and the
		// attachments named in fjFiles are then linked to spk; if either step throws, the error is
		// reported and the log entry and file cleanup below do not run.
		try {
			newsMga.update(func);
			// 保存附件
			newsMga.saveFj(spk, funcForm.getFjFiles().trim());
		} catch (Exception e) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, e.getMessage());
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						e.getMessage()));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		// Logged under selfuncid, which execute took from this request's selfuncid parameter.
		syslogManager.log(userid, username, this.selfuncid, "发布信息："
				+ func.getNewsHead().trim(), request.getRemoteAddr());
		// 删除不用的文件。
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim());

		// Only teDoc 0 closes the window and refreshes its parent; for 1 or an absent teDoc
		// nothing is written on success and null is returned.
		if (teDoc.equals("0")) {
			ServletUtil.NoAlertCloseRefreshParent(response);
		}
		return null;
	}

	/**
	 * Saves changes to an existing item, reporting errors the same two ways as addsave. Write
	 * rights are required on both the item's current function and the function chosen in the form,
	 * and the approval flag of the chosen function decides the flow handling.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		OaNewsForm funcForm = (OaNewsForm) form;
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews news = null;
		String fuFlowbz = ""; // the function's approval flag, set once the function is known
		String teDoc = "";
		if (request.getParameter("teDoc") != null) {
			teDoc = request.getParameter("teDoc").trim();
		}
		String newsid;
		// A null newsid on the form becomes an empty string, which is looked up like any other id
		// and, if nothing matches, gives the no-longer-exists message.
		if (funcForm.getNewsid() != null) {
			newsid = funcForm.getNewsid().trim();
		} else {
			newsid = "";
		}
		news = newsMga.findByID(newsid);
		if (news == null) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, "信息已不存在，无法进行修改保存！");
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						"信息已不存在，无法进行修改保存！"));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		// The first rights check uses the function the item belongs to before this edit.
		BdFunc funcbean = news.getBdFunc();
		String fuCode = funcbean.getFuCode().trim();
		if (userRight.getRightWrite(userid, fuCode).equals(0)) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, "未经授权，不得进行修改！");
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						"未经授权，不得进行修改！"));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		// The target function from the form is checked separately, and an id that matches no
		// function is refused with the same unauthorised message as a missing right.
		BdFunc newfunc = funcMga.findByID(funcForm.getFuncid().trim());
		if (newfunc == null
				|| userRight.getRightWrite(userid,
						newfunc.getFuCode().trim()).equals(0)) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, "未经授权，不得进行修改！");
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						"未经授权，不得进行修改！"));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		fuFlowbz = String.valueOf(newfunc.getFuFlowbz());

		String newsHead = funcForm.getNewsHead();
		newsHead = newsHead.replaceAll("\\'", "’");
		String newsText = funcForm.getNewsText();

		BdUserManager usMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		BdUser user = usMga.findByID(userid);
		String deptid = "";
		String corpid = "";
		if (request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
			if (!deptid.equals("")) {
				BdDeptManager deptMga = (BdDeptManager) SpringHelper
						.getBean("bdDeptManager");
				BdDept deptbean = deptMga.findByID(deptid);
				if (deptbean == null) {
					if (teDoc.equals("1")) {
						ServletUtil.outmessage(response, "指定的部门不存在！");
						return null;
					} else {
						ActionMessages errors = new ActionMessages();
						errors.add("systemerror", new ActionMessage(
								"error.systemerror", "指定的部门不存在！"));
						saveErrors(request, errors);
						return mapping.findForward("systemerror");
					}
				}
				corpid = deptbean.getBdCorp().getCorpid().trim();
			}
		}
		if (deptid.equals("")) {
			deptid = user.getBdDept().getDeptid().trim();
			corpid = user.getBdDept().getBdCorp().getCorpid().trim();
		}
		news.setCorpid(corpid);
		news.setDeptid(deptid);
		news.setBdUser(user);

		String funcid = funcForm.getFuncid().trim();
		// The item is linked to a new BdFunc carrying only the form's funcid, so the stored link
		// is that id; newfunc above was used only for the checks and the approval flag.
		BdFunc fubean = new BdFunc();
		fubean.setFuncid(funcid);
		news.setBdFunc(fubean);
		news.setNewsHead(newsHead);
		String sr = newsText.replaceAll("\"", "'");
		sr = sr.replaceAll("'Play' VALUE='0'", "'Play' VALUE='1'");
		news.setNewsText(sr);
		news.setNewsKey(funcForm.getNewsKey());
		news.setNewsZy(funcForm.getNewsZy());
		news.setNewsIp(request.getRemoteAddr().trim());

		java.util.Date ts = new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		// With approval on, an existing flow file is updated and its oprflag copied onto the item;
		// when none exists, one is added, linked by its id, and the item gets oprflag 1. Either
		// way the flow file's timestamp becomes the item's. With approval off, oprflag becomes 9
		// and any existing fileid stays on the item.
		if (fuFlowbz.equals("1")) {
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");
			OaFlowFileForm fileForm = new OaFlowFileForm();
			String fileid = (news.getFileid() == null ? "" : news.getFileid()
					.trim());
			OaFlowFile filebean = fileMga.findByID(fileid);
			fileForm.setFileid(fileid);
			fileForm.setTemplateid(funcForm.getTemplateid());
			fileForm.setWjName("信息发布审批：" + newsHead);
			fileForm.setWjWh("XXXX");
			fileForm.setTheFile(funcForm.getTheFile());
			fileForm.setFjFiles("");
			fileForm.setDeleteFiles("");
			try {
				if (filebean == null) {
					filebean = fileMga.addFile(fileForm, request, response,
							this.officeType);
					fileid = filebean.getFileid().trim();
					news.setFileid(fileid);
					news.setOprflag((short) 1);
					ts = filebean.getTs();
				} else {
					news.setOprflag(filebean.getOprflag());
					filebean = fileMga.updateFile(fileForm, request, response,
							this.officeType);
					ts = filebean.getTs();
				}
			} catch (Exception e) {
				if (teDoc.equals("1")) {
					ServletUtil.outmessage(response, e.getMessage());
					return null;
				} else {
					ActionMessages errors = new ActionMessages();
					errors.add("systemerror", new ActionMessage(
							"error.systemerror", e.getMessage()));
					saveErrors(request, errors);
					return mapping.findForward("systemerror");
				}
			}
		} else {
			news.setOprflag((short) 9);
		}

		// ts is the current time unless a flow file supplied its own above.
		news.setTs(ts);
		try {
			// Attachments are saved against the original newsid, since the item keeps its id even
			// when it moves to another function.
			newsMga.update(news);
			// 保存附件
			newsMga.saveFj(newsid, funcForm.getFjFiles().trim());
		} catch (Exception e) {
			if (teDoc.equals("1")) {
				ServletUtil.outmessage(response, e.getMessage());
				return null;
			} else {
				ActionMessages errors = new ActionMessages();
				errors.add("systemerror", new ActionMessage("error.systemerror",
						e.getMessage()));
				saveErrors(request, errors);
				return mapping.findForward("systemerror");
			}
		}
		// 删除不用的文件。
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim());
		// Here the cleanup of deleted files runs before the log entry, the reverse of addsave;
		// both run only after a successful save.
		syslogManager.log(userid, username, selfuncid,
				"修改信息：" + news.getNewsHead().trim(), request.getRemoteAddr());
		if (teDoc.equals("0")) {
			ServletUtil.NoAlertCloseRefreshParent(response);
		}
		return null;
	}

	/**
	 * Deletes one item and answers in plain text, always returning null: SUCCESS on success,
	 * otherwise a message. It checks the session itself, because execute dispatches dele without
	 * the unline check, and then requires write rights on the item's function.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			ServletUtil.outmessage(response, "用户未在线，请重新登录！");
			return null;
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		// An unknown id, including the empty one used when id is absent, answers with the
		// not-found message.
		OaNews bean = newsMga.findByID(sid);

		if (bean == null) {
			ServletUtil.outmessage(response, "信息不存在，无法删除！");
			return null;
		}
		BdFunc funcbean = bean.getBdFunc();
		String fuCode = funcbean.getFuCode().trim();
		if (userRight.getRightWrite(userid, fuCode).equals(0)) {
			ServletUtil.outmessage(response, "未经授权，不得删除！");
			return null;
		}
		// remove takes a list of ids, so the single id is wrapped in a one-element list; the log
		// entry is written only if remove did not throw.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			newsMga.remove(li, request);
			syslogManager.log(userid,
					username,
					selfuncid,
					"删除信息：" + bean.getNewsHead().trim(),
					request.getRemoteAddr());
			ServletUtil.outmessage(response, "SUCCESS");
		} catch (Exception e) {
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}

	/**
	 * Sets or clears an item's istop flag after a session and write-right check, replying in plain
	 * text.
	 */
	public ActionForward oprtop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			ServletUtil.outmessage(response, "用户未在线，请重新登录！");
			return null;
		}
		Short istop = 0; // 0: 否，1：是
		if (request.getParameter("istop") != null) {
			istop = dataConvert.getParaValueShort(request.getParameter("istop"));
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews bean = newsMga.findByID(sid);
		if (bean == null) {
			ServletUtil.outmessage(response, "信息不存在!！");
			return null;
		}
		if (userRight.getRightWrite(userid,
				bean.getBdFunc().getFuCode().trim()).equals(0)) {
			ServletUtil.outmessage(response, "未经授权，不得操作！");
			return null;
		}
		try {
			// Putting an item on top is refused when the function's fuTops is below 1; otherwise
			// the row at position fuTops in the first page of the function's list is cleared
			// first. For example, with fuTops 3, a page of size 3 is fetched and its third row's
			// istop becomes 0 before this item is set.
			if (istop > 0) {
				// 要置顶，获取该栏目置顶权重数。
				BdFunc funcbean = bean.getBdFunc();
				if (funcbean.getFuTops() < 1) {
					ServletUtil.outmessage(response, "该栏目禁止信息置顶，请与系统管理员联系！");
					return null;
				}
				int ntops = 0;
				ntops = funcbean.getFuTops();
				// 则现有置顶信息中降序第ntops个置0。
				String keyword = "";
				String key = "";
				PageObject pageObject = new PageObject();
				pageObject.setPageSize(ntops);
				pageObject.setPageCurrent(1);

				// 按排序号降序，取出第ntops个 .
				List lFunc = newsMga.getListByFuncKey("", key, keyword,
						pageObject, funcbean.getFuCode().trim(), (short)0);
				// When fewer than ntops rows come back, nothing is cleared; otherwise index ntops
				// - 1 is the last row of that page.
				if (lFunc != null && lFunc.size() >= ntops) {
					OaNews tempbean = (OaNews) lFunc.get(ntops - 1);
					tempbean.setIstop((short) 0); // 0: 否，1：是
					newsMga.update(tempbean);
				}
			}
			// istop is stored as given, so any positive value is saved, not just 1; a value of 0
			// or below skips the handling above and clears the flag.
			bean.setIstop(istop);
			newsMga.update(bean);
			ServletUtil.outmessage(response, "SUCCESS");
		} catch (Exception e) {
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}

	/**
	 * Fills the form for an existing item and forwards to the same add view used for new items. A
	 * user without write right on the item's function gets sysnoright; when the id matches no
	 * item, the form is left as it is and only the menu, attachment list and newsid are set.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		OaNewsForm bForm = (OaNewsForm) form;
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews newsbean = newsMga.findByID(sid);
		if (newsbean != null
				&& userRight.getRightWrite(userid,
						newsbean.getBdFunc().getFuCode().trim()).equals(0)) {
			return mapping.findForward("sysnoright");
		}
		if (newsbean != null) {
			bForm.setFuncid(newsbean.getBdFunc().getFuncid().trim());
			bForm.setNewsid(newsbean.getNewsid());
			bForm.setNewsHead(newsbean.getNewsHead() == null ? "" : newsbean
					.getNewsHead().trim());
			request.setAttribute("newsHead", bForm.getNewsHead());
			request.setAttribute("funcid", bForm.getFuncid().trim());
			bForm.setNewsKey(newsbean.getNewsKey() == null ? "" : newsbean
					.getNewsKey().trim());
			bForm.setNewsZy(newsbean.getNewsZy() == null ? "" : newsbean
					.getNewsZy().trim());
			bForm.setNewsText(newsbean.getNewsText() == null ? "" : newsbean
					.getNewsText());
			// newsHtml carries the body untrimmed as stored, matching newsText on the form.
			request.setAttribute("newsHtml", newsbean.getNewsText());
			String fileid = "";
			String templateid = "";
			fileid = newsbean.getFileid() == null ? "" : newsbean.getFileid()
					.trim();
			// Only items linked to a flow file get a filePath and templateid from it; the
			// templateid is passed to getTemplateEvent, which may still replace it with the one
			// returned for the function.
			if (!fileid.equals("")) {
				OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
						.getBean("oaFlowFileManager");
				OaFlowFile filebean = fileMga.findByID(fileid);
				String filePath = "";
				if (filebean != null) {
					templateid = filebean.getTemplateid().trim();
					filePath = filebean.getFilePath() == null ? "" : filebean
							.getFilePath().trim();
				}
				request.setAttribute("filePath", filePath);
			}
			this.getTemplateEvent(mapping, form, request, response,
					newsbean.getBdFunc(), templateid, "edit");
		}
		BdUserManager bdUserManager = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		List lFunc = bdUserManager.getUserNewsMenu(userid, "W", "");
		request.setAttribute("funcList", lFunc);
		// Attachments are listed by the requested id even when no item was found.
		List fjList = newsMga.getFjList(sid);
		request.setAttribute("fjList", fjList);
		request.setAttribute("newsid", sid);
		return mapping.findForward("add");
	}

	/**
	 * Sends the attachment list of the item named by id to the fjlist view; an absent id is looked
	 * up as an empty string.
	 */
	public ActionForward fjlist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		List fjList = newsMga.getFjList(sid);
		request.setAttribute("fjList", fjList);
		return mapping.findForward("fjlist");
	}

	/**
	 * Shows one item to a reader: checks the read right on its function, logs the view, adds one
	 * to the read counter, and loads the list from OaNewsPnManager only when the function's fuPnbz
	 * is above 0.
	 */
	public ActionForward seeNews(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("newsid") != null) {
			sid = request.getParameter("newsid");
		} else {
			sid = "";
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews newsbean = newsMga.findByID(sid);
		if (newsbean == null) {
			// 信息不存在或已被删除！
			ServletUtil.alertClose(response, "信息不存在或已被删除！");
			return null;
		}
		String fuCode = newsbean.getBdFunc().getFuCode().trim();
		this.selfuncid = newsbean.getBdFunc().getFuncid(); // 记录日志
		// A read right of 0 closes the window with an alert instead of showing the item.
		if (userRight.getRightRead(userid, fuCode).equals(0)) {
			ServletUtil.alertClose(response, "未经授权，不得访问！");
			return null;
		}
		List fjList = newsMga.getFjList(sid);
		request.setAttribute("fjList", fjList);
		syslogManager.logSeeNews(userid, newsbean.getBdFunc().getFuncid(),
				"查看信息：" + newsbean.getNewsHead().trim(), request
						.getRemoteAddr(), newsbean.getNewsid());
		// 阅读数自加1 .
		newsbean.setNewsReads(newsbean.getNewsReads() + 1);
		// The incremented read count is saved before the page is built, so each request for the
		// item adds one.
		newsMga.update(newsbean);
		BdFunc funcbean = newsbean.getBdFunc();
		// A null fuPnbz counts as 0, so no list is loaded and pnList stays null on the request.
		Short pnbz = 0;
		if (funcbean != null) {
			pnbz = funcbean.getFuPnbz() == null ? 0 : funcbean.getFuPnbz()
					.shortValue();
		}
		request.setAttribute("newsbean", newsbean);
		request.setAttribute("pnbz", pnbz);
		List pnList = null;
		if (pnbz > 0) {
			OaNewsPnManager pnMga = (OaNewsPnManager) SpringHelper
					.getBean("oaNewsPnManager");
			pnList = pnMga.getList(sid);
		}
		request.setAttribute("userid", this.userid);
		request.setAttribute("pnList", pnList);
		return mapping.findForward("see");
	}

	/**
	 * Public counterpart of seeNews: no user right is checked, only that the function's
	 * fuAuthorize is 0; userid may be empty when no one is logged in, and that empty value is what
	 * gets logged.
	 */
	public ActionForward seeNewsPub(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("newsid") != null) {
			sid = request.getParameter("newsid");
		} else {
			sid = "";
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews newsbean = newsMga.findByID(sid);
		if (newsbean == null) {
			// 信息不存在或已被删除！
			ServletUtil.alertClose(response, "信息不存在或已被删除！");
			return null;
		}
		newsbean.getBdFunc().getFuCode().trim();
		if (newsbean.getBdFunc().getFuAuthorize().shortValue() != 0) {
			// 不是公共信息栏目，则谢绝访问。
			ServletUtil.alertClose(response, "非公共信息类栏目，未经授权，不能访问！");
			return null;
		}
		List fjList = newsMga.getFjList(sid);
		request.setAttribute("fjList", fjList);
		// Here the read counter is saved before the view is logged, the reverse of seeNews.
		newsbean.setNewsReads(newsbean.getNewsReads() + 1);
		newsMga.update(newsbean);
		syslogManager.logSeeNews(userid, newsbean.getBdFunc().getFuncid(),
				"查看信息：" + newsbean.getNewsHead().trim(), request
						.getRemoteAddr(), newsbean.getNewsid());
		request.setAttribute("newsbean", newsbean);
		return mapping.findForward("seepub");
	}

	/**
	 * Supplies only the in-use corporation list to the seedunote view; no item is loaded.
	 */
	public ActionForward seeDuNote(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCorpManager corpMga = (BdCorpManager) SpringHelper
				.getBean("bdCorpManager");
		List corpList = corpMga.getAllUsed();
		request.setAttribute("corpList", corpList);
		return mapping.findForward("seedunote");
	}

	/**
	 * Publishes an item: after session and write-right checks it archives the item's flow file
	 * when one exists, then sets fbflag to 1 and saves; the reply is SUCCESS or the exception
	 * message.
	 */
	public ActionForward xxfb(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			ServletUtil.outmessage(response, "用户未在线，请重新登录！");
			return null;
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews newsbean = newsMga.findByID(sid);
		if (newsbean == null) {
			ServletUtil.outmessage(response, "单据不存在！");
			return null;
		}
		if (userRight.getRightWrite(userid,
				newsbean.getBdFunc().getFuCode().trim()).equals(0)) {
			ServletUtil.outmessage(response, "未经授权，不得发布！");
			return null;
		}
		try {
			OaFlowFileManager fileMga = null;
			// A failure to get the flow file manager is not reported: publishing then goes ahead
			// without archiving.
			try {
				fileMga = (OaFlowFileManager) SpringHelper
						.getBean("oaFlowFileManager");
			} catch (Exception e) {
				fileMga = null;
			}
			if (fileMga != null) {
				// 当前单据纳入单据归档。
				OaFlowFileForm fileForm = new OaFlowFileForm();
				String fileid = (newsbean.getFileid() == null ? "" : newsbean
						.getFileid().trim());
				OaFlowFile filebean = fileMga.findByID(fileid);
				// Items without a flow file, or whose fileid matches none, are published without
				// archiving and keep their oprflag; archived ones get an empty archive number, a
				// fixed note and oprflag 99.
				if (filebean != null) {
					fileForm.setFileid(fileid);
					fileForm.setWjGdajh("");
					fileForm.setWjGdnote("信息发布时，系统自动归档！");
					fileMga.updateDjgd(fileForm, request, response);
					newsbean.setOprflag((short) 99);
				}
			}
			// If archiving throws, control jumps to the catch before this point, so fbflag is not
			// saved and the item stays unpublished.
			newsbean.setFbflag((short) 1);
			newsMga.update(newsbean);
			ServletUtil.outmessage(response, "SUCCESS");
		} catch (Exception e) {
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}

	/**
	 * Withdraws publication: fbflag is set to 0 and saved first, then the flow file's archiving is
	 * cancelled if one exists. Because of that order, an error while cancelling the archive is
	 * reported after the item is already unpublished.
	 */
	public ActionForward qxxxfb(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			ServletUtil.outmessage(response, "用户未在线，请重新登录！");
			return null;
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews newsbean = newsMga.findByID(sid);
		if (newsbean == null) {
			ServletUtil.outmessage(response, "单据不存在！");
			return null;
		}
		if (userRight.getRightWrite(userid,
				newsbean.getBdFunc().getFuCode().trim()).equals(0)) {
			ServletUtil.outmessage(response, "未经授权，不得取消发布！");
			return null;
		}
		try {
			newsbean.setFbflag((short) 0);
			newsMga.update(newsbean);
			OaFlowFileManager fileMga = null;
			try {
				fileMga = (OaFlowFileManager) SpringHelper
						.getBean("oaFlowFileManager");
			} catch (Exception e) {
				fileMga = null;
			}
			if (fileMga != null) {
				// 取消当前单据的归档。
				OaFlowFileForm fileForm = new OaFlowFileForm();
				String fileid = (newsbean.getFileid() == null ? "" : newsbean
						.getFileid().trim());
				OaFlowFile filebean = fileMga.findByID(fileid);
				if (filebean != null) {
					fileForm.setFileid(fileid);
					fileMga.updateQxgd(fileForm, request, response);
				}
			}
			ServletUtil.outmessage(response, "SUCCESS");
		} catch (Exception e) {
			ServletUtil.outmessage(response, e.getMessage());
		}
		return null;
	}
	
	/**
	 * Maps a flow file id to the news item linked to it and writes that item's newsid as plain
	 * text, or an empty reply when no item has that file id; for items created by addsave with
	 * approval on, the two ids are the same value.
	 */
	public ActionForward getNewsid(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		OaNewsManager newsMga = (OaNewsManager) SpringHelper
				.getBean("oaNewsManager");
		OaNews bean = newsMga.findByFileID(sid);
		if (bean == null) {
			ServletUtil.outmessage(response, "");
			return null;
		}
		ServletUtil.outmessage(response, bean.getNewsid().trim());
		return null;
	}
	
}
