package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowEdgeHis;

import java.util.List;

/**
 * Service for FlowEdgeHis records, the archived arcs of a document's flow graph. getList returns
 * FlowEdge copies, so the caller can save them back with FlowEdgeManager.update.
 */
public interface FlowEdgeHisManager {

	public void update(FlowEdgeHis edge);

	public List getList(String flowid);

	public void deleteByFlowID(String flowid);
}
