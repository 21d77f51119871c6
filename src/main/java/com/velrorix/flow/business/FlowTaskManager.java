package com.velrorix.flow.business;

import com.velrorix.flow.entity.FlowTask;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * Service for FlowTask records, the work-box items of a user. The out* methods write HTML
 * straight to the JSP output.
 */
public interface FlowTaskManager {

	public void update(FlowTask task);

	public void deleteByFlowID(String flowid);

	public void remove(List idList) throws DaoException, RefrenceException;

	public FlowTask findByID(String id);

	public List getTaskList(short mis, String userid, short tasktype);

	public void outTaskList(short mis, String userid, short tasktype, JspWriter out, Integer rowsize, int nDivs, int nDispHeader);

	public int getTaskCount(short mis, String userid, short tasktype);

	public int getTaskCount(short mis, String userid);

	public void outTaskXtwhList(short mis, String userid, JspWriter out);
}
