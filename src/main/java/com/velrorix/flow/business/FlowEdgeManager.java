package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowEdge;

import java.util.List;

/**
 * Service for FlowEdge records, the arcs of one document's flow graph.
 */
public interface FlowEdgeManager {

	public void update(FlowEdge edge);

	public List getList(String flowid);

	public void deleteByFlowID(String flowid);
}
