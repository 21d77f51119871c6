package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowNodeHis;

import java.util.List;

/**
 * Service for FlowNodeHis records, the archived nodes of a document's flow graph. getList returns
 * FlowNode copies, so the caller can save them back with FlowNodeManager.update.
 */
public interface FlowNodeHisManager {

	public void update(FlowNodeHis node);

	public List getList(String flowid);

	public void deleteByFlowID(String flowid);
}
