/*
 * Declares the attachment operations that PubFjManagerImpl provides: lookups, lists, inserts from
 * a bean or from a ";"-separated file string, renames and source-type updates. The delete methods
 * also take the servlet request, which is used when stored files are removed. Every method takes
 * the table name first, so one manager serves several attachment tables.
 */
package com.velrorix.pub.business;

import com.velrorix.pub.DAO.PubFjDAO;
import com.velrorix.pub.entity.PubFj;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface PubFjManager {
	public PubFjDAO getDao();
	public void setDao(PubFjDAO dao);
	
	public PubFj findByID(String stable,String id);
	public PubFj findBySourceID(String stable,String mainid,String sourceid);
	public void removeFj(String stable,String mainid,String files,HttpServletRequest request);
	public void deleteFj(String stable,String rowPk,HttpServletRequest request);
	public void deleteFjByMainID(String stable,String mainid,HttpServletRequest request);
	public void deleteFjByFjid(String stable,String fjid,HttpServletRequest request);
	public int addFj(String stable,PubFj bean);
	/**
	 * Returns the sum of the sizes of the entries it inserted.
	 */
	public int addFj(String stable,String mainid,String rowPk,String files,short fjflag);
	public void saveFj(String stable,String mainid,String rowPk,String files,short fjflag);
	public void updateFjSrcType(String stable,String files);
	public void updateSrcTypeByMainID(String stable,String mainid);
	public void updateSrcTypeByRowPk(String stable,String rowpk);
	public List getFjList(String stable,String mainid,short fjflag);
	public List getFjListByRowpk(String stable,String rowPk);
	public void updateFjName(String stable,String fjid,String fjname);
}
