/*
 * Manages HtJsqk settlement rows, each tied to an htHtbasedoc and optionally to an HtJsjh plan.
 * After every save or delete it asks htHtbasedocManager to refresh the contract's money and, when
 * a plan is linked, asks htJsjhManager.updateSjjsje to recompute that plan's total. Both managers
 * are looked up by bean name through SpringHelper at call time. Listing and XML rendering follow
 * the same pattern as the other managers.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtJsqkDAO;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtJsjhManager;
import com.velrorix.ht.business.HtJsqkManager;
import com.velrorix.ht.entity.HtJsqk;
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

public class HtJsqkManagerImpl  implements HtJsqkManager { 
    private HtJsqkDAO dao = null;
    
    public List getAll() {
    	return getDao().getObjects(HtJsqk.class);
    }
    
    public List getListByMainID(String mainid){
    	String sql_1=null;
    	sql_1 = "from HtJsqk a where a.htHtbasedoc.pkHtbasedoc='"+hqlLiteral(mainid)+"'  order by a.jsDate,a.pkJsqk";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Returns settlements of one plan in jsDate then pkJsqk order, matching the set whose js_money
     * updateSjjsje sums.
     */
    public List getListByJsjhID(String pkJsjh){
    	String sql_1=null;
    	sql_1 = "from HtJsqk a where a.htJsjh.pkJsjh='"+hqlLiteral(pkJsjh)+"'  order by a.jsDate,a.pkJsqk";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Doubling quotes, e.g. r's becomes r''s, keeps the id inside one HQL literal; null stays
     * null.
     */
    private static String hqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * The record is saved first so the contract and plan recomputations run after the changed
     * amount reaches the DAO; getHtHtbasedoc must be non-null.
     */
    public void update(HtJsqk Func) {
    	 dao.updateObject(Func);
    	 // 更新合同实际付款金额
    	 HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
    	 baseMga.updateHtMoney(Func.getHtHtbasedoc().getPkHtbasedoc());
    	 
    	// 维护结算计划中实际结算金额
    	 if (Func.getHtJsjh()!=null){
    		HtJsjhManager jsjhMga = (HtJsjhManager) SpringHelper.getBean("htJsjhManager");
    		jsjhMga.updateSjjsje(Func.getHtJsjh().getPkJsjh());
    	 }
    }
    
    public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException {
    	if (idList!=null&&idList.size()>0) {
    		Iterator it = idList.iterator();
    		while (it.hasNext()) {
    			String id = it.next().toString().trim();
				// A referenced id throws and ends the batch; earlier ids are already removed and
				// their totals refreshed.
				if (getDao().getIsUsed(id)){ 
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}else{

    			  // The entity is loaded before removal so its contract and plan links can still
    			  // be read afterwards for the recomputations.
    			  HtJsqk Func = (HtJsqk) dao.findByID(id);
    			  try{
    				  dao.removeObject(Func);	
    				  PubFjManager fjMga = ((PubFjManager) SpringHelper.getBean("pubFjManager"));
    				  fjMga.deleteFj("ht_fj", id ,request);
    				  
    				  // 更新合同实际付款金额
    		    	  HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
    		    	  baseMga.updateHtMoney(Func.getHtHtbasedoc().getPkHtbasedoc());
    		    	  
    		    	// 维护结算计划中实际结算金额
  		    	 if (Func.getHtJsjh()!=null){
		    		HtJsjhManager jsjhMga = (HtJsjhManager) SpringHelper.getBean("htJsjhManager");
		    		jsjhMga.updateSjjsje(Func.getHtJsjh().getPkJsjh());
  		    	 }
    				}catch(DaoException e){
    					throw e;
    				}
				}
    		}
    	}
    }
    
    public HtJsqkDAO getDao() {
            return dao;
    }

    public void setDao(HtJsqkDAO dao) {
            this.dao = dao;
    }
    
    public HtJsqk findByID(String id){
    	return (HtJsqk) dao.findByID(id);
    }
    
    public String getListXmlCard(String mainid){
    	List lFunc = getListByMainID(mainid);
    	// No rows still give <jsqk_rows>0</jsqk_rows><jsqkTable></jsqkTable>.
    	String tempxml ="<jsqk_rows>"+lFunc.size()+"</jsqk_rows>";
    	tempxml +="<jsqkTable>";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtJsqk func = (HtJsqk)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        
	    }
	    tempxml +="</jsqkTable>";
	    return tempxml;
    }
    
    public String getBeanXml(HtJsqk func){
    	String temp_xml = "";
		if(func!=null){
			// payName reads the payment mode's name, so getBdPaymode must be non-null; jsMoney
			// uses dToString with a second argument of 2, and text fields are trimmed and escaped.
			temp_xml = "<cell pkJsqk='"+func.getPkJsqk().trim()+"'"+
					   " jsNote='"+stringConvert.outXML(func.getJsNote().trim()) +"'"+
					   " jsCbr='"+stringConvert.outXML(func.getJsCbr().trim())+"'"+
					   " payName='"+stringConvert.outXML(func.getBdPaymode().getPaName().trim())+"'"+
					   " jsMoney='"+doubleFunc.dToString(func.getJsMoney(), 2)+"'"+
					   " jsDate='"+dataConvert.getParaValueDTOS(func.getJsDate())+"'"+
					   "></cell>";
		}
		return temp_xml;
	}
    
}
