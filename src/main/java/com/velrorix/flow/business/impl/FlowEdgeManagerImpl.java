package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowEdgeDAO;
import com.velrorix.flow.business.FlowEdgeManager;
import com.velrorix.flow.entity.FlowEdge;

import java.util.List;

/**
 * Arcs of one document's flow graph: startNode and endNode hold the nodeid of the nodes joined.
 */
public class FlowEdgeManagerImpl implements FlowEdgeManager {
	private FlowEdgeDAO dao = null;

	public void update(FlowEdge edge) {
		dao.updateObject(edge);
	}

	public List getList(String flowid) {
		return dao.getHibernateTemplate().find("from FlowEdge f where f.flowid=? order by f.edgeid", flowid);
	}

	public void deleteByFlowID(String flowid) {
		dao.getJdbcTemplate().update("delete from flow_edge where flowid=?", new Object[] { flowid });
	}

	public FlowEdgeDAO getDao() {
		return dao;
	}

	public void setDao(FlowEdgeDAO dao) {
		this.dao = dao;
	}
}
