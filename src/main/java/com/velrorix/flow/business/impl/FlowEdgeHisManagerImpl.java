package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowEdgeHisDAO;
import com.velrorix.flow.business.FlowEdgeHisManager;
import com.velrorix.flow.entity.FlowEdge;
import com.velrorix.flow.entity.FlowEdgeHis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Archived arcs of a document's flow graph. getList hands back FlowEdge copies, so they can be
 * saved into flow_edge again when the document is taken out of the archive.
 */
public class FlowEdgeHisManagerImpl implements FlowEdgeHisManager {
	private FlowEdgeHisDAO dao = null;

	public void update(FlowEdgeHis edge) {
		dao.updateObject(edge);
	}

	public List getList(String flowid) {
		List hisList = dao.getHibernateTemplate().find("from FlowEdgeHis f where f.flowid=? order by f.edgeid", flowid);
		List list = new ArrayList();
		Iterator it = hisList.iterator();
		while (it.hasNext()) {
			FlowEdge edge = new FlowEdge();
			BeanUtils.copyProperties(it.next(), edge);
			list.add(edge);
		}
		return list;
	}

	public void deleteByFlowID(String flowid) {
		dao.getJdbcTemplate().update("delete from flow_edge_his where flowid=?", new Object[] { flowid });
	}

	public FlowEdgeHisDAO getDao() {
		return dao;
	}

	public void setDao(FlowEdgeHisDAO dao) {
		this.dao = dao;
	}
}
