package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowNode;

import java.util.List;

/**
 * Service for FlowNode records, the nodes of one document's flow graph (flowid = OaFlowFile.fileid).
 */
public interface FlowNodeManager {

	public void update(FlowNode node);

	public List getList(String flowid);

	public void deleteByFlowID(String flowid, String nodeid);

	public List getListNoEndCondNode(String flowid);

	public void updateWtgnodeNoAct(String flowid);

	public boolean getIsAct(String flowid);

	public List getListBySqlYp(String flowid);
}
