package com.velrorix.flow.business.impl;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.DAO.FlowNodeDAO;
import com.velrorix.flow.business.FlowEdgeManager;
import com.velrorix.flow.business.FlowKeneralManager;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowEdge;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.flow.entity.FlowSms;
import com.velrorix.flow.entity.FlowTask;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dateFunc;
import com.velrorix.util.systemConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Flow engine over the flow_node / flow_edge graph of one document (flowid = fileid). The flow
 * runs from START_NODEID along the edges through nodes that are passed: handled nodes
 * (step_result above 0), nodes without a user (routing nodes) and nodes whose condition holds.
 * A condition node whose condition failed (step_cal_value 1) closes its branch. The first
 * pending nodes met have a work-box task; the flow is over when only END_NODEID is left.
 */
public class FlowKeneralManagerImpl implements FlowKeneralManager {
	private FlowNodeDAO dao = null;

	public boolean isFlowNull(String flowid) {
		FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper.getBean("flowNodeManager");
		List nodeList = nodeMga.getList(flowid);
		return nodeList == null || nodeList.size() == 0;
	}

	/**
	 * Complete: the start and end nodes exist, every edge joins two nodes of the flow, every node
	 * but the end has an edge out and every node but the start an edge in.
	 */
	public boolean isFlowComplate(String flowid) {
		Map nodes = getNodeMap(flowid);
		if (!nodes.containsKey(systemConstant.START_NODEID) || !nodes.containsKey(systemConstant.END_NODEID))
			return false;
		FlowEdgeManager edgeMga = (FlowEdgeManager) SpringHelper.getBean("flowEdgeManager");
		Set outs = new HashSet();
		Set ins = new HashSet();
		Iterator it = edgeMga.getList(flowid).iterator();
		while (it.hasNext()) {
			FlowEdge edge = (FlowEdge) it.next();
			if (!nodes.containsKey(trim(edge.getStartNode())) || !nodes.containsKey(trim(edge.getEndNode())))
				return false;
			outs.add(trim(edge.getStartNode()));
			ins.add(trim(edge.getEndNode()));
		}
		it = nodes.keySet().iterator();
		while (it.hasNext()) {
			String nodeid = (String) it.next();
			if (!nodeid.equals(systemConstant.END_NODEID) && !outs.contains(nodeid))
				return false;
			if (!nodeid.equals(systemConstant.START_NODEID) && !ins.contains(nodeid))
				return false;
		}
		return true;
	}

