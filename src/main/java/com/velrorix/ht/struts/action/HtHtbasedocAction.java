/*
 * Handles contract archive records over Struts. Each request enters execute, which loads the
 * session user and common request parameters into instance fields and then dispatches on the
 * "method" parameter. Handlers either forward to a named view or write XML, HTML script or a
 * status code straight to the response and return null. All handlers read the per-request fields
 * (userid, userbean, company and department ids, paging, selfuncid), so execute must run first; it
 * is synchronized because that state lives on the shared action instance. Data comes from managers
 * fetched through SpringHelper, and save paths copy form fields onto a bean with saveBean before
 * calling update, then save attachments and write a system log entry.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.base.pub.business.BdBusimodeManager;
import com.velrorix.base.pub.business.BdHttypeManager;
import com.velrorix.base.pub.business.BdPaymodeManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdBusimode;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.ht.business.HtDhysManager;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtHtbdManager;
import com.velrorix.ht.business.HtHtbgManager;
import com.velrorix.ht.business.HtJsjhManager;
import com.velrorix.ht.business.HtJsqkManager;
import com.velrorix.ht.business.HtZxqkManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.struts.form.HtHtbasedocForm;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.face.OaFileManager;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.pub.entity.PubFj;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.excelObj;
import com.velrorix.util.fileManager;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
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

public class HtHtbasedocAction extends Action {

	protected final Logger log = LogManager.getLogger(getClass());
	/**
	 * Page number taken from pageCurrent; falls back to 1 when the parameter is missing or not an
	 * integer, and is used by both getList and getListByReq.
	 */
	private Integer pagecurrent;
	/**
	 * Rows per page from pageSize, default 50; only the list view uses it, while the export paths
	 * pass 500000 instead.
	 */
	private Integer pagesize;
	/**
	 * Session user id, refreshed on every execute call and used for ownership, attachments and log
	 * entries.
	 */
	private String userid;
	/**
	 * Function id echoed back to the page and passed to syslogManager.log; execute resets it to ""
	 * first so a value from an earlier request is not reused.
	 */
	private String selfuncid = "";
	/**
	 * Current operator loaded in execute; handlers that dereference it (add, the list queries)
	 * need the lookup to have found the user.
	 */
	private BdUser userbean;
	private String userCorpid = ""; // 当前操作员 公司ID
	String username = ""; // 用户名称
	private String userDeptid = ""; // 当前操作员 公司部门ID
	/**
	 * Office mode passed to copyFlowFileToCurrDir; execute resets it to 0 and exposes it as a
	 * request attribute on each call.
	 */
	private short officeType = 0;

	/**
	 * 根据method参数分派到相应的操作
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Without a userid in the session nothing else is set up, so the request goes to the
		// "unline" forward before any field is touched.
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			return mapping.findForward("unline");
		}
		// A session that has "userid" must also carry "username", since toString is called on it
		// directly.
		this.userid = session.getAttribute("userid").toString().trim();
		this.username = session.getAttribute("username").toString().trim();

		// 执行操作类
		String sOper;
		// With no "method" parameter the request is treated as "list".
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		// Reset on every call because the value lives on the shared action instance.
		officeType = 0;
		request.setAttribute("officeType", officeType);

		request.setAttribute("method", sOper);

		// Cleared before reading so a missing parameter yields "" rather than the previous
		// request's value.
		this.selfuncid = "";
		if (request.getParameter("selfuncid") != null)
			this.selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", this.selfuncid);

		// 当前操作员信息
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// When the lookup returns null, userCorpid and userDeptid are not reassigned and keep
		// whatever value they already held.
		this.userbean = userMga.findByID(this.userid);
		if (this.userbean != null) {
			this.userCorpid = this.userbean.getBdDept().getBdCorp().getCorpid()
					.trim();
			this.userDeptid = this.userbean.getBdDept().getDeptid().trim();
		}
		// Example: pageCurrent "3" gives 3, "abc" gives 1 through the NumberFormatException
		// branch, absent gives 1; zero or negative numbers pass through unchanged.
		if (request.getParameter("pageCurrent") != null) {
			try {
				this.pagecurrent = Integer.parseInt(request
						.getParameter("pageCurrent"));
			} catch (NumberFormatException e) {
				this.pagecurrent = 1;
			}
		} else
			this.pagecurrent = 1;
		// 每页显示记录数目
		if (request.getParameter("pageSize") != null) {
			// Same parsing pattern as pageCurrent, with 50 as the fallback for missing or
			// non-numeric input.
			try {
				this.pagesize = Integer.parseInt(request
						.getParameter("pageSize"));
			} catch (NumberFormatException e) {
				this.pagesize = 50;
			}
		} else
			this.pagesize = 50;

		// Paging and the action path are exposed so the view can build its paging links back to
		// this action.
		request.setAttribute("pageCurrent", this.pagecurrent);
		request.setAttribute("actionName", "/htHtbasedoc.do");
		String opertype = ""; // 查询类型
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		request.setAttribute("opertype", opertype);
		// The cx* filters and busiCode are echoed back as "" when absent, so the view never
		// receives null for them.
		if (request.getParameter("cxtype") != null)
			request.setAttribute("cxtype", request.getParameter("cxtype"));
		else
			request.setAttribute("cxtype", "");
		if (request.getParameter("cxyear") != null)
			request.setAttribute("cxyear", request.getParameter("cxyear"));
		else
			request.setAttribute("cxyear", "");
		if (request.getParameter("cxmonth") != null)
			request.setAttribute("cxmonth", request.getParameter("cxmonth"));
		else
			request.setAttribute("cxmonth", "");
		if (request.getParameter("busiCode") != null)
			request.setAttribute("busiCode", request.getParameter("busiCode"));
		else
			request.setAttribute("busiCode", "");

		// 列出数据列表
		if (sOper.equals("list")) {
			// "from" tells the shared views which operation rendered them; save and editsave reuse
			// "add" and "edit" so an error page looks like the form it came from.
			request.setAttribute("from", "list");
			return view(mapping, form, request, response);
		}
		// 生成审批表XML
		if (sOper.equals("gethtspbxml")) {
			// Writes XML directly and returns null, so no "from" attribute is set.
			return gethtspbxml(mapping, form, request, response);
		}
		// 添加方法
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			return add(mapping, form, request, response);
		}
		// The tzwh, dhys, jsqk, gzsq, query and ychtcx branches all go through mainFace with the
		// forward name equal to the method value.
		if (sOper.equals("tzwh")) {
			request.setAttribute("from", "tzwh");
			return mainFace(mapping, form, request, response, "tzwh");
		}
		if (sOper.equals("dhys")) {
			request.setAttribute("from", "dhys");
			return mainFace(mapping, form, request, response, "dhys");
		}
		// 结算情况
		if (sOper.equals("jsqk")) {
			request.setAttribute("from", "jsqk");
			return mainFace(mapping, form, request, response, "jsqk");
		}
		if (sOper.equals("gzsq")) {
			request.setAttribute("from", "gzsq");
			return mainFace(mapping, form, request, response, "gzsq");
		}

		// 查询
		if (sOper.equals("query")) {
			request.setAttribute("from", "query");
			return mainFace(mapping, form, request, response, "query");
		}
		if (sOper.equals("ychtcx")) {
			request.setAttribute("from", "ychtcx");
			return mainFace(mapping, form, request, response, "ychtcx");
		}
		// 统计汇总
		if (sOper.equals("tjhz")) {
			// Only stores the statistics mode and forwards; the figures themselves are fetched
			// later through gettjhzxml or gettjhzhtml.
			request.setAttribute("tjfs", request.getParameter("tjfs"));
			return mapping.findForward("tjhz");
		}

		// 录入统计界面
		if (sOper.equals("input_tj")) {
			// Unlike the other mainFace branches, no "from" attribute is set here.
			return mainFace(mapping, form, request, response, "input_tj");
		}
		// 统计信息输出XML
		if (sOper.equals("gettjhzxml")) {
			// The same statistics query serves both outputs; the last argument chooses between
			// writing XML and forwarding to an HTML table.
			return getTjhzXml(mapping, form, request, response, "XML");
		}
		// 统计信息输出HTML
		if (sOper.equals("gettjhzhtml")) {
			return getTjhzXml(mapping, form, request, response, "HTML");
		}
		// 添加保存
		if (sOper.equals("save")) {
			// Marks the page as "add" so a redisplayed form behaves like the add screen.
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		}
		// 编辑
		if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		}
		// 编辑保存
		if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		}
		// 查看
		if (sOper.equals("see")) {
			request.setAttribute("from", "see");
			return see(mapping, form, request, response);
		}

		// 跟踪授权
		if (sOper.equals("authorize")) {
			request.setAttribute("from", "authorize");
			return authorize(mapping, form, request, response);
		}
		// 跟踪授权保存
		if (sOper.equals("authorizesave")) {
			request.setAttribute("from", "authorize");
			return authorizesave(mapping, form, request, response);
		}
		// 附件列表
		if (sOper.equals("fjlist")) {
			request.setAttribute("from", "fjlist");
			return fjlist(mapping, form, request, response);
		}
		// 添加附件
		if (sOper.equals("addfj")) {
			request.setAttribute("from", "addfj");
			return addfj(mapping, form, request, response);
		}
		// 删除附件
		if (sOper.equals("delfj")) {
			request.setAttribute("from", "delfj");
			return delfj(mapping, form, request, response);
		}
		// 导入附件
		if (sOper.equals("impfj")) {
			request.setAttribute("from", "impfj");
			return impfj(mapping, form, request, response);
		}
		// 按id获得相关合同列表
		if (sOper.equals("zhtlist")) {
			request.setAttribute("from", "zhtlist");
			return zhtlist(mapping, form, request, response);
		}
		// 明细表XML
		if (sOper.equals("getmxbxml")) {
			return getmxbxml(mapping, form, request, response);
		}
		// 明细表Excel
		if (sOper.equals("getmxbxmlExcel")) {
			return getmxbxmlExcel(mapping, form, request, response);
		}
		// 档案卡片XML
		if (sOper.equals("getcardxml")) {
			return getcardxml(mapping, form, request, response);
		}
		// 得到合同选择列表
		if (sOper.equals("seleht")) {
			return seleHt(mapping, form, request, response);
		}
		// 按合同类型获得合同列表XML
		if (sOper.equals("getrecord")) {
			return getRecord(mapping, form, request, response);
		}
		// 删除合同档案
		if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		}
		// Any unrecognised method value falls back to the list view, without a "from" attribute.
		return view(mapping, form, request, response);
	}

	public ActionForward seleHt(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 获得所有合同类型
		BdHttypeManager bdHttypeManager = (BdHttypeManager) SpringHelper
				.getBean("bdHttypeManager");
		// Active contract types fill the selection page's type dropdown.
		List httype = bdHttypeManager.getAllUsed();
		request.setAttribute("httypeList", httype);
		String httypeid = "";
		// The first type in the list becomes the initial filter; with no types the id stays "" and
		// is passed as such.
		if (httype != null && httype.size() > 0) {
			BdHttype httypebean = (BdHttype) httype.get(0);
			httypeid = httypebean.getHttypeid();
		}
		// 按合同类型获得合同列表
		HtHtbasedocManager htManager = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// Calendar.MONTH is zero-based, hence the +1; the initial list is filtered by the current
		// year and month.
		Calendar calendar = Calendar.getInstance();
		int nyear = calendar.get(Calendar.YEAR);
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		// Empty key and keyword mean the first page of the selector carries no text filter.
		List lFuncde = htManager.getListByHttype(this.userbean, httypeid, nyear,
				nmonth, "", "");
		request.setAttribute("htbasedocList", lFuncde);
		return mapping.findForward("seleht");
	}

	/**
	 * 按合同类型获得合同列表XML
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getRecord(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 读取参数
		String httypeid = "";
		// A missing httypeid stays "" and is passed through as-is to getListByHttype.
		if (request.getParameter("httypeid") != null)
			httypeid = request.getParameter("httypeid").trim();
		// A year of 0 from getParaValueInt is replaced with the current year; the month has no
		// such default and is passed as parsed.
		int nyear = dataConvert.getParaValueInt(request.getParameter("nyear"));
		int nmonth = dataConvert
				.getParaValueInt(request.getParameter("nmonth"));
		if (nyear == 0) {
			Calendar calendar = Calendar.getInstance();
			nyear = calendar.get(Calendar.YEAR);
		}
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		// Single quotes become the typographic quote U+2018 before nickSqlIn runs on both search
		// strings, and null inputs become "".
		if (keyword != null)
			keyword = keyword.replaceAll("'", "\u2018").trim();
		else
			keyword = "";
		String key = request.getParameter("key");
		if (key != null)
			key = key.replaceAll("'", "\u2018").trim();
		else
			key = "";
		// 控制SQL注入
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);
		// 取得相关信息
		HtHtbasedocManager htManager = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		List lFunc = htManager.getListByHttype(this.userbean, httypeid, nyear,
				nmonth, key, keyword);
		// 写入XML
		String outxml = "<Workbook><Table>";
		// The response is declared as GBK text/xml before the body is written.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				HtHtbasedoc func = (HtHtbasedoc) pairs.next();
				outxml = outxml + "<cell pkHtbasedoc='"
						+ func.getPkHtbasedoc().trim() + "' htCode='"
						+ stringConvert.outXML(func.getHtCode().trim()) + "' "
						+ " htName='"
						+ stringConvert.outXML(func.getHtName().trim())
						+ "'></cell>";
			}
		}
		outxml += "</Table></Workbook>";
		try {
			// Returning null, on success or on IOException, tells Struts the response is already
			// complete and no forward follows.
			response.getWriter().write(outxml);
		} catch (IOException e) {

			return null;
		}
		return null;

	}

	/**
	 * 查询合同列表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The opertype parameter selects the query variant passed to the manager and is echoed
		// back for the view.
		String opertype = ""; // 查询类型
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		// Filters come from the bound form here, in contrast to the export paths, which read raw
		// request parameters.
		List wjList = getList(form, request, this.pagesize, opertype);
		request.setAttribute("opertype", opertype);
		request.setAttribute("dataList", wjList);
		return mapping.findForward("list");
	}

	/**
	 * 获得合同明细表XML
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getmxbxml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String opertype = ""; // 查询类型
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		// The 500000 page size combined with the current page number lets one call return the
		// whole filtered set for export.
		List datalist = getListByReq(form, request, 500000, opertype);
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		String outXml = "";
		// getListXml adds an nrows element before the cells so the client can read the total
		// without counting them.
		outXml = getListXml(datalist);
		try {
			response.getWriter().write(outXml);
		} catch (IOException e) {

			return null;
		}
		return null;
	}

	/**
	 * 获得合同明细表Excel的xml
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getmxbxmlExcel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String opertype = ""; // 查询类型
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		List datalist = getListByReq(form, request, 500000, opertype);
		response.setCharacterEncoding("GBK");
		// The content type and Content-Disposition make the browser save the XML as TEMP.XML
		// instead of displaying it.
		response.setContentType("application/x-msdownload");
		response.setHeader("Content-Disposition", "attachment; filename="
				+ "TEMP.XML");
		String outXml = "";
		// Produces spreadsheet XML through excelObj instead of the plain cell list used by
		// getmxbxml.
		outXml = getListXmlExcel(datalist);
		try {
			response.getWriter().write(outXml);
		} catch (IOException e) {

			return null;
		}
		return null;
	}

	/**
	 * 获得合同明细表Excel文件
	 * 
	 * @param wjList
	 * @return
	 */
	private String getListXmlExcel(List wjList) {
		// 列表
		String outxml = "";
		// The header part is built first but joined in front of the rows only at the end; wjList
		// must be non-null because its size is read here before the later null check.
		String outxml_head = "";
		// 获得数据行数
		outxml_head = excelObj.outXML_Head()
				+ excelObj.outXML_Worksheet(25, wjList.size() + 5)
				+ excelObj.outXML_Column(new Double(33.75))
				+ excelObj.outXML_Column(new Double(63.75))
				+ excelObj.outXML_Column(new Double(111.75))
				+ excelObj.outXML_Column(new Double(78.0))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(75.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(87.75))
				+ excelObj.outXML_Column(new Double(75.75))
				+ excelObj.outXML_Column(new Double(87.75))
				+ excelObj.outXML_Column(new Double(63.75))
				+ excelObj.outXML_Column(new Double(75.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75))
				+ excelObj.outXML_Column(new Double(51.75));

		// 添加第一行
		outxml_head = outxml_head + excelObj.outXML_Row_st(new Double(30));
		// Title row holding the sheet caption "合同明细表".
		outxml_head = outxml_head
				+ excelObj.outXML_Cell(24, null, "ssHead", "String", "合同明细表");
		outxml_head = outxml_head + excelObj.outXML_Row_end();

		// 添加第二行
		outxml_head = outxml_head + excelObj.outXML_Row_st(new Double(20));
		// Second row states the amount unit (yuan).
		outxml_head = outxml_head
				+ excelObj.outXML_Cell(null, 24, "", "String", "单位：元");

		outxml_head = outxml_head + excelObj.outXML_Row_end();

		// 添加头部行
		outxml_head = outxml_head + excelObj.outXML_Row_st(new Double(22));
		// Column caption row with 25 cells; their order must match the cell order written by
		// getBeanXmlExcel, or values land under the wrong caption.
		outxml_head = outxml_head
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"序号")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同编号")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同名称")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同金额")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"已结算")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"未结算")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同类型")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同属性")

				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"业务类型")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"支付方式")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"签订单位")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"签订部门")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"对方单位")

				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"签订日期")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"签订地点")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"履行期限")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"生效日期")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"预计终止日期")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"实际终止日期")

				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"承办部门")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"承办人")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"签字人")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"对方签字人")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"对方承办人")
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						"合同状态");
		outxml_head = outxml_head + excelObj.outXML_Row_end();

		// Serial numbers start at 1 and advance only for non-null beans, so skipped nulls leave no
		// gaps in the numbering.
		int nrow = 1; // 行数
		if (wjList != null && wjList.size() > 0) {
			Iterator it = wjList.iterator();
			while (it.hasNext()) {
				HtHtbasedoc bean = (HtHtbasedoc) it.next();
				if (bean != null) {
					outxml = outxml + this.getBeanXmlExcel(bean, nrow);
					nrow++;
				}
			}
		}
		// Head, rows and the closing markup from outXML_End are joined in that order to form the
		// complete document.
		outxml = outxml_head + outxml + excelObj.outXML_End();
		return outxml;
	}

	/**
	 * Writes one spreadsheet row of 25 cells for a contract, in the same column order as the
	 * caption row built in getListXmlExcel.
	 */
	private String getBeanXmlExcel(HtHtbasedoc bean, int nrow) {
		String beanXml = "";
		String sValue = "";

		// Each data row opens with a fixed height of 24.0 and closes with outXML_Row_end at the
		// end of the method.
		beanXml = excelObj.outXML_Row_st(24.0);
		// The first cell holds the serial number passed in by the caller.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrCenter", "String",
						new StringBuilder().append(nrow).toString());
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtCode() == null ? "" : stringConvert
								.outXML(bean.getHtCode().trim()));
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtName() == null ? "" : stringConvert
								.outXML(bean.getHtName().trim()));
		// A null amount is written as "0" so the Number cell still has a numeric value.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssNum2", "Number",
						bean.getHtMoney() == null ? "0" : doubleFunc
								.dToString(bean.getHtMoney(), 2));
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssNum2", "Number",
						bean.getHtJsmoney() == null ? "0" : doubleFunc
								.dToString(bean.getHtJsmoney(), 2));
		// The unsettled figure is derived here rather than read from the stored unsettled field:
		// htMoney minus htJsmoney, e.g. 1000 − 250 gives 750.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssNum2", "Number",
						doubleFunc.dToString(doubleFunc.sub(bean.getHtMoney(), bean.getHtJsmoney()), 2));

		// Type, business mode, payment mode, company, department and counterparty cells show the
		// linked record's name, or "" when the link is null.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdHttype() == null ? "" : stringConvert
								.outXML(bean.getBdHttype().getTyName().trim()));

		// Property codes 1–4 map to main, supplementary, sub and framework contract; any other
		// code, e.g. 0, keeps the preset main-contract label.
		sValue = "主合同";
		switch (bean.getHtProperty()) {
		case 1:
			sValue = "主合同";
			break;
		case 2:
			sValue = "补充合同";
			break;
		case 3:
			sValue = "子合同";
			break;
		case 4:
			sValue = "框架合同";
			break;
		default:
			break;
		}
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						sValue);
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdBusimode() == null ? "" : stringConvert
								.outXML(bean.getBdBusimode().getBuName()
										.trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdPaymode() == null ? "" : stringConvert
								.outXML(bean.getBdPaymode().getPaName().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdCorp() == null ? "" : stringConvert
								.outXML(bean.getBdCorp().getCoName().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdDept() == null ? "" : stringConvert
								.outXML(bean.getBdDept().getDeName().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getBdCustdoc() == null ? "" : stringConvert
								.outXML(bean.getBdCustdoc().getCuName().trim()));

		// Dates are formatted by getParaValueDTOS; null dates become empty cells.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtJdDate() == null ? "" : dataConvert
								.getParaValueDTOS(bean.getHtJdDate()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtJdAddr() == null ? "" : stringConvert
								.outXML(bean.getHtJdAddr().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtLxqx() == null ? "" : stringConvert
								.outXML(bean.getHtLxqx().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtStartDate() == null ? "" : dataConvert
								.getParaValueDTOS(bean.getHtStartDate()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtEndDate() == null ? "" : dataConvert
								.getParaValueDTOS(bean.getHtEndDate()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtSjEnddate() == null ? "" : dataConvert
								.getParaValueDTOS(bean.getHtSjEnddate()));

		// The remaining text columns (handling department, handler, signer and the counterparty's
		// signer and handler) each become "" when null.
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtCbbm() == null ? "" : stringConvert
								.outXML(bean.getHtCbbm().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtCbr() == null ? "" : stringConvert
								.outXML(bean.getHtCbr().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtJzr() == null ? "" : stringConvert
								.outXML(bean.getHtJzr().trim()));

		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtDfjzr() == null ? "" : stringConvert
								.outXML(bean.getHtDfjzr().trim()));
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						bean.getHtDfdsr() == null ? "" : stringConvert
								.outXML(bean.getHtDfdsr().trim()));

		// Status codes 1–5 map to executing, not yet effective, abnormal, terminated and goods
		// fully exchanged; other codes fall back to executing.
		sValue = "正在执行";
		switch (bean.getHtEnd()) {
		case 1:
			sValue = "正在执行";
			break;
		case 2:
			sValue = "未生效";
			break;
		case 3:
			sValue = "存在异常";
			break;
		case 4:
			sValue = "已终止";
			break;
		case 5:
			sValue = "收发货完毕";
			break;
		default:
			break;
		}
		beanXml = beanXml
				+ excelObj.outXML_Cell(null, null, "ssStrLeft", "String",
						sValue);

		// Closing the row after the status cell keeps each row at the same 25 cells as the caption
		// row.
		beanXml = beanXml + excelObj.outXML_Row_end();
		return beanXml;
	}

	/**
	 * 得到合同档案卡片XML
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getcardxml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Without a pkHtbasedoc parameter the lookup runs with "".
		String sid = "";
		if (request.getParameter("pkHtbasedoc") != null)
			sid = request.getParameter("pkHtbasedoc");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");

		HtHtbasedoc func = htbaseMga.findByID(sid);
		// When the record is missing, null is returned before any headers are set, so the client
		// gets an empty body.
		if (func == null)
			return null;
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		String outXml = "";
		outXml = "<?xml version='1.0' encoding='utf-8'?>";
		outXml = outXml + "<Workbook><Table>";
		// The main record is the only cell of the first Table, which is closed before the related
		// sections are appended inside the same Workbook.
		outXml += this.getBeanXml(func);
		outXml += "</Table>";
		// 依次追加合同档案各子表信息
		HtHtbdManager htbdMga = (HtHtbdManager) SpringHelper
				.getBean("htHtbdManager");
		// Each related manager contributes its own XML fragment for this contract id, appended in
		// the fixed order bd, dhys, jsjh, jsqk, zxqk, htbg.
		outXml += htbdMga.getListXmlCard(sid);

		HtDhysManager dhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		outXml += dhysMga.getListXmlCard(sid);

		// 获得合同档案结算计划信息
		HtJsjhManager jsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		outXml += jsjhMga.getListXmlCard(sid);

		// 获得合同档案结算情况信息
		HtJsqkManager jsqkMga = (HtJsqkManager) SpringHelper
				.getBean("htJsqkManager");
		outXml += jsqkMga.getListXmlCard(sid);

		// 获得合同档案履行情况信息
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper
				.getBean("htZxqkManager");
		outXml += ZxqkMga.getListXmlCard(sid);

		// 获得合同档案变更情况信息
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		outXml += HtbgMga.getListXmlCard(sid);

		// The Workbook is closed only after all sections, so every fragment ends up inside one
		// root element.
		outXml += "</Workbook>";
		try {
			response.getWriter().write(outXml);
		} catch (IOException e) {

			return null;
		}
		return null;
	}

	/**
	 * 获得档案列表XML
	 * 
	 * @param wjList
	 * @return
	 */
	private String getListXml(List wjList) {
		// 列表
		String outxml = "<?xml version='1.0' encoding='utf-8'?>";
		// The nrows element reports list.size() including any null entries, while null beans
		// produce no cell, so the count can exceed the number of cells.
		outxml = outxml + "<Workbook>";
		Integer nrows = 0;
		if (wjList != null)
			nrows = wjList.size();
		outxml = outxml + "<nrows>" + nrows + "</nrows>" + "<Table>";
		// Each non-null bean becomes one cell element built by getBeanXml.
		if (wjList != null && wjList.size() > 0) {
			Iterator it = wjList.iterator();
			while (it.hasNext()) {
				HtHtbasedoc bean = (HtHtbasedoc) it.next();
				if (bean != null) {
					outxml = outxml + this.getBeanXml(bean);
				}
			}
		}
		outxml = outxml + "</Table></Workbook>";
		return outxml;
	}

	/**
	 * Builds one self-closing-style cell element whose attributes hold a contract's fields, shared
	 * by the list XML and the archive card.
	 */
	private String getBeanXml(HtHtbasedoc bean) {
		String beanXml = "";
		String sValue = "";
		// Id, code and name are trimmed without null checks, so they must be present; other text
		// and date fields become "" when null, and text goes through outXML.
		beanXml = beanXml + "<cell pkHtbasedoc='" + bean.getPkHtbasedoc().trim()
				+ "'" + " htCode='"
				+ stringConvert.outXML(bean.getHtCode().trim()) + "'"
				+ " htName='" + stringConvert.outXML(bean.getHtName().trim())
				+ "'" + " htJdDate='"
				+ (bean.getHtJdDate() == null ? "" : dataConvert.getParaValueDTOS(
                        bean.getHtJdDate())) + "'" + " tyName='"
				+ (bean.getBdHttype() == null ? "" : stringConvert.outXML(bean
                        .getBdHttype().getTyName().trim())) + "'"
				+ " busiName='"
				+ (bean.getBdBusimode() == null ? "" : stringConvert.outXML(bean
                        .getBdBusimode().getBuName().trim())) + "'"
				+ " payName='"
				+ (bean.getBdPaymode() == null ? "" : stringConvert.outXML(bean
                        .getBdPaymode().getPaName().trim())) + "'"
				+ " custName='"
				+ (bean.getBdCustdoc() == null ? "" : stringConvert.outXML(bean
                        .getBdCustdoc().getCuName().trim())) + "'"
				+ " coName='"
				+ (bean.getBdCorp() == null ? "" : stringConvert.outXML(bean
                        .getBdCorp().getCoName().trim())) + "'"
				+ " deName='"
				+ (bean.getBdDept() == null ? "" : stringConvert.outXML(bean
                        .getBdDept().getDeName().trim())) + "'" + " htMoney='"
				+ doubleFunc.dToString(bean.getHtMoney(), 2) + "'"
				+ " htJsmoney='"
				+ doubleFunc.dToString(bean.getHtJsmoney(), 2) + "'"
				+ " htDfdsr='"
				+ (bean.getHtDfdsr() == null ? "" : stringConvert.outXML(bean
                        .getHtDfdsr().trim())) + "'" + " htDfjzr='"
				+ (bean.getHtDfjzr() == null ? "" : stringConvert.outXML(bean
                        .getHtDfjzr().trim())) + "'" + " htCbbm='"
				+ (bean.getHtCbbm() == null ? "" : stringConvert.outXML(bean
                        .getHtCbbm().trim())) + "'" + " htCbr='"
				+ (bean.getHtCbr() == null ? "" : stringConvert.outXML(bean
                        .getHtCbr().trim())) + "'" + " htJzr='"
				+ (bean.getHtJzr() == null ? "" : stringConvert.outXML(bean
                        .getHtJzr().trim())) + "'" + " htJdAddr='"
				+ (bean.getHtJdAddr() == null ? "" : stringConvert.outXML(bean
                        .getHtJdAddr().trim())) + "'" + " htLxqx='"
				+ (bean.getHtLxqx() == null ? "" : stringConvert.outXML(bean
                        .getHtLxqx().trim())) + "'" + " htStartDate='"
				+ (bean.getHtStartDate() == null ? "" : dataConvert.getParaValueDTOS(
                        bean.getHtStartDate())) + "'" + " htEndDate='"
				+ (bean.getHtEndDate() == null ? "" : dataConvert.getParaValueDTOS(
                        bean.getHtEndDate())) + "'" + " htSjEnddate='"
				+ (bean.getHtSjEnddate() == null ? "" : dataConvert
                        .getParaValueDTOS(bean.getHtSjEnddate())) + "'";
		// Same property-code mapping as the spreadsheet row: codes 1–4 give their label, anything
		// else stays main contract.
		sValue = "主合同";
		switch (bean.getHtProperty()) {
		case 1:
			sValue = "主合同";
			break;
		case 2:
			sValue = "补充合同";
			break;
		case 3:
			sValue = "子合同";
			break;
		case 4:
			sValue = "框架合同";
			break;
		default:
			break;
		}
		beanXml = beanXml + " htProperty='" + sValue + "'";

		// Same status mapping as the spreadsheet row, with executing as the fallback for unknown
		// codes.
		sValue = "正在执行";
		switch (bean.getHtEnd()) {
		case 1:
			sValue = "正在执行";
			break;
		case 2:
			sValue = "未生效";
			break;
		case 3:
			sValue = "存在异常";
			break;
		case 4:
			sValue = "已终止";
			break;
		case 5:
			sValue = "收发货完毕";
			break;
		default:
			break;
		}
		beanXml = beanXml + " htEnd='" + sValue + "'";
		// The attribute list is closed and an empty element body written, giving one cell per
		// contract.
		beanXml = beanXml + "></cell>";
		return beanXml;
	}

	/**
	 * 主页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward mainFace(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			String sforward) {
		// Loads the type, payment-mode and business-mode lists that the query and maintenance
		// pages show as dropdowns.
		this.getEvent(mapping, form, request, response);
		// 获得操作员相关的单位信息或者部门信息列表
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// These lists use "1" as the last argument, whereas add and edit pass "0"; departments are
		// fetched for the operator's own company.
		List corpList = userMga.getOprCorpList(this.userbean, (short) 2,
				"1");
		List deptList = userMga.getOprDeptList(this.userbean, this.userCorpid,
				(short) 2, "1");
		request.setAttribute("deptList", deptList);
		request.setAttribute("corpList", corpList);
		// The forward name is supplied by execute and equals the method value that selected this
		// page.
		return mapping.findForward(sforward);
	}

	/**
	 * 获得统计信息并输出XML或HTML
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @param sOutType
	 * @return
	 */
	public ActionForward getTjhzXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			String sOutType) {

		// The statistics mode stays "" when absent; the prefix check below relies on it being
		// non-null.
		String tjfs = ""; // 统计方式
		if (request.getParameter("tjfs") != null)
			tjfs = request.getParameter("tjfs");
		// Unlike getRecord, a missing keyword or key is not turned into "" here and stays null
		// when handed to nickSqlIn.
		String keyword = request.getParameter("keyword"); // 关键字
		if (keyword != null)
			keyword = keyword.replaceAll("'", "\u2018").trim();
		String key = request.getParameter("key"); // 关键字
		if (key != null)
			key = key.replaceAll("'", "\u2018").trim();
		// 控制SQL注入
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);
		// 获得统计信息
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// htEnd and htProperty fall back to 0 when missing or not parseable as a short.
		Short nHtEnd = 0;
		if (request.getParameter("htEnd") != null)
			try {
				nHtEnd = Short.parseShort(request.getParameter("htEnd"));
			} catch (Exception e1) {
				nHtEnd = 0;
			}
		Short nHtProperty = 0;
		if (request.getParameter("htProperty") != null)
			try {
				nHtProperty = Short.parseShort(request
						.getParameter("htProperty"));
			} catch (Exception e1) {
				nHtProperty = 0;
			}
		// Money bounds fall back to 0.0 when missing or not parseable, e.g. "12a" gives 0.0.
		Double nHtMoney_start = 0.0;
		if (request.getParameter("htMoney_start") != null)
			try {
				nHtMoney_start = Double.parseDouble(request
						.getParameter("htMoney_start"));
			} catch (Exception e1) {
				nHtMoney_start = (double) 0.0;
			}
		Double nHtMoney_end = 0.0;
		if (request.getParameter("htMoney_end") != null)
			try {
				nHtMoney_end = Double.parseDouble(request
						.getParameter("htMoney_end"));
			} catch (Exception e1) {
				nHtMoney_end = (double) 0.0;
			}
		// Most filters are handed over as raw request parameters; only htCode and htName pass
		// through getParaValueStr, and the output type tells the manager which format to build.
		String outxml = htbaseMga.getTjhzXml(this.userbean, request
				.getParameter("busiCode"), request.getParameter("httypeCode"),
				request.getParameter("corpid"),
				request.getParameter("deptid"), tjfs, nHtEnd, nHtProperty,
				request.getParameter("htJdDate_start"), request
						.getParameter("htJdDate_end"), request
						.getParameter("htEndDate_start"), request
						.getParameter("htEndDate_end"), nHtMoney_start,
				nHtMoney_end, dataConvert.getParaValueStr(request
						.getParameter("htCode")), dataConvert
						.getParaValueStr(request.getParameter("htName")),
				request.getParameter("custdocid"), key, keyword, sOutType);
		// For "XML" the result is written directly as GBK text/xml; otherwise it is put on the
		// request for the "outtable" view.
		if (sOutType.equals("XML")) {
			response.setCharacterEncoding("GBK");
			response.setContentType("text/xml");
			try {
				response.getWriter().write(outxml);
			} catch (IOException e) {

				return null;
			}
			return null;
		} else {
			request.setAttribute("outHtml", outxml);
			// 统计方式以"fl"开头时固定两行表头
			String sFs = tjfs.length() >= 2 ? tjfs.substring(0, 2) : tjfs;
			if (sFs.equals("fl"))
				request.setAttribute("fixRows", 2);
			else
				request.setAttribute("fixRows", 1);
			return mapping.findForward("outtable");
		}

	}

	/**
	 * 读出基本信息的相关事件
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 获得合同类型信息
		BdHttypeManager httypeMga = (BdHttypeManager) SpringHelper
				.getBean("bdHttypeManager");
		// Only contract types returned by getAllUsed are offered.
		List httypelist = null;
		httypelist = httypeMga.getAllUsed();
		request.setAttribute("httypeList", httypelist);
		// 获得支付方式信息
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		List Paymodelist = null;
		// Payment modes are loaded the same way and stored as paymodeList.
		Paymodelist = PaymodeMga.getAllUsed();
		request.setAttribute("paymodeList", Paymodelist);

		// 获得业务类型信息
		BdBusimodeManager busimodeMga = (BdBusimodeManager) SpringHelper
				.getBean("bdBusimodeManager");
		List busimodelist = null;
		// Business modes complete the three lookup lists that add, edit and mainFace rely on.
		busimodelist = busimodeMga.getAllUsed();
		request.setAttribute("busimodeList", busimodelist);
	}

	/**
	 * 添加档案记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// Dropdown lists first, then the operator's companies and departments with the "0" variant
		// used by the edit form.
		this.getEvent(mapping, form, request, response);
		// 获得操作员相关的单位信息或者部门信息列表
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		List corpList = userMga.getOprCorpList(this.userbean, (short) 2,
				"0");
		List deptList = userMga.getOprDeptList(this.userbean, this.userCorpid,
				(short) 2, "0");
		request.setAttribute("deptList", deptList);
		request.setAttribute("corpList", corpList);
		// A new record has no attachments yet, so the list is explicitly null.
		request.setAttribute("fjList", null);
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		// Company, department, handler and handling department default to the current operator;
		// userbean must be loaded or these lines throw.
		bForm.setCorpid(this.userCorpid);
		bForm.setDeptid(this.userDeptid);
		bForm.setHtCbr(userbean.getUsName().trim());
		bForm.setHtCbbm(userbean.getBdDept().getDeName().trim());
		// New contracts start with property 1 and amount mode 1 for the form's initial selection.
		request.setAttribute("htProperty", 1);
		request.setAttribute("htJetype", 1);
		// Adding reuses the "edit" view; "from" set in execute tells the page it is an add.
		return mapping.findForward("edit");
	}

	/**
	 * 保存添加的档案记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		// 增加记录
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		HtHtbasedoc bean = new HtHtbasedoc();
		// 产生id
		String spk = "";
		// The new primary key comes from IdFactory and is used as the record id and as the
		// attachment owner key.
		spk = IdFactory.getID("HTGL");
		bean.setPkHtbasedoc(spk);
		// A stub BdUser carrying only the id links the record; this local variable shadows the
		// userbean field.
		BdUser userbean = new BdUser();
		userbean.setUserid(this.userid);
		bean.setBdUser(userbean); // 操作员id
		// Settled and unsettled totals start at zero; the current operator becomes both tracker
		// and settlement person.
		bean.setHtJsmoney((double) 0); // 结算总额默认为0
		bean.setHtWjsmoney((double) 0); // 未结算总额默认为0
		bean.setHtGzr(this.username); // 跟踪人默认为操作人
		bean.setBdUserJsr(userbean); // 结算人默认为操作人
		bean.setHtLrr(this.userid); // 录入人id赋值
		bean.setHtYjgdflag((short) 0); // 标志默认为0
		// saveBean copies the shared form fields; status is set afterwards because saveBean never
		// touches htEnd, which also means editsave keeps the stored status.
		saveBean(bean, form);
		bean.setHtEnd(bForm.getHtEnd()); // 合同状态
		// The new bean is persisted through update, and the creator is then registered as a
		// tracking user with saveGzr.
		htbaseMga.update(bean);
		// 更新跟踪人员
		htbaseMga.saveGzr(spk, this.userid);
		// 保存附件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments from the form are stored under "ht_fj" with the new id as both key
		// arguments; files listed in deleteFiles are then removed, so getDeleteFiles must be
		// non-null.
		fjMga.saveFj("ht_fj", spk, spk, bForm.getFjFiles(), (short) 1);
		fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
		// 写入记录
		syslogManager.log(this.userid, this.username, selfuncid, "添加合同档案："
				+ "(" + bean.getHtCode().trim() + ")"
				+ bean.getHtName().trim(), request.getRemoteAddr());
		// The log text uses code and name, so both must be set by the form before this point.
		request.setAttribute("method", "save");
		// ServletUtil writes the reply that closes the dialog and refreshes, so null is returned
		// instead of a forward.
		ServletUtil.NoAlertCloseRefreshRight(response, "添加成功！");
		return null;
	}

	/**
	 * 添加合同档案附件
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward addfj(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");

		String files = "";
		// Attachment entries are ";"-terminated, so the trailing ";" closes the last entry in the
		// incoming list.
		if (request.getParameter("files") != null)
			files = dataConvert.getParaValueStr(request.getParameter("files"));

		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// "9" is the status string these ajax handlers return on success.
		fjMga.addFj("ht_fj", sid, sid, files + ";", (short) 1);
		ServletUtil.outmessage(response, "9");
		return null;
	}

	/**
	 * 复制审批表中的附件
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward impfj(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Copies attachments from an approval flow file onto contract sid.
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");

		String sourceid = "";
		if (request.getParameter("sourceid") != null)
			sourceid = dataConvert
					.getParaValueStr(request.getParameter("sourceid"));
		// 查找出审批文件
		OaFlowFileManager flowfileMga = (OaFlowFileManager) SpringHelper
				.getBean("oaFlowFileManager");
		// If the source flow file is not found, sfj stays "" and addFj is still called with that
		// empty list.
		OaFlowFile filebean = flowfileMga.findByID(sourceid);
		// 获得审批表电子文件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		String sfj = "";
		if (filebean != null) {
			// 获得文件审批表电子文件
			OaFileManager fileBean = new OaFileManager();
			// The approval form itself is copied into the current directory; a non-empty path
			// becomes an entry of six "|" fields with type DOC, flag 2 and an empty id, ended by
			// ";".
			String spdjFile = fileBean.copyFlowFileToCurrDir(request, filebean
					.getFilePath(), filebean.getFileKey(), this.officeType);
			if (!spdjFile.trim().equals("")) {
				sfj = "审批表|" + spdjFile + "|";
				sfj = sfj + "DOC"; // 文件类型
				// 增加即为文件大小
				sfj = sfj + "|" + filebean.getWjSize() + "|2"
						+ "|" + ";";
			}
			// 从oa_flow_fj表获取流程附件列表
			List fjList = null;
			// Attachments stored with flag 2 are tried first, and the flag-1 list is used only
			// when that one is empty.
			fjList = fjMga.getFjList("oa_flow_fj", sourceid, (short) 2);
			if (fjList == null || fjList.size() < 1) {
				fjList = fjMga
						.getFjList("oa_flow_fj", sourceid, (short) 1);
			}
			if (fjList != null && fjList.size() > 0) {
				Iterator it = fjList.iterator();
				while (it.hasNext()) {
					PubFj fjbean = (PubFj) it.next();
					// Each flow attachment adds an entry like "a.pdf|p|PDF|10|2|x;" (name, path,
					// type, size, flag 2, id), with a null id written as "".
					sfj = sfj + fjbean.getFjName().trim() + "|"
							+ fjbean.getFjPath().trim() + "|"
							+ fjbean.getFjType().trim() + "|" + fjbean.getFjSize()
							+ "|2" + "|"
							+ (fjbean.getFjid() == null ? "" : fjbean.getFjid().trim()) + ";";
				}
			}

		}
		// All collected entries are attached to the contract under "ht_fj" in one call.
		fjMga.addFj("ht_fj", sid, sid, sfj, (short) 1);
		ServletUtil.outmessage(response, "9");
		return null;
	}

	/**
	 * 删除合同档案的附件
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward delfj(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得删除附件的id
		String fjid = "";
		// A missing fjid is passed on as "".
		if (request.getParameter("fjid") != null)
			fjid = request.getParameter("fjid");

		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// The request is handed to the manager along with the id, and the reply is the same "9"
		// success code as the other attachment calls.
		fjMga.deleteFjByFjid("ht_fj", fjid, request);
		ServletUtil.outmessage(response, "9");
		return null;
	}

	/**
	 * Copies form values onto an entity for both add and edit; it sets htEnd nowhere and sets the
	 * timestamp last.
	 */
	private void saveBean(HtHtbasedoc bean, ActionForm form) {

		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		// 保存合同分类信息
		if (bForm.getHttypeid() != null && !bForm.getHttypeid().equals("")) {
			// Linked records are attached as stubs carrying only their id, and only when the form
			// id is non-empty, so a blank id leaves an existing link unchanged.
			BdHttype typebean = new BdHttype();
			typebean.setHttypeid(bForm.getHttypeid());
			bean.setBdHttype(typebean);
		}
		// 保存支付方式信息
		if (bForm.getPaymodeid() != null && !bForm.getPaymodeid().equals("")) {
			BdPaymode paybean = new BdPaymode();
			paybean.setPaymodeid(bForm.getPaymodeid());
			bean.setBdPaymode(paybean);
		}
		// 保存业务方式信息
		if (bForm.getBusimodeid() != null && !bForm.getBusimodeid().equals("")) {
			BdBusimode busibean = new BdBusimode();
			busibean.setBusimodeid(bForm.getBusimodeid());
			bean.setBdBusimode(busibean);
		}
		// 保存公司信息
		if (bForm.getCorpid() != null && !bForm.getCorpid().equals("")) {
			BdCorp corpbean = new BdCorp();
			corpbean.setCorpid(bForm.getCorpid());
			bean.setBdCorp(corpbean);
		}
		// 保存部门信息
		if (bForm.getDeptid() != null && !bForm.getDeptid().equals("")) {
			BdDept deptbean = new BdDept();
			deptbean.setDeptid(bForm.getDeptid());
			bean.setBdDept(deptbean);
		}
		// 保存对方单位信息
		if (bForm.getCustdocid() != null && !bForm.getCustdocid().equals("")) {
			BdCustdoc custbean = new BdCustdoc();
			custbean.setCustdocid(bForm.getCustdocid());
			bean.setBdCustdoc(custbean);
		}
		// 保存其他信息
		bean.setHtCode(bForm.getHtCode()); // 合同编号
		bean.setHtName(bForm.getHtName()); // 合同名称
		// The amount string is converted by getParaValueDouble before storing.
		bean.setHtMoney(dataConvert.getParaValueDouble(bForm.getHtMoney())); // 合同金额
		bean.setHtDfdsr(bForm.getHtDfdsr()); // 对方承办人
		bean.setHtDfjzr(bForm.getHtDfjzr()); // 对方签字人
		bean.setHtCbbm(bForm.getHtCbbm()); // 承办部门
		bean.setHtCbr(bForm.getHtCbr()); // 承办人
		bean.setHtJzr(bForm.getHtJzr()); // 签字人
		bean.setHtProperty(bForm.getHtProperty()); // 合同属性
		bean.setHtMainpk(bForm.getHtMainpk()); // 主合同
		bean.setHtMainname(bForm.getHtMainname()); // 主合同名称
		bean.setHtLxqx(bForm.getHtLxqx()); // 履行期限
		bean.setHtJetype(bForm.getHtJetype());
		// 得到合同的有效期时间
		if (!bForm.getHtStartDate().trim().equals(""))
			bean.setHtStartDate(dataConvert.getParaValueDate(bForm
					.getHtStartDate()));
		// A blank date keeps the stored value; the three date getters must not return null because
		// they are trimmed first.
		if (!bForm.getHtEndDate().trim().equals(""))
			bean.setHtEndDate(dataConvert
					.getParaValueDate(bForm.getHtEndDate()));
		if (!bForm.getHtJdDate().trim().equals(""))
			bean.setHtJdDate((dataConvert.getParaValueDate(bForm.getHtJdDate())));
		// 签订地址
		bean.setHtJdAddr(bForm.getHtJdAddr());

		// Source id and code are copied only when present, so null leaves the stored values.
		if (bForm.getSourceId() != null)
			bean.setSourceId(bForm.getSourceId());
		if (bForm.getSourceCode() != null)
			bean.setSourceCode(bForm.getSourceCode());
		// The timestamp records the moment of this save.
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts); // 更新日期
	}

	/**
	 * 保存编辑合同档案
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		HtHtbasedoc bean = null;
		// A null primary key skips the lookup, which leads to the not-found error below.
		if (bForm.getPkHtbasedoc() != null)
			bean = htbaseMga.findByID(bForm.getPkHtbasedoc());
		ActionMessages errors = new ActionMessages();
		// When the record no longer exists, an error message is saved and the edit view is shown
		// again without lookup lists.
		if (bean == null) {
			errors.add("codeerror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
		// The loaded entity is overwritten field by field, so fields not present in saveBean keep
		// their stored values.
		saveBean(bean, form);
		htbaseMga.update(bean);
		// 保存附件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments are saved against the existing primary key, then files listed in deleteFiles
		// are removed.
		fjMga.saveFj("ht_fj", bForm.getPkHtbasedoc(), bForm.getPkHtbasedoc(),
				bForm.getFjFiles(), (short) 1);
		fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
		// 写入记录
		syslogManager.log(this.userid, this.username, selfuncid, "修改合同台帐档案："
				+ "(" + bean.getHtCode().trim() + ")"
				+ bean.getHtName().trim(), request.getRemoteAddr());
		// A successful save closes the dialog through script written by ServletUtil instead of
		// forwarding.
		ServletUtil.NoAlertCloseRefreshRight(response, "修改成功");
		return null;
	}

	/**
	 * 保存合同跟踪授权信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward authorizesave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		HtHtbasedoc bean = null;
		if (bForm.getPkHtbasedoc() != null)
			bean = htbaseMga.findByID(bForm.getPkHtbasedoc());
		ActionMessages errors = new ActionMessages();
		if (bean == null) {
			errors.add("codeerror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return mapping.findForward("authorize");
		}
		// A new BdUser is always set as tracker; when the form user id is blank the stub has no id
		// assigned.
		BdUser userbean = new BdUser();
		if (bForm.getUserid() != null && !bForm.getUserid().trim().equals(""))
			userbean.setUserid(bForm.getUserid());
		bean.setBdUser(userbean); // 跟踪用户
		// htGzr is trimmed without a check, so the form must supply it.
		bean.setHtGzr(bForm.getHtGzr().trim()); // 跟踪人名称
		// The settlement person follows the same stub pattern, using the form's htJsr id.
		BdUser jsrbean = new BdUser();
		if (bForm.getHtJsr() != null && !bForm.getHtJsr().trim().equals(""))
			jsrbean.setUserid(bForm.getHtJsr());
		bean.setBdUserJsr(jsrbean); // 结算人员
		// After updating the record, saveGzr stores the tracking user ids from htGzruserid for
		// this contract.
		htbaseMga.update(bean);
		// 更新跟踪人员
		htbaseMga.saveGzr(bForm.getPkHtbasedoc(), bForm.getHtGzruserid());
		// 写入记录
		syslogManager.log(this.userid, this.username, selfuncid,
				"修改合同跟踪授权信息：" + "(" + bean.getHtCode().trim() + ")"
						+ bean.getHtName().trim(), request.getRemoteAddr());

		// The success message is delivered through the same dialog-closing script as the edit
		// save.
		ServletUtil.NoAlertCloseRefreshRight(response, "跟踪授权保存成功");
		return null;
	}

	/**
	 * 删除合同档案记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得删除记录的id
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// The record is loaded first so its code and name are available for the log entry after
		// removal.
		HtHtbasedoc func = htbaseMga.findByID(sid);
		// 判断记录是否存在，如果已经不存在应该提示
		if (func == null) {
			ServletUtil.outmessage(response, "操作失败，原因为：信息已不存在!");
			return null;
		}
		// remove takes a list of ids; here it holds just this one.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		// Removal and logging share one try, so any exception reports its message instead of "9".
		try {
			// 删除合同档案
			htbaseMga.remove(li, request);
			// 写入记录
			syslogManager.log(this.userid, this.username, selfuncid,
					"删除合同台帐档案：" + "(" + func.getHtCode().trim() + ")"
							+ func.getHtName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为："
					+ e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response, "9");
		return null;
	}

	/**
	 * 编辑档案记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得修改记录的id
		String sid = "";
		// A missing id becomes "", which finds nothing and leaves the form untouched.
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		HtHtbasedoc bean = htbaseMga.findByID(sid);
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		List deptList = null;

		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		// Without a record, deptList stays null and the attachment list is queried with the given
		// sid.
		if (bean != null) {
			// 首先赋值基本信息
			bForm.setPkHtbasedoc(sid);
			// Code, name and the counterparty and signer text fields are trimmed unchecked, and
			// company, department and user links are dereferenced directly, so all must be
			// present.
			bForm.setHtCode(bean.getHtCode().trim()); // 合同编码
			bForm.setHtName(bean.getHtName().trim()); // 合同名称
			// The form receives ids here, so the dropdowns preselect the stored choices.
			bForm.setPaymodeid(bean.getBdPaymode() == null ? "" : bean.getBdPaymode().getPaymodeid().trim()); // 支付方式
			bForm.setBusimodeid(bean.getBdBusimode() == null ? "" : bean.getBdBusimode().getBusimodeid().trim()); // 业务方式
			bForm.setCorpid(bean.getBdCorp().getCorpid().trim()); // 公司信息
			bForm.setDeptid(bean.getBdDept().getDeptid().trim()); // 部门信息
			bForm.setUserid(bean.getBdUser().getUserid()); // 操作员用户信息
			bForm.setHttypeid(bean.getBdHttype() == null ? "" : bean.getBdHttype().getHttypeid().trim()); // 合同类别
			// The amount is written back to the form through dToString with 2 as its second
			// argument.
			bForm.setHtMoney(doubleFunc.dToString(bean.getHtMoney(), 2)); // 合同金额
			bForm.setHtDfdsr(bean.getHtDfdsr().trim()); // 对方承办人
			bForm.setHtDfjzr(bean.getHtDfjzr().trim()); // 对方签字人
			bForm.setHtCbbm(bean.getHtCbbm().trim()); // 承办部门
			bForm.setHtCbr(bean.getHtCbr().trim()); // 承办人
			bForm.setHtJzr(bean.getHtJzr().trim()); // 签字人
			// Dates are turned into strings by getParaValueDTOS for the text inputs.
			bForm.setHtStartDate(dataConvert.getParaValueDTOS((bean
                    .getHtStartDate()))); // 有效期开始时间
			bForm.setHtEndDate(dataConvert
                    .getParaValueDTOS((bean.getHtEndDate()))); // 有效期结束时间
			bForm.setHtJdDate(dataConvert.getParaValueDTOS((bean
                    .getHtJdDate()))); // 签订时间
			bForm.setHtJdAddr(bean.getHtJdAddr().trim()); // 签订地址
			bForm.setSourceId(bean.getSourceId() == null ? "" : bean.getSourceId().trim()); // 文件id
			bForm.setSourceCode(bean.getSourceCode() == null ? "" : bean.getSourceCode().trim()); // 文件号
			bForm.setHtEnd(bean.getHtEnd()); // 结束标志
			bForm.setHtProperty(bean.getHtProperty()); // 合同属性
			bForm.setHtLxqx(bean.getHtLxqx().trim());// 履行期限
			bForm.setHtJetype(bean.getHtJetype()); // 结算金额模式
			bForm.setHtMainpk(bean.getHtMainpk()); // 主合同关联
			bForm.setHtMainname(bean.getHtMainname()); // 主合同名称
			// 得到往来单位名称和id
			if (bean.getBdCustdoc() != null) {
				bForm.setCustdocid(bean.getBdCustdoc().getCustdocid());
				bForm.setCuName(bean.getBdCustdoc().getCuName());
			} else {
				bForm.setCustdocid("");
				bForm.setCuName("");
			}
			request.setAttribute("htProperty", bean.getHtProperty()); // 合同属性
			request.setAttribute("htJetype", bean.getHtJetype());
			// Departments are listed for the record's own company, not the operator's, so the
			// dropdown matches the stored company.
			deptList = userMga.getOprDeptList(this.userbean, bean.getBdCorp()
                    .getCorpid(), (short) 2, "0");
		}
		
		// Lookup lists are loaded after the form is filled and apply whether or not the record
		// exists.
		this.getEvent(mapping, form, request, response);
		request.setAttribute("deptList", deptList);
		// 获得操作员相关的单位信息列表
		List corpList = userMga.getOprCorpList(this.userbean, (short) 2,
				"0");
		// The company list uses the same "0" variant as add.
		request.setAttribute("corpList", corpList);
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments with flag 1 under "ht_fj" are shown for editing.
		List fjList = fjMga.getFjList("ht_fj", sid, (short) 1);
		request.setAttribute("fjList", fjList);
		return mapping.findForward("edit");
	}

	/**
	 * 跟踪授权
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward authorize(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得修改记录的id
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// Loads the record whose tracking and settlement people are to be edited.
		HtHtbasedoc bean = htbaseMga.findByID(sid);
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		if (bean != null) {
			// 首先赋值基本信息
			bForm.setPkHtbasedoc(sid);
			bForm.setHtCode(bean.getHtCode().trim()); // 合同编码
			bForm.setHtName(bean.getHtName().trim()); // 合同名称
			// Owner and settlement person are copied only when linked, so the form shows blanks
			// otherwise.
			if (bean.getBdUser() != null) {
				bForm.setUserid(bean.getBdUser().getUserid()); // 当前操作员用户信息
				bForm.setUserName(bean.getBdUser().getUsName()); // 当前操作员用户信息名称
			}
			bForm.setHtGzr(bean.getHtGzr()); // 跟踪人名称
			// The current list of tracking users comes from getGzr and pre-fills the form.
			bForm.setHtGzruserid(htbaseMga.getGzr(sid)); // 跟踪用户列表
			if (bean.getBdUserJsr() != null) {
				bForm.setHtJsr(bean.getBdUserJsr().getUserid()); // 结算人员id
				bForm.setHtJsrName(bean.getBdUserJsr().getUsName()); // 结算人员名称
			}
		}
		return mapping.findForward("authorize");
	}

	/**
	 * 附件列表方法
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward fjlist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得记录的id
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// The record may be null; it is put on the request as it is for the view.
		HtHtbasedoc bean = htbaseMga.findByID(sid);
		request.setAttribute("htHtbasedocBean", bean);
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Unlike edit, attachments are listed with flag 0.
		List fjList = fjMga.getFjList("ht_fj", sid, (short) 0);
		request.setAttribute("fjList", fjList);
		request.setAttribute("id", sid);
		return mapping.findForward("fjlist");
	}

	/**
	 * 合同列表方法
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward zhtlist(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得记录的id
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// Related contracts are fetched by the given id; the id is also echoed back for the page.
		List zhtList = htbaseMga.getZhtList(sid);
		request.setAttribute("dataList", zhtList);
		request.setAttribute("id", sid);
		return mapping.findForward("zhtlist");
	}

	/**
	 * 查看档案记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward see(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 现获得查看记录的id
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// Fills the form for read-only display, so the id fields receive display names instead of
		// ids.
		HtHtbasedoc bean = htbaseMga.findByID(sid);
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		if (bean != null) {
			// 首先赋值基本信息
			bForm.setPkHtbasedoc(sid);
			bForm.setHtCode(bean.getHtCode().trim()); // 合同编码
			bForm.setHtName(bean.getHtName().trim()); // 合同名称
			// For example paymodeid holds the payment mode's name; company, department and user
			// links are dereferenced without null checks.
			bForm.setPaymodeid(bean.getBdPaymode() == null ? "" : bean.getBdPaymode().getPaName()); // 支付方式
			bForm.setBusimodeid(bean.getBdBusimode() == null ? "" : bean.getBdBusimode().getBuName()); // 业务方式
			bForm.setCorpid(bean.getBdCorp().getCoName()); // 公司信息
			bForm.setDeptid(bean.getBdDept().getDeName()); // 部门信息
			bForm.setUserid(bean.getBdUser().getUsName()); // 操作员用户信息
			bForm.setHttypeid(bean.getBdHttype() == null ? "" : bean.getBdHttype().getTyName()); // 合同类别
			bForm.setHtMoney(doubleFunc.dToString(bean.getHtMoney(), 2)); // 合同金额
			bForm.setHtDfdsr(bean.getHtDfdsr().trim()); // 对方承办人
			bForm.setHtDfjzr(bean.getHtDfjzr().trim()); // 对方签字人
			bForm.setHtCbbm(bean.getHtCbbm().trim()); // 承办部门
			bForm.setHtCbr(bean.getHtCbr().trim()); // 承办人
			bForm.setHtJzr(bean.getHtJzr().trim()); // 签字人
			bForm.setHtStartDate(dataConvert.getParaValueDTOS((bean
                    .getHtStartDate()))); // 有效期开始时间
			bForm.setHtEndDate(dataConvert
                    .getParaValueDTOS((bean.getHtEndDate()))); // 有效期结束时间
			// Unlike edit, the actual end date is also shown here.
			bForm.setHtSjEnddate(dataConvert.getParaValueDTOS((bean
                    .getHtSjEnddate()))); // 实际终止时间
			bForm.setHtJdDate(dataConvert.getParaValueDTOS((bean
                    .getHtJdDate()))); // 签订时间
			bForm.setHtJdAddr(bean.getHtJdAddr().trim()); // 签订地址
			bForm.setSourceId(bean.getSourceId() == null ? "" : bean.getSourceId().trim()); // 文件id
			bForm.setSourceCode(bean.getSourceCode() == null ? "" : bean.getSourceCode().trim()); // 文件号
			// 结束标志
			String temp_value = "";
			// Status and property labels follow the same code mappings as the XML output, with
			// explicit default branches.
			switch (bean.getHtEnd()) {
			case 1:
				temp_value = "正在执行";
				break;
			case 2:
				temp_value = "未生效";
				break;
			case 3:
				temp_value = "存在异常";
				break;
			case 4:
				temp_value = "已终止";
				break;
			case 5:
				temp_value = "收发货完毕";
				break;
			default:
				temp_value = "正在执行";
				break;
			}
			bForm.setHtEndName(temp_value);

			// 合同属性
			switch (bean.getHtProperty()) {
			case 1:
				temp_value = "主合同";
				break;
			case 2:
				temp_value = "补充合同";
				break;
			case 3:
				temp_value = "子合同";
				break;
			case 4:
				temp_value = "框架合同";
				break;
			default:
				temp_value = "主合同";
				break;
			}
			bForm.setHtPropertyName(temp_value);
			bForm.setHtLxqx(bean.getHtLxqx().trim());
			//结算金额模式
			if(bean.getHtJetype().shortValue()==1)
				temp_value="固定金额";
			else
				temp_value="根据结算自动累加";
			// Amount mode 1 shows fixed amount and every other value shows accumulated from
			// settlements; htJetype must be non-null because shortValue is called on it.
			bForm.setHtJetypeName(temp_value);
			
			// 显示主合同信息
			bForm.setHtMainpk(bean.getHtMainpk());
			bForm.setHtMainname(bean.getHtMainname());
			// The counterparty name falls back to "" when no counterparty is linked.
			if (bean.getBdCustdoc() != null)
				bForm.setCuName(bean.getBdCustdoc().getCuName());
			else
				bForm.setCuName("");
			request.setAttribute("htProperty", bean.getHtProperty()); // 合同属性
		}
		return mapping.findForward("see");
	}

	/**
	 * 查询合同档案信息
	 * 
	 * @param form
	 * @param request
	 * @param pageSize
	 * @return
	 */
	private List getList(ActionForm form, HttpServletRequest request,
			int pageSize, String oprtype) {
		// Builds one page of results for the list view from the bound form, using the shared page
		// number.
		PageObject pageObject = new PageObject();
		HtHtbasedocForm bForm = (HtHtbasedocForm) form;
		// keyword comes from the form while key comes from the raw request; both get the quote
		// replacement and nickSqlIn.
		String keyword = dataConvert.getParaValueStr(bForm.getKeyword());
		if (keyword != null)
			keyword = keyword.replaceAll("'", "\u2018").trim();

		String key = request.getParameter("key");
		if (key != null)
			key = key.replaceAll("'", "\u2018").trim();

		// 控制SQL注入
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);
		// 设置提取数据的相关信息
		pageObject.setPageSize(pageSize);
		// The page number parsed in execute decides which page the manager returns.
		pageObject.setPageCurrent(this.pagecurrent);
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		List htList = null;
		// Money bounds are parsed by sToDouble; the cx* filters go straight from the form.
		htList = htbaseMga.getList(this.userbean, dataConvert.getParaValueStr(bForm
                .getBusiCode()), dataConvert.getParaValueStr(bForm
                .getHttypeCode()), bForm.getCorpid(), bForm.getDeptid(),
                oprtype, bForm.getHtEnd(), bForm.getHtProperty(), bForm
                        .getHtJdDate_start(), bForm.getHtJdDate_end(), bForm
                        .getHtEndDate_start(), bForm.getHtEndDate_end(),
				doubleFunc.sToDouble(bForm.getHtMoney_start()), doubleFunc
                        .sToDouble(bForm.getHtMoney_end()), dataConvert
                        .getParaValueStr(bForm.getHtCode()), dataConvert
                        .getParaValueStr(bForm.getHtCodeEnd()), dataConvert
                        .getParaValueStr(bForm.getHtName()), bForm
                        .getCustdocid(), dataConvert.getParaValueStr(key),
				keyword, pageObject, bForm.getCxtype(), bForm.getCxyear(),
                bForm.getCxmonth());
		// Code, name and keyword are written back normalised so the view redisplays the filters as
		// they were applied.
		bForm.setHtName(dataConvert.getParaValueStr(bForm.getHtName()));
		bForm.setHtCode(dataConvert.getParaValueStr(bForm.getHtCode()));
		bForm.setHtCodeEnd(dataConvert.getParaValueStr(bForm.getHtCodeEnd()));
		bForm.setKeyword(keyword);
		request.setAttribute("key", key);
		// The pageObject is published after the query so the view receives it after the manager
		// has used it.
		request.setAttribute("pageObject", pageObject);
		return htList;
	}

	/**
	 * 按请求参数查询合同档案信息
	 * 
	 * @param form
	 * @param request
	 * @param pageSize
	 * @return
	 */
	private List getListByReq(ActionForm form, HttpServletRequest request,
			int pageSize, String oprtype) {
		// Same query as getList, but every filter is read from request parameters so export URLs
		// work without a bound form.
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		if (keyword != null)
			keyword = keyword.replaceAll("'", "\u2018").trim();

		String key = request.getParameter("key");
		if (key != null)
			key = key.replaceAll("'", "\u2018").trim();

		// 控制SQL注入
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);

		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// The operator is looked up again by id here instead of using the userbean field.
		BdUser userbean = userMga.findByID(this.userid);
		// 设置提取数据的相关信息
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(this.pagecurrent);
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		List htList = null;
		// Numeric filters use the same fallbacks as getTjhzXml: 0 for missing or non-numeric
		// status, property and money bounds.
		Short nHtEnd = 0;
		if (request.getParameter("htEnd") != null)
			try {
				nHtEnd = Short.parseShort(request.getParameter("htEnd"));
			} catch (Exception e1) {
				nHtEnd = 0;
			}
		Short nHtProperty = 0;
		if (request.getParameter("htProperty") != null)
			try {
				nHtProperty = Short.parseShort(request
                        .getParameter("htProperty"));
			} catch (Exception e1) {
				nHtProperty = 0;
			}
		Double nHtMoney_start = 0.0;
		if (request.getParameter("htMoney_start") != null)
			try {
				nHtMoney_start = Double.parseDouble(request
                        .getParameter("htMoney_start"));
			} catch (Exception e1) {
				nHtMoney_start = 0.0;
			}
		Double nHtMoney_end = 0.0;
		if (request.getParameter("htMoney_end") != null)
			try {
				nHtMoney_end = Double.parseDouble(request
                        .getParameter("htMoney_end"));
			} catch (Exception e1) {
				nHtMoney_end = 0.0;
			}
		// htCodeEnd is passed here as well, so exports see the same code range as the list view.
		htList = htbaseMga.getList(userbean, request.getParameter("busiCode"),
                request.getParameter("httypeCode"),
                request.getParameter("corpid"),
                request.getParameter("deptid"), oprtype, nHtEnd, nHtProperty,
                request.getParameter("htJdDate_start"), request
                        .getParameter("htJdDate_end"), request
                        .getParameter("htEndDate_start"), request
                        .getParameter("htEndDate_end"),

				nHtMoney_start, nHtMoney_end, dataConvert
                        .getParaValueStr(request.getParameter("htCode")),
				dataConvert.getParaValueStr(request.getParameter("htCodeEnd")),
                dataConvert.getParaValueStr(request.getParameter("htName")),
                request.getParameter("custdocid"), key, keyword, pageObject,
                request.getParameter("cxtype"), request
                        .getParameter("cxyear"), request
                        .getParameter("cxmonth"));
		// The pageObject is published even though the exporting callers write XML and do not
		// forward to a view.
		request.setAttribute("pageObject", pageObject);
		return htList;
	}

	/**
	 * 生成合同审批表-XML
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward gethtspbxml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The approval file id defaults to "0" when the parameter is missing.
		String fileid = "0";// 审批文件id
		if (request.getParameter("fileid") != null)
			try {
				fileid = request.getParameter("fileid").trim();
			} catch (NumberFormatException e) {
				fileid = "0";

			}
		// 获得审批文件相关信息
		OaFlowFileManager flowfileMga = (OaFlowFileManager) SpringHelper
				.getBean("oaFlowFileManager");
		// The flow file and its contract are looked up by the same id.
		OaFlowFile filebean = flowfileMga.findByID(fileid);
		// 获得审批文件相关的合同信息
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		// findHtSpbByID supplies the contract data shown in the approval table.
		HtHtbasedoc htbean = htbaseMga.findHtSpbByID(fileid);
		// 获得审批表电子文件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		List fjList = null;
		// 查找审批表电子文件
		fjList = fjMga.getFjList("oa_flow_fj", fileid, (short) 2);
		// Falls back to flag-1 attachments when none are stored with flag 2, as in impfj.
		if (fjList == null || fjList.size() < 1)
			fjList = fjMga.getFjList("oa_flow_fj", fileid,
					(short) 1);
		// 写入XML
		String outxml = "<Workbook><Table>";
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		// A cell is written only when the flow file exists; the contract's code, name, company,
		// department, handler, remark and type are then dereferenced without checks.
		if (filebean != null) {
			outxml = outxml + "<cell fileid='" + stringConvert.outXML(fileid) + "'" + " htCode='"
					+ stringConvert.outXML(htbean.getHtCode().trim()) + "'"
					+ " htName='"
					+ stringConvert.outXML(htbean.getHtName().trim()) + "'"
					+ " corpid='" + htbean.getBdCorp().getCorpid().trim() + "'"
					+ " deptid='" + htbean.getBdDept().getDeptid().trim() + "'"
					+ " htCbbm='" + stringConvert.outXML(htbean.getBdDept().getDeName().trim()) + "'"
					+ " htMoney='" + doubleFunc.dToString(htbean.getHtMoney(), 2)
					+ "'" + " htCbr='" + stringConvert.outXML(htbean.getHtCbr().trim()) + "'"
					+ " htBz='" + stringConvert.outXML(htbean.getHtBz().trim()) + "'"
					+ " htType='" + htbean.getBdHttype().getHttypeid().trim()
					+ "'" + " fjlist='";
			// The attachment list is built in the same ";"-separated "|" format as impfj, starting
			// with the copied approval form.
			String sfj = "";
			// 增加审批表电子文件的记录
			OaFileManager fileBean = new OaFileManager();
			String spdjFile = fileBean.copyFlowFileToCurrDir(request, filebean
					.getFilePath(), filebean.getFileKey(), this.officeType);
			if (!spdjFile.trim().equals("")) {
				sfj = "审批表|" + spdjFile + "|";
				sfj = sfj + "DOC"; // 文件类型
				// 增加即为文件大小
				sfj = sfj + "|" + filebean.getWjSize() + "|2"
						+ "|" + ";";
			}
			if (fjList != null && fjList.size() > 0) {
				Iterator it = fjList.iterator();
				while (it.hasNext()) {
					PubFj fjbean = (PubFj) it.next();
					sfj = sfj + fjbean.getFjName().trim() + "|"
							+ fjbean.getFjPath().trim() + "|"
							+ fjbean.getFjType().trim() + "|" + fjbean.getFjSize()
							+ "|2" + "|"
							+ (fjbean.getFjid() == null ? "" : fjbean.getFjid().trim()) + ";";
				}
			}

			// The whole attachment string is escaped with outXML because it sits inside a single
			// quoted attribute.
			outxml += stringConvert.outXML(sfj) + "'></cell>";
		}

		// With no flow file the reply is an empty Table, which still forms valid Workbook XML.
		outxml += "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {

			return null;
		}
		return null;
	}

}
