package com.velrorix.oa.business.impl;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowKeneralManager;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailH;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.syslogManager;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;

public class OaFlowFileManagerImpl implements OaFlowFileManager {

	private OaFlowFileDAO dao = null;

	public void flowSend(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		String sfileid = "";

		if (request.getParameter("fileid") != null)
			sfileid = request.getParameter("fileid");
		else
			sfileid = "";

		if (sfileid.equals(""))
			throw new RuntimeException("NULL");

		try {

			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");

			OaFlowFile filebean = fileMga.findByID(sfileid);
			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			if (oprflag == 8) {
				FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
						.getBean("flowNodeManager");
				nodeMga.updateWtgnodeNoAct(sfileid);

			}

			FlowKeneralManager keneralMga = (FlowKeneralManager) SpringHelper
					.getBean("flowKeneralManager");
			if (keneralMga.isFlowNull(sfileid)) {
				throw new RuntimeException("NULL");
			}
			if (!keneralMga.isFlowComplate(sfileid)) {
				throw new RuntimeException("FAIL");
			}
			if (!fileMga.updateFlowCondValue(sfileid.trim()))
				throw new RuntimeException("计算条件节点取值时产生异常!");
			short tasktype = 0;

			String templateid = filebean.getTemplateid().trim();
			OaTemplateManager templateMga = (OaTemplateManager) SpringHelper
					.getBean("oaTemplateManager");
			OaTemplate templatebean = templateMga
					.findByID(templateid);
			if (templatebean == null) {
				throw new RuntimeException("FAIL");
			}
			if (templatebean.getTeType().shortValue() == 0)
				tasktype = 1;
			else if (templatebean
					.getTeType().shortValue() == 1)
				tasktype = 2;
			else if (templatebean
					.getTeType().shortValue() == 2) {
				tasktype = 3;
			}
			int bresult = keneralMga.flowStart(templatebean
					.getMis(), sfileid, filebean.getWjName()
					.trim(), tasktype);
			if (bresult == 8) {
				filebean.setOprflag((short) 8);
			} else if (bresult == 1) {
				if (oprflag > 2) {
					filebean.setOprflag((short) 4);
				} else {
					filebean.setOprflag((short) 2);

				}

				fileMga.update(filebean);
				syslogManager.log(userid, username, selfuncid, "提交单据："
						+ filebean.getWjName().trim(), request.getRemoteAddr());
			} else if (bresult == 40)
				throw new RuntimeException("审批流设计异常，找不到开始节点！");
			if (bresult == 49)
				throw new RuntimeException("审批流设计异常，找不到结束节点！");
			if (bresult == 41)
				throw new RuntimeException("审批流设计异常，找不到下级签批节点！");
			if (bresult == 0)
				throw new RuntimeException("审批流设计异常，流程中存在死循环，无法正常流转！");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void flowCancelSend(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		String sfileid = "";

		if (request.getParameter("fileid") != null)
			sfileid = request.getParameter("fileid");
		else {
			sfileid = "";
		}
		try {
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");

			OaFlowFile filebean = fileMga.findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}

			short oprflag = filebean
					.getOprflag();
			if (oprflag != 2)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
					.getBean("flowNodeManager");

			if (nodeMga.getIsAct(sfileid)) {
				throw new RuntimeException("已有人员对单据作了签批处理，不能取消提交！");
			}
			String templateid = filebean.getTemplateid().trim();
			OaTemplateManager templateMga = (OaTemplateManager) SpringHelper
					.getBean("oaTemplateManager");
			OaTemplate templatebean = templateMga
					.findByID(templateid);
			if (templatebean == null) {
				throw new RuntimeException("找不到单据模板！");
			}
			FlowKeneralManager keneralMga = (FlowKeneralManager) SpringHelper
					.getBean("flowKeneralManager");
			if (!keneralMga.flowCancel(templatebean.getMis(), sfileid)) {
				throw new RuntimeException("FAIL");
			}
			filebean.setOprflag((short) 1);

			fileMga.update(filebean);

			syslogManager.log(userid, username, selfuncid, "取消单据的提交：" + filebean
					.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void updateDjgd(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		OaFlowFile bean = null;
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		BdUser userbean = null;

		if (bForm.getFileid() != null)
			bean = findByID(bForm.getFileid().trim());
		else
			bean = null;
		if ((bForm.getFileid() != null) && (bean != null))
			userbean = userMga.findByID(userid);
		else {
			throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
		}

		bean.setWjGdajh(bForm.getWjGdajh());
		bean.setWjGdnote(bForm.getWjGdnote());
		bean.setWjOldflag(bean.getOprflag());
		bean.setOprflag((short) 99);
		if (userbean != null) {
			bean.setWjGdr(userbean.getUsName().trim());
			bean.setWjGdrid(userbean.getUserid());
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setWjGddate(ts);
		try {
			update(bean);

			updateFlowToHis(bean.getFileid().trim());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		syslogManager.log(userid, username, selfuncid, "归档："
				+ bean.getWjName().trim(), request.getRemoteAddr());
	}

	public void updateQxgd(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String sfileid = "";

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		if (bForm.getFileid() != null)
			sfileid = bForm.getFileid().trim();
		try {
			OaFlowFile filebean = findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			if (oprflag != 99)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			filebean.setOprflag(filebean.getWjOldflag());
			filebean.setWjGdajh("");
			filebean.setWjGdnote("");
			filebean.setWjGddate(null);
			filebean.setWjGdr("");
			filebean.setWjGdrid("");
			update(filebean);

			updateHisToFlow(sfileid);

			String selfuncid = "";

			if (request.getParameter("selfuncid") != null)
				selfuncid = request.getParameter("selfuncid");

			syslogManager.log(userid, username, selfuncid, "取消归档："
					+ filebean.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void updateQxcx(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);

		String sfileid = "";

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		if (bForm.getFileid() != null)
			sfileid = bForm.getFileid().trim();
		try {
			OaFlowFile filebean = findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			if (oprflag == 99)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			filebean.setOprflag((short) 1);
			update(filebean);

			FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
					.getBean("flowNodeManager");
			List nodeList = nodeMga.getListBySqlYp(sfileid);

			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			if (nodeList != null) {
				Iterator it = nodeList.iterator();
				String swUserids = "";
				while (it.hasNext()) {
					FlowNode nodebean = (FlowNode) it
							.next();
					if ((nodebean.getUserid() == null)
							|| (nodebean.getUserid().equals("")))
						continue;
					swUserids = swUserids + nodebean.getUserid().trim() + ";";
				}

				if (!swUserids.equals("")) {
					MailHManager mailHMga = (MailHManager) SpringHelper
							.getBean("mailHManager");
					String mailHead = "单据/文件收回说明";
					String mailNote = "您好：<br><br>&nbsp;&nbsp;&nbsp;&nbsp;"
							+ dataConvert.getParaValueDTOS(filebean
									.getWjDate()) + "提交的《"
							+ filebean.getWjName().trim() + "》（"
							+ filebean.getWjWh().trim() + "），因故已被收回！<br><br>";
					mailNote = mailNote + "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;";
					mailNote = mailNote
							+ "<br><br><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;"
							+ userbean.getUsName();
					mailNote = mailNote
							+ "<br><br> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ dataConvert.getParaValueDTOS(ts);

					MailH mailbean = new MailH();
					String spk_mail = "";
					spk_mail = IdFactory.getID("MAIL");
					mailbean.setPkMail(spk_mail);
					mailbean.setMailDate(ts);
					mailbean.setMailHead(mailHead);
					mailbean.setMailNote(mailNote);
					mailbean.setMailIp(request.getRemoteAddr());
					mailbean.setMailDele((short) 4);
					int nSize = 0;
					nSize = mailNote.length();
					mailbean.setMailSize(nSize);
					mailbean.setBdUser(userbean);

					mailHMga.saveMailB(spk_mail, swUserids, nSize);
					mailHMga.update(mailbean);
				}

			}

			FlowTaskManager taskMga = (FlowTaskManager) SpringHelper
					.getBean("flowTaskManager");
			taskMga.deleteByFlowID(sfileid);

			String sql = "update  flow_node  set step_visited=0,step_result=0,step_startdate=null,step_date=null,step_enddate=null where flowid=?";
			dao.getJdbcTemplate().update(sql, new Object[] { sfileid });

			String selfuncid = "";

			if (request.getParameter("selfuncid") != null)
				selfuncid = request.getParameter("selfuncid");

			syslogManager.log(userid, username, selfuncid, "单据收回："
					+ filebean.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
