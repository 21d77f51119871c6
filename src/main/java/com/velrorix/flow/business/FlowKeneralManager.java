package com.velrorix.flow.business;

/**
 * Flow engine of a document: checks its graph, starts it (result codes as
 * systemConstant.FLOW_STAT_*) and cancels a submission nobody has acted on.
 */
public interface FlowKeneralManager {

	public boolean isFlowNull(String flowid);

	public boolean isFlowComplate(String flowid);

	public int flowStart(Short mis, String flowid, String text, short tasktype);

	public boolean flowCancel(Short mis, String flowid);
}
