/*
 * Carries one mail's fields between a Struts request and its action: Struts fills the private
 * fields through the matching setters by property name, and validate returns null, so no field is
 * checked before the action runs. Each getter and setter only reads or writes its own field, with
 * no conversion or defaulting.
 */
package com.velrorix.mail.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MailHForm extends ActionForm
{

	/**
	 * ActionForm is Serializable, and a fixed serialVersionUID keeps the serialized identity of
	 * this form stable across recompiles.
	 */
	private static final long serialVersionUID = 6353358730008191776L;

	private String pkMail;

	private String mailHead;
	private String mailNote;
	private String sendOpr;
	private String getOpr;
	/** 邮件发送日期 */
	private String mailDate;
	/** 发送方IP */
	private String mailIp;
	/** 邮件标记 */
	private Short mailDele;
	/** 邮件大小 */
	private Integer mailSize;
	/**
	 * fjFiles and deleteFiles are single Strings, so any list they hold has to be encoded and
	 * split by the page and the action, because nothing here parses them.
	 */
	private String fjFiles;
	private String deleteFiles;

	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		// Returning null rather than an ActionErrors means Struts records no errors, so every
		// submission reaches the action unchanged.
		return null;
	}

	public String getMailDate()
	{
		return mailDate;
	}

	public void setMailDate(String mailDate)
	{
		this.mailDate = mailDate;
	}

	public Short getMailDele()
	{
		return mailDele;
	}

	public void setMailDele(Short mailDele)
	{
		this.mailDele = mailDele;
	}

	public String getMailHead()
	{
		return mailHead;
	}

	public void setMailHead(String mailHead)
	{
		this.mailHead = mailHead;
	}

	public String getMailIp()
	{
		return mailIp;
	}

	public void setMailIp(String mailIp)
	{
		this.mailIp = mailIp;
	}

	public String getMailNote()
	{
		return mailNote;
	}

	public void setMailNote(String mailNote)
	{
		this.mailNote = mailNote;
	}

	public Integer getMailSize()
	{
		return mailSize;
	}

	public void setMailSize(Integer mailSize)
	{
		this.mailSize = mailSize;
	}

	public String getPkMail()
	{
		return pkMail;
	}

	public void setPkMail(String pkMail)
	{
		this.pkMail = pkMail;
	}

	public String getSendOpr()
	{
		return sendOpr;
	}

	public void setSendOpr(String sendOpr)
	{
		this.sendOpr = sendOpr;
	}

	public String getGetOpr()
	{
		return getOpr;
	}

	public void setGetOpr(String getOpr)
	{
		this.getOpr = getOpr;
	}

	public String getFjFiles()
	{
		return fjFiles;
	}

	public void setFjFiles(String fjFiles)
	{
		this.fjFiles = fjFiles;
	}

	public String getDeleteFiles()
	{
		return deleteFiles;
	}

	public void setDeleteFiles(String deleteFiles)
	{
		this.deleteFiles = deleteFiles;
	}

}
