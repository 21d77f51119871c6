/*
 * Manages HtJsjh rows of a parent htHtbasedoc and keeps each row's jhSjjsje equal to the summed
 * js_money of the ht_jsqk rows that point at it. updateSjjsje does this with plain SQL through the
 * DAO's JdbcTemplate rather than HQL. It is called from outside after those rows change. The list
 * and XML methods share getListByMainID and getBeanXml.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtJsjhDAO;
import com.velrorix.ht.business.HtJsjhManager;
import com.velrorix.ht.entity.HtJsjh;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class HtJsjhManagerImpl  implements HtJsjhManager { 
    private HtJsjhDAO dao = null;
    
    public List getAll() {
    	return getDao().getObjects(HtJsjh.class);
    }
    
    public List getListByMainID(String mainid){
    	String sql_1=null;
    	// Orders by jhDate and then pkJsjh so same-day plans keep a fixed order.
    	sql_1 = "from HtJsjh a where a.htHtbasedoc.pkHtbasedoc='"+hqlLiteral(mainid)+"'  order by a.jhDate,a.pkJsjh";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Each quote becomes two, e.g. m'n turns into m''n, keeping the id a single HQL literal; null
     * is returned unchanged.
     */
    private static String hqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    public void update(HtJsjh Func) {
    	 dao.updateObject(Func);
    }
    
    public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException {
    	if (idList!=null&&idList.size()>0) {
    		Iterator it = idList.iterator();
    		while (it.hasNext()) {
    			String id = it.next().toString().trim();
				// A referenced id aborts the loop; earlier ids are already removed along with
				// their "ht_fj" attachments.
				if (getDao().getIsUsed(id)){ 
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}else{

    			  HtJsjh Func = (HtJsjh) dao.findByID(id);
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
    
    public HtJsjhDAO getDao() {
            return dao;
    }

    public void setDao(HtJsjhDAO dao) {
            this.dao = dao;
    }
    
    public HtJsjh findByID(String id){
    	return (HtJsjh) dao.findByID(id);
    }
    
    /**
     * Plain concatenation of cells with no wrapper; an empty list gives an empty string.
     */
    public String getListXml(String mainid){
    	List lFunc = getListByMainID(mainid);
		String tempxml ="";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtJsjh func = (HtJsjh)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        return tempxml;
	    }else{
	    	return tempxml;
	    }
    }
    
    public String getListXmlCard(String mainid){
    	List lFunc = getListByMainID(mainid);
    	// Two sibling elements are produced, e.g. one plan gives
    	// <jsjh_rows>1</jsjh_rows><jsjhTable><cell ...></cell></jsjhTable>.
    	String tempxml ="<jsjh_rows>"+lFunc.size()+"</jsjh_rows>";
    	tempxml +="<jsjhTable>";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtJsjh func = (HtJsjh)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        
	    }
	    tempxml +="</jsjhTable>";
	    return tempxml;
    }
    
    public String getBeanXml(HtJsjh func){
    	String temp_xml = "";
		if(func!=null){
			// The jsMoney attribute carries getJhSjjsje, not a field named jsMoney, and paymodeid
			// carries the payment mode's name, so getBdPaymode must be non-null; the amounts use
			// dToString with a second argument of 2.
			temp_xml += "<cell pkJsjh='"+func.getPkJsjh().trim()+"' "+
					     " jhNote='"+stringConvert.outXML(func.getJhNote().trim())+"' "+
					     " jhJsje='"+doubleFunc.dToString(func.getJhJsje(),2)+"' "+
					     " jsMoney='"+doubleFunc.dToString(func.getJhSjjsje(), 2)+"' "+
					     " jhDate='"+dataConvert.getParaValueDTOS(func.getJhDate())+"'"+
					     " paymodeid='"+stringConvert.outXML(func.getBdPaymode().getPaName().trim())+"' "+
					     "></cell>";
		}
		return temp_xml;
	}
    
    public void updateSjjsje(String pkjsjh){
    	HtJsjh jsjhbean = (HtJsjh)this.findByID(pkjsjh);
    	if (jsjhbean != null){
    		String sql_1=null;
    		
    		// coalesce turns null js_money into 0 per row, so only rows linked to this plan add to
    		// the total.
    		sql_1 = "select sum(coalesce(js_money,0)) as  jsMoney from ht_jsqk "+
                    " where  (pk_jsjh is not null) " ;
    		
    		
             sql_1+= " and pk_jsjh=?";
            
             // Unlike the HQL lookups, the plan id is bound as a parameter here.
             List jgList = (List)dao.getJdbcTemplate().queryForList(sql_1, new Object[]{pkjsjh.trim()});
             
             // Stays 0.0 when no row comes back or SUM yields null because no settlement row
             // matches.
             Double sjjsje = 0.0;
             
           
             
             if(jgList!=null&&jgList.size()>0){
            	 Map tempmap = (Map)jgList.get(0);
            	 
            	 // The total is read under the select alias jsMoney and rounded to 2 places, e.g.
            	 // rows of 120.5 and 79.5 sum to 200.0.
            	 if (tempmap.get("jsMoney")!=null)  sjjsje = doubleFunc.round(doubleFunc.sToDouble(tempmap.get("jsMoney").toString()), 2);
            	
             }
             
             // Overwrites the stored value each time, so repeated calls converge on the current
             // sum rather than accumulating.
             jsjhbean.setJhSjjsje(sjjsje);
             
             dao.updateObject(jsjhbean);
    	}
	}
}
