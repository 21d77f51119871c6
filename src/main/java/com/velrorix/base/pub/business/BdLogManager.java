/*
 * Sets out the operations on BdLog records: save, filtered and paged lists, lookup by ID, and
 * three saveLog-style writers that take plain strings.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdLogDAO;
import com.velrorix.base.pub.entity.BdLog;
import com.velrorix.util.PageObject;

import java.util.List;

public interface BdLogManager {
	
	public BdLogDAO getDao();
	
	public void setDao(BdLogDAO dao);
	
	public void update(BdLog bdlog);
	
	/**
	 * Takes five String filters and then a PageObject.
	 */
	public List getList(String userId,String corpId,String type,String fc,String key,PageObject obj);
	
    public List getListByNewsid(String id, PageObject obj);
	
	public BdLog findByID(String id);
	
	/**
	 * The two saveLog overloads differ only by the trailing other argument; saveLogSeeNews has the
	 * same five-String shape as the longer one.
	 */
	public void saveLog(String user, String id, String key, String func);
	
	public void saveLog(String user, String id, String key, String func, String other);
	
	public void saveLogSeeNews(String user, String id, String key, String func, String other);
}
