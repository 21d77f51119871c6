package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowNodeHisDAO;
import com.velrorix.flow.business.FlowNodeHisManager;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.flow.entity.FlowNodeHis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Archived nodes of a document's flow graph. getList hands back FlowNode copies, so they can be
 * saved into flow_node again when the document is taken out of the archive.
 */
public class FlowNodeHisManagerImpl implements FlowNodeHisManager {
	private FlowNodeHisDAO dao = null;

	public void update(FlowNodeHis node) {
		dao.updateObject(node);
	}

	public List getList(String flowid) {
		List hisList = dao.getHibernateTemplate().find("from FlowNodeHis f where f.flowid=? order by f.nodeid", flowid);
		List list = new ArrayList();
		Iterator it = hisList.iterator();
		while (it.hasNext()) {
			FlowNode node = new FlowNode();
			BeanUtils.copyProperties(it.next(), node);
			list.add(node);
		}
		return list;
	}

	public void deleteByFlowID(String flowid) {
		dao.getJdbcTemplate().update("delete from flow_node_his where flowid=?", new Object[] { flowid });
	}

	public FlowNodeHisDAO getDao() {
		return dao;
	}

	public void setDao(FlowNodeHisDAO dao) {
		this.dao = dao;
	}
}
