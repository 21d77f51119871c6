/*
 * Serves the OaNewsPn records of one news id through the OaNewsPnDAO given to setDao. getList
 * builds an HQL query ordered by ts, findByID and update pass straight to the DAO, and remove
 * deletes a batch by id. All of these read the same dao field, so setDao must run before any of
 * them.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaNewsPnDAO;
import com.velrorix.oa.business.OaNewsPnManager;
import com.velrorix.oa.entity.OaNewsPn;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OaNewsPnManagerImpl implements OaNewsPnManager {
	private OaNewsPnDAO dao=null;
	 private static Logger log= LogManager.getLogger(OaNewsPnManagerImpl.class);
	/**
	 * A null newsid is concatenated as the text null, so the query then matches rows whose newsid
	 * is the string 'null' rather than rows with no newsid.
	 */
	public List getList(String newsid){	
			
		// single quotes are doubled so the value stays inside the HQL literal
		String sql_2="from OaNewsPn f where f.newsid='"+(newsid==null?null:newsid.replace("'","''"))+"' order by f.ts  ";
		List list=getDao().getObjHQL(sql_2);
		
		return list;
	}	
	
	
	public void update(OaNewsPn Corp){
		dao.updateObject(Corp);
	}
	 /**
	  * Does nothing for a null or empty list. Otherwise it removes items in list order, taking
	  * each element's toString as the id. It stops at the first failure and rethrows only that
	  * failure's message inside a RuntimeException.
	  */
	 public void remove(List idList,HttpServletRequest request)throws DaoException,RefrenceException {	    	
	      
	        if (idList == null || (idList != null && idList.size() <= 0)) {
	            return;
	        }

	        for (Iterator it = idList.iterator(); it.hasNext();) {
	            String id = it.next().toString();

	            OaNewsPn Corp = dao.findByID(id);
	             
	            String fileid="";
	            
	            try {               
	                dao.removeObject(Corp);
	            } 
	            
	            catch (Exception e) {
	                throw new RuntimeException(e.getMessage());
	            }
	        }

	       
	    }
	    
	public OaNewsPnDAO getDao() {
		return dao;
	}

	public void setDao(OaNewsPnDAO dao) {
		this.dao = dao;
	}
	public OaNewsPn findByID(String id){
		return dao.findByID(id);
	}
	
}
