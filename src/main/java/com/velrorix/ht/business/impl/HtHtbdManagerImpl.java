/*
 * Manages HtHtbd rows of a parent htHtbasedoc: HQL lookup by parent id, save, delete with
 * attachment cleanup, and XML rendering. Both getListXmlCard and getListXml run getListByMainID
 * and feed each row to getBeanXml. They differ only in whether a count and table wrapper surround
 * the cells.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtHtbdDAO;
import com.velrorix.ht.business.HtHtbdManager;
import com.velrorix.ht.entity.HtHtbd;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class HtHtbdManagerImpl  implements HtHtbdManager { 
    /**
     * Injected through setDao and read by every other method, so it must be set first.
     */
    private HtHtbdDAO dao = null;
    
    public List getAll() {
    	return getDao().getObjects(HtHtbd.class);
    }
    
    public List getListByMainID(String mainid){
    	String sql_1=null;
    	// Rows sort by bdJhrq with the primary key as tie-breaker, giving a stable order for equal
    	// dates.
    	sql_1 = "from HtHtbd a where a.htHtbasedoc.pkHtbasedoc='"+hqlLiteral(mainid)+"'  order by a.bdJhrq,a.pkHtbd";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Escapes quotes by doubling them, e.g. x'y becomes x''y, so the value cannot close the HQL
     * string early; null passes through and prints as null.
     */
    private static String hqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    public void update(HtHtbd Func) {
    	 dao.updateObject(Func);
    }
    
    public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException {
    	if (idList!=null&&idList.size()>0) {
    		Iterator it = idList.iterator();
    		while (it.hasNext()) {
    			String id = it.next().toString().trim();
				// The loop stops at the first referenced id by throwing, leaving earlier ids
				// already removed and their "ht_fj" attachments already deleted.
				if (getDao().getIsUsed(id)){ 
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}else{

    			  HtHtbd Func = (HtHtbd) dao.findByID(id);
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
    
    public HtHtbdDAO getDao() {
            return dao;
    }

    public void setDao(HtHtbdDAO dao) {
            this.dao = dao;
    }
    
    public HtHtbd findByID(String id){
    	return (HtHtbd) dao.findByID(id);
    }
    
    public String getListXmlCard(String mainid){
    	List lFunc = getListByMainID(mainid);
    	// The count element comes before the table, e.g. three rows give
    	// <htbd_rows>3</htbd_rows><htbdTable> followed by three cells and </htbdTable>.
    	String tempxml ="<htbd_rows>"+lFunc.size()+"</htbd_rows>";
    	tempxml +="<htbdTable>";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtHtbd func = (HtHtbd)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        
	    }
	    tempxml +="</htbdTable>";
	    return tempxml;
    }
    
    /**
     * Returns only the concatenated cells with no count or wrapper; when the parent has no rows
     * the result is an empty string.
     */
    public String getListXml(String mainid){
    	List lFunc = getListByMainID(mainid);
    	String tempxml="";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtHtbd func = (HtHtbd)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        return tempxml;
	    }else{
	    	return tempxml;
	    }
    }
    
    public String getBeanXml(HtHtbd func){
    	String temp_xml = "";
		if(func!=null){
			// Strings are trimmed and XML-escaped, so none may be null; bdCpdj, bdCpsl and bdCpje
			// are formatted with dToString second arguments 4, 6 and 2, and bdJhrq through
			// getParaValueDTOS.
			temp_xml = "<cell pkHtbd='"+func.getPkHtbd().trim()+"'"+
					   " bdCpmc='"+stringConvert.outXML(func.getBdCpmc().trim())+"'"+
					   " bdCpgg='"+stringConvert.outXML(func.getBdCpgg().trim()) +"'"+
					   " bdCpxh='"+stringConvert.outXML(func.getBdCpxh().trim())+"'"+
					   " bdCpdw='"+stringConvert.outXML(func.getBdCpdw().trim())+"'"+
					   " bdCpdj='"+doubleFunc.dToString(func.getBdCpdj(), 4)+"'"+
					   " bdCpsl='"+doubleFunc.dToString(func.getBdCpsl(), 6)+"'"+
					   " bdCpje='"+doubleFunc.dToString(func.getBdCpje(), 2)+"'"+
					   " bdJhrq='"+dataConvert.getParaValueDTOS(func.getBdJhrq())+"'"+
					   "></cell>";
		}
		return temp_xml;
	}
    
}