	/**
	 * Sends the document on from the states of its nodes: tasks of nodes no longer waiting go, a
	 * waiting node without a task gets one, and a node newly reached an SMS. Returns
	 * FLOW_STAT_NORMAL when nodes wait for their users, FLOW_STAT_END when the end is reached
	 * (the document is then handled, oprflag OPRFLAG_SPWB),
	 * OPRFLAG_WTG when a reached node did not pass the document, FLOW_STAT_ERR_START/_END without
	 * start/end node, FLOW_STAT_BACK when the flow only runs in a circle, else FLOW_STAT_ERR_NODE.
	 */
	public int flowStart(Short mis, String flowid, String text, short tasktype) {
		Map nodes = getNodeMap(flowid);
		FlowNode startNode = (FlowNode) nodes.get(systemConstant.START_NODEID);
		if (startNode == null)
			return systemConstant.FLOW_STAT_ERR_START;
		FlowNode endNode = (FlowNode) nodes.get(systemConstant.END_NODEID);
		if (endNode == null)
			return systemConstant.FLOW_STAT_ERR_END;

		Map edges = new HashMap();
		FlowEdgeManager edgeMga = (FlowEdgeManager) SpringHelper.getBean("flowEdgeManager");
		Iterator it = edgeMga.getList(flowid).iterator();
		while (it.hasNext()) {
			FlowEdge edge = (FlowEdge) it.next();
			List next = (List) edges.get(trim(edge.getStartNode()));
			if (next == null) {
				next = new ArrayList();
				edges.put(trim(edge.getStartNode()), next);
			}
			next.add(trim(edge.getEndNode()));
		}

		boolean ended = false, looped = false, rejected = false;
		List pending = new ArrayList();
		Set passed = new HashSet();
		List stack = new ArrayList();
		passed.add(systemConstant.START_NODEID);
		stack.add(systemConstant.START_NODEID);
		while (stack.size() > 0) {
			String nodeid = (String) stack.remove(stack.size() - 1);
			List next = (List) edges.get(nodeid);
			if (next == null)
				continue;
			Iterator nt = next.iterator();
			while (nt.hasNext()) {
				String target = (String) nt.next();
				FlowNode node = (FlowNode) nodes.get(target);
				if (node == null)
					continue;
				if (target.equals(systemConstant.END_NODEID)) {
					ended = true;
					continue;
				}
				if (node.getStepCondFd() != null && !node.getStepCondFd().trim().equals("")
						&& node.getStepCalValue() != null && node.getStepCalValue().shortValue() == 1)
					continue;
				short result = node.getStepResult() == null ? 0 : node.getStepResult().shortValue();
				if (result == systemConstant.OPRFLAG_WTG) {
					rejected = true;
				} else if (result > 0 || node.getUserid() == null || node.getUserid().trim().equals("")) {
					if (passed.contains(target)) {
						looped = true;
					} else {
						passed.add(target);
						stack.add(target);
					}
				} else if (!pending.contains(node)) {
					pending.add(node);
				}
			}
		}

		int nresult = systemConstant.FLOW_STAT_NORMAL;
		if (rejected)
			nresult = systemConstant.OPRFLAG_WTG;
		else if (pending.size() == 0)
			nresult = ended ? systemConstant.FLOW_STAT_END : (looped ? systemConstant.FLOW_STAT_BACK : systemConstant.FLOW_STAT_ERR_NODE);
		if (nresult != systemConstant.FLOW_STAT_NORMAL && nresult != systemConstant.FLOW_STAT_END && nresult != systemConstant.OPRFLAG_WTG)
			return nresult;

		FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper.getBean("flowNodeManager");
		FlowTaskManager taskMga = (FlowTaskManager) SpringHelper.getBean("flowTaskManager");
		// a task stays while its node waits; waiting is left with the nodes whose task is missing
		Set waiting = new HashSet();
		it = pending.iterator();
		while (nresult == systemConstant.FLOW_STAT_NORMAL && it.hasNext())
			waiting.add(trim(((FlowNode) it.next()).getStepTaskid()));
		it = dao.getHibernateTemplate().find("select t.taskid from FlowTask t where t.flowid=?", flowid).iterator();
		while (it.hasNext()) {
			String taskid = ((String) it.next()).trim();
			if (!waiting.remove(taskid))
				dao.getJdbcTemplate().update("delete from flow_task where taskid=?", new Object[] { taskid });
		}
		Date now = new Date();
		if (startNode.getStepResult() == null || startNode.getStepResult().shortValue() == 0) {
			startNode.setStepVisited((short) 1);
			startNode.setStepResult((short) 1);
			startNode.setStepDate(now);
			nodeMga.update(startNode);
		}
		OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper.getBean("oaFlowFileManager");
		OaFlowFile filebean = fileMga.findByID(flowid);
		if (nresult == systemConstant.FLOW_STAT_END) {
			endNode.setStepVisited((short) 1);
			endNode.setStepResult((short) 1);
			endNode.setStepDate(now);
			nodeMga.update(endNode);
			if (filebean != null) {
				filebean.setOprflag(systemConstant.OPRFLAG_SPWB);
				fileMga.update(filebean);
			}
		}
		if (nresult != systemConstant.FLOW_STAT_NORMAL)
			return nresult;

		String templateid = filebean == null || filebean.getTemplateid() == null ? "" : filebean.getTemplateid().trim();
		BdUser postUser = filebean == null ? null : filebean.getBdUser();
		OaTemplateManager templateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		OaTemplate templatebean = templateid.equals("") ? null : templateMga.findByID(templateid);
		boolean sendSms = templatebean != null && templatebean.getTeSms() != null && templatebean.getTeSms().shortValue() == 1;
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");

		it = pending.iterator();
		while (it.hasNext()) {
			FlowNode node = (FlowNode) it.next();
			if (!waiting.contains(trim(node.getStepTaskid())))
				continue;
			boolean reached = node.getStepVisited() == null || node.getStepVisited().shortValue() != 1;
			short spqx = node.getStepSpqx() == null ? 0 : node.getStepSpqx().shortValue();
			node.setStepVisited((short) 1);
			if (node.getStepStartdate() == null) {
				node.setStepStartdate(now);
				node.setStepEnddate(spqx > 0 ? dateFunc.getAfterDate(now, spqx) : null);
			}
			String taskid = IdFactory.getID("TASK");
			FlowTask taskbean = new FlowTask();
			taskbean.setTaskid(taskid);
			taskbean.setMis(mis);
			taskbean.setFileid(flowid);
			taskbean.setFlowid(flowid);
			taskbean.setTemplateid(templateid);
			taskbean.setPostUserid(postUser == null ? "" : postUser.getUserid().trim());
			taskbean.setGetUserid(node.getUserid().trim());
			taskbean.setTaskText(text);
			taskbean.setTaskDate(now);
			taskbean.setTaskType(tasktype);
			taskbean.setActionid("");
			taskbean.setRecordid(node.getRecordid());
			taskbean.setSpxid(node.getSpxid() == null ? "" : node.getSpxid().trim());
			taskbean.setStatus((short) 0);
			taskbean.setStepSpqx(spqx);
			taskbean.setStartDate(node.getStepStartdate());
			taskbean.setEndDate(node.getStepEnddate());
			taskMga.update(taskbean);
			node.setStepTaskid(taskid);
			nodeMga.update(node);

			BdUser getUser = sendSms && reached ? userMga.findByID(node.getUserid().trim()) : null;
			if (getUser != null && getUser.getUsSms() != null && !getUser.getUsSms().trim().equals("")) {
				FlowSms smsbean = new FlowSms();
				smsbean.setSmsid(IdFactory.getID("SMS"));
				smsbean.setSms(getUser.getUsSms().trim());
				smsbean.setSmsText("您有待处理的单据：" + text);
				smsbean.setSmsDate(now);
				smsbean.setBdUserGet(getUser);
				smsbean.setBdUserPost(postUser);
				dao.updateObject(smsbean);
			}
		}
		return nresult;
	}

	/**
	 * Takes back a submission nobody has acted on: the tasks go and every node is pending again.
	 */
	public boolean flowCancel(Short mis, String flowid) {
		if (isFlowNull(flowid))
			return false;
		FlowTaskManager taskMga = (FlowTaskManager) SpringHelper.getBean("flowTaskManager");
		taskMga.deleteByFlowID(flowid);
		dao.getJdbcTemplate().update("update flow_node set step_visited=0,step_result=0,step_startdate=null,step_enddate=null,"
				+ "step_date=null,step_taskid=null where flowid=?", new Object[] { flowid });
		return true;
	}

	private Map getNodeMap(String flowid) {
		FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper.getBean("flowNodeManager");
		Map nodes = new HashMap();
		Iterator it = nodeMga.getList(flowid).iterator();
		while (it.hasNext()) {
			FlowNode node = (FlowNode) it.next();
			nodes.put(node.getNodeid().trim(), node);
		}
		return nodes;
	}

	private static String trim(String nodeid) {
		return nodeid == null ? "" : nodeid.trim();
	}

	public FlowNodeDAO getDao() {
		return dao;
	}

	public void setDao(FlowNodeDAO dao) {
		this.dao = dao;
	}
}
