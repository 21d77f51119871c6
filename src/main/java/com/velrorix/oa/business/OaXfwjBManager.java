package com.velrorix.oa.business;

import com.velrorix.oa.entity.OaXfwjB;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for OaXfwjB records (下发文件接收人员).
 */
public interface OaXfwjBManager
{
	public OaXfwjB findByID(String id);

	public void update(OaXfwjB xfwjb);

	/**
	 * Sets wjSwbz of the recipient row of the user on the given document.
	 */
	public void updateSwbz(String xfwjid, String userid, short flag);

	public boolean isExist(String xfwjid, String userid);

	/**
	 * Writes the user's documents to read (待阅文件) as HTML.
	 */
	public void outDywjList(String userid, JspWriter out);
}
