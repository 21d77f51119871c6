/*
 * Serializable bean for one directed arc of a flow graph: flowid ties it to a document's graph,
 * edgeid names the arc, and startNode and endNode hold the ids of the nodes it joins. recordid is
 * a separate identifier of the record.
 */
package com.velrorix.flow.entity;

import java.io.Serializable;

/**
 * FlowEdge entity: one arc between two nodes of a document's flow graph (flow_edge).
 */
public class FlowEdge implements Serializable {

	private static final long serialVersionUID = -6624625754411290495L;
	private String recordid;
	private String flowid;
	private String edgeid;
	/**
	 * Nodes are referenced by id strings, not by FlowNode objects, so the two ends are matched by
	 * value and nothing here checks that they exist.
	 */
	private String startNode;
	private String endNode;

	/** default constructor */
	public FlowEdge() {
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
