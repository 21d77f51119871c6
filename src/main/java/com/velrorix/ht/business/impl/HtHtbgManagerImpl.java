/*
 * Manages HtHtbg rows of a parent htHtbasedoc. Lookups build HQL with a quote-escaped parent id,
 * deletes check references and clear "ht_fj" attachments, and getListXmlCard wraps getBeanXml
 * output in a count and table element.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtHtbgDAO;
import com.velrorix.ht.business.HtHtbgManager;
import com.velrorix.ht.entity.HtHtbg;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class HtHtbgManagerImpl  implements HtHtbgManager { 
    private HtHtbgDAO dao = null;
    
    public List getAll() {
    	return getDao().getObjects(HtHtbg.class);
    }
    
    public List getListByMainID(String mainid){
    	String sql_1=null;
    	// Sorting by bgDate then pkHtbg keeps rows with equal dates in a repeatable order.
    	sql_1 = "from HtHtbg a where a.htHtbasedoc.pkHtbasedoc='"+hqlLiteral(mainid)+"'  order by a.bgDate,a.pkHtbg";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Doubling quotes keeps the id one HQL string literal, e.g. p'q becomes p''q; null stays null.
     */
    private static String hqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    public void update(HtHtbg Func) {
    	 dao.updateObject(Func);
    }
    
    public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException {
    	if (idList!=null&&idList.size()>0) {
    		Iterator it = idList.iterator();
    		while (it.hasNext()) {
    			String id = it.next().toString().trim();
				// Throwing here ends the whole batch; ids before this one were already removed
				// with their attachments.
				if (getDao().getIsUsed(id)){ 
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}else{

    			  HtHtbg Func = (HtHtbg) dao.findByID(id);
    			  try{
    				  dao.removeObject(Func);	
    				  PubFjManager fjMga = ((PubFjManager) SpringHelper.getBean("pubFjManager"));
    				  fjMga.deleteFj("ht_fj", id ,request);
    				}catch(DaoException e){
    					throw e;
    				}
				}
    		}
    	}
    }
    
    public HtHtbgDAO getDao() {
            return dao;
    }

    public void setDao(HtHtbgDAO dao) {
            this.dao = dao;
    }
    
    public HtHtbg findByID(String id){
    	return (HtHtbg) dao.findByID(id);
    }
    
    public String getListXmlCard(String mainid){
    	List lFunc = getListByMainID(mainid);
    	// An empty result still yields <htbg_rows>0</htbg_rows><htbgTable></htbgTable>.
    	String tempxml ="<htbg_rows>"+lFunc.size()+"</htbg_rows>";
    	tempxml +="<htbgTable>";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtHtbg func = (HtHtbg)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        
	    }
	    tempxml +="</htbgTable>";
	    return tempxml;
    }
    
    public String getBeanXml(HtHtbg func){
    	String temp_xml = "";
		if(func!=null){
			// bgNote, bgYy and bgYj are trimmed before escaping, so each must be non-null; bgDate
			// is the only formatted value and the cell has no numeric fields.
			temp_xml = "<cell pkHtbg='"+func.getPkHtbg().trim()+"'"+
					   " bgNote='"+stringConvert.outXML(func.getBgNote().trim())+"'"+
					   " bgYy='"+stringConvert.outXML(func.getBgYy().trim())+"'"+
					   " bgYj='"+stringConvert.outXML(func.getBgYj().trim())+"'"+
					   " bgDate='"+dataConvert.getParaValueDTOS(func.getBgDate())+"'"+
					   "></cell>";
		}
		return temp_xml;
	}
    
}
