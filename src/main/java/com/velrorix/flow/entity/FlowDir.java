/*
 * Plain serializable bean holding a flow definition's key flowdirid and its ts date, read and
 * written only through getter and setter pairs; the no-argument constructor leaves both null.
 */
package com.velrorix.flow.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * FlowDir entity: flow definition (flow_dir).
 */
public class FlowDir implements Serializable {

	private static final long serialVersionUID = -6253438417090454437L;
	private String flowdirid;
	private Date ts;

	/** default constructor */
	public FlowDir() {
	}

	public String getFlowdirid() {
		return this.flowdirid;
	}

	public void setFlowdirid(String flowdirid) {
		this.flowdirid = flowdirid;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}
}
