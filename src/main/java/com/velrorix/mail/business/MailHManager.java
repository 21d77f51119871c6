/*
 * Declares the mail header service. It lists the sent, received and junk boxes for a login name
 * with paging, saves attachments and message bodies against a header key, deletes mail, and
 * reports box sizes and mail counts. Two methods work on web objects: the delete methods take the
 * HttpServletRequest and outMailList writes to a JspWriter. Callers of these must therefore run
 * inside a servlet or JSP context.
 */
package com.velrorix.mail.business;

import com.velrorix.mail.DAO.MailHDAO;
import com.velrorix.mail.entity.MailH;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public interface MailHManager {

	public void update(MailH entity);

	public void remove(List idList) throws DaoException, RefrenceException;

	public void updateRepair();

	public MailHDAO getDao();

	public void setDao(MailHDAO dao);

	// 取发件箱
	public List getSendMailList(String LogName, PageObject page);

	// 取收件箱
	public List getGetMailList(String LogName, PageObject page);

	// 取垃圾箱
	public List getJunkList(String LogName, PageObject page);

	// 取单个记录
	public MailH findByID(String id);

	// 保存附件
	public void saveFj(String path, String FileName);

	// 取附件列表
	public List getFjList(String pkMailh);

	// 保存邮件内容
	public String saveMailB(String pkMailh, String MailNR, int NRSize);

	// 删除收件箱邮件
	public void deleGetMail(String logName, short deleType,
			HttpServletRequest request);

	// 删除发件箱邮件
	public void deleSendMail(String User_Log, short deleType,
			HttpServletRequest request);

	// 邮箱使用情况
	public int getMailBoxSize(String LogName);

	// 发件箱使用情况
	public int getSendBoxSize(String LogName);

	// 收件箱使用情况
	public int getGetBoxSize(String LogName);

	// 垃圾箱使用情况
	public int getJunkBoxSize(String LogName);

	// 发件箱邮件数量
	public int getSendMails(String LogName);

	// 收件箱邮件数量
	public int getGetMails(String LogName);

	// 收件箱未读邮件数量
	public int getGetNoReadMails(String LogName);

	// 垃圾箱邮件数量
	public int getJunkMails(String LogName);

	/**
	 * Writes straight to the given JspWriter instead of returning data; pageNum, retType and
	 * SizeType choose the page and the form of that output in the implementing class.
	 */
	public void outMailList(String logName, JspWriter out,
			int pageNum,
			int retType, int SizeType);
}
