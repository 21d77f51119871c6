/*
 * Finds flow definitions by id and restarts a document's flow. flowRestart reads the template to
 * choose the task type, can reset one node, then has the flow engine bean rebuild the tasks and
 * records an end or a refusal on the document. Collaborators are fetched from Spring by bean name,
 * while the DAO comes in through setDao.
 */
package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowDirDAO;
import com.velrorix.flow.business.FlowDirManager;
import com.velrorix.flow.business.FlowKeneralManager;
import com.velrorix.flow.entity.FlowDir;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.systemConstant;

/**
 * Flow definitions; flowRestart sends a document on again from the states of its nodes, which
 * rebuilds its pending tasks (and stores the end or the refusal of the flow on the document).
 */
public class FlowDirManagerImpl implements FlowDirManager {
	private FlowDirDAO dao = null;

	public FlowDir findByID(String flowdirid) {
		return dao.findByID(flowdirid);
	}

	/**
	 * A non-blank nodeid makes that node pending again before the flow is rebuilt.
	 */
	public void flowRestart(OaFlowFile file, String fileid, String nodeid) throws Exception {
		OaTemplateManager templateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		OaTemplate templatebean = templateMga.findByID(file.getTemplateid().trim());
		if (templatebean == null)
			throw new RuntimeException("找不到单据模板！");
		// Template type 0, 1 and 2 map to TASK_SP, TASK_SW and TASK_FW; any other type leaves
		// tasktype at 0.
		short tasktype = 0;
		if (templatebean.getTeType().shortValue() == 0)
			tasktype = systemConstant.TASK_SP;
		else if (templatebean.getTeType().shortValue() == 1)
			tasktype = systemConstant.TASK_SW;
		else if (templatebean.getTeType().shortValue() == 2)
			tasktype = systemConstant.TASK_FW;
		// Clearing step_result before flowStart makes the engine treat that node as not yet
		// handled, so a node with a user gets a task again.
		if (nodeid != null && !nodeid.trim().equals(""))
			dao.getJdbcTemplate().update("update flow_node set step_result=0,step_date=null where flowid=? and nodeid=?",
					new Object[] { fileid, nodeid.trim() });

		FlowKeneralManager keneralMga = (FlowKeneralManager) SpringHelper.getBean("flowKeneralManager");
		int nresult = keneralMga.flowStart(templatebean.getMis(), fileid, file.getWjName().trim(), tasktype);
		// flowStart returns OPRFLAG_WTG itself when a reached node refused the document, which is
		// why that flag is tested here and then stored as the oprflag.
		if (nresult == systemConstant.FLOW_STAT_END || nresult == systemConstant.OPRFLAG_WTG) {
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper.getBean("oaFlowFileManager");
			file.setOprflag(nresult == systemConstant.FLOW_STAT_END ? systemConstant.OPRFLAG_SPWB : systemConstant.OPRFLAG_WTG);
			fileMga.update(file);
		} else if (nresult != systemConstant.FLOW_STAT_NORMAL) {
			// Any other code, such as a missing start or end node, a loop only, or no node
			// reached, aborts with the code in the message.
			throw new RuntimeException("审批流无法流转：" + nresult);
		}
	}

	public FlowDirDAO getDao() {
		return dao;
	}

	public void setDao(FlowDirDAO dao) {
		this.dao = dao;
	}
}
