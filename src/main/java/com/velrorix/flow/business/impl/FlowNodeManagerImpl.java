package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowNodeDAO;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.util.systemConstant;

import java.util.List;

/**
 * Nodes of one document's flow graph. step_result 0 is pending, above 0 handled, and
 * OPRFLAG_WTG (8) marks a node that did not pass the document. The start node is marked handled
 * when the document is sent, so it does not count as an action of a user.
 */
public class FlowNodeManagerImpl implements FlowNodeManager {
	private FlowNodeDAO dao = null;

	public void update(FlowNode node) {
		dao.updateObject(node);
	}

	public List getList(String flowid) {
		return dao.getHibernateTemplate().find("from FlowNode f where f.flowid=? order by f.nodeid", flowid);
	}

	/**
	 * A blank nodeid deletes every node of the flow.
	 */
	public void deleteByFlowID(String flowid, String nodeid) {
		if (nodeid == null || nodeid.trim().equals(""))
			dao.getJdbcTemplate().update("delete from flow_node where flowid=?", new Object[] { flowid });
		else
			dao.getJdbcTemplate().update("delete from flow_node where flowid=? and nodeid=?", new Object[] { flowid, nodeid.trim() });
	}

	/**
	 * Pending nodes of the flow that carry a condition.
	 */
	public List getListNoEndCondNode(String flowid) {
		return dao.getHibernateTemplate().find("from FlowNode f where f.flowid=? and (f.stepResult is null or f.stepResult=0)"
				+ " and f.stepCondFd is not null and f.stepCondFd<>''", flowid);
	}

	/**
	 * Nodes that did not pass the document are made pending again.
	 */
	public void updateWtgnodeNoAct(String flowid) {
		dao.getJdbcTemplate().update("update flow_node set step_visited=0,step_result=0,step_date=null where flowid=? and step_result=?",
				new Object[] { flowid, new Short(systemConstant.OPRFLAG_WTG) });
	}

	public boolean getIsAct(String flowid) {
		List nRs = dao.getHibernateTemplate().find("select count(*) from FlowNode f where f.flowid=? and f.stepResult>0 and f.nodeid<>?",
				new Object[] { flowid, systemConstant.START_NODEID });
		return ((Integer) nRs.get(0)).intValue() > 0;
	}

	/**
	 * Nodes already handled by their users, the start node left out.
	 */
	public List getListBySqlYp(String flowid) {
		return dao.getHibernateTemplate().find("from FlowNode f where f.flowid=? and f.stepResult>0 and f.nodeid<>? order by f.stepDate",
				new Object[] { flowid, systemConstant.START_NODEID });
	}

	public FlowNodeDAO getDao() {
		return dao;
	}

	public void setDao(FlowNodeDAO dao) {
		this.dao = dao;
	}
}
