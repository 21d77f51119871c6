/*
 * Serializable archive counterpart of FlowEdge with the same five string properties. Its getter
 * and setter names match FlowEdge's one for one, so a by-name property copy, like the one
 * FlowNodeHisManagerImpl uses for nodes, carries every field across in either direction.
 */
package com.velrorix.flow.entity;

import java.io.Serializable;

/**
 * FlowEdgeHis entity: archived copy of a FlowEdge, same property names (flow_edge_his).
 */
public class FlowEdgeHis implements Serializable {

	private static final long serialVersionUID = 158092847045414605L;
	private String recordid;
	private String flowid;
	private String edgeid;
	private String startNode;
	private String endNode;

	/** default constructor */
	public FlowEdgeHis() {
	}

	public String getRecordid() {
		return this.recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getFlowid() {
		return this.flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}

	public String getEdgeid() {
		return this.edgeid;
	}

	public void setEdgeid(String edgeid) {
		this.edgeid = edgeid;
	}

	public String getStartNode() {
		return this.startNode;
	}

	public void setStartNode(String startNode) {
		this.startNode = startNode;
	}

	public String getEndNode() {
		return this.endNode;
	}

	public void setEndNode(String endNode) {
		this.endNode = endNode;
	}
}
