/*
 * Manages HtDhys records that hang off either a parent htHtbasedoc or an HtHtbd row. It reads them
 * with HQL and saves or deletes them through the injected DAO. It also renders them as XML cells,
 * and getListXmlCard combines getListByMainID with getBeanXml.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtDhysDAO;
import com.velrorix.ht.business.HtDhysManager;
import com.velrorix.ht.entity.HtDhys;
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

public class HtDhysManagerImpl  implements HtDhysManager { 
    /**
     * Set only through setDao; every query, save and delete here reads it, so it must be assigned
     * before any other call.
     */
    private HtDhysDAO dao = null;
    
    public List getAll() {
    	return getDao().getObjects(HtDhys.class);
    }
    
    public List getListByMainID(String mainid){
    	String sql_1=null;
    	// Ordering by dhDate and then by the primary key gives rows that share a date a fixed
    	// order.
    	sql_1 = "from HtDhys a where a.htHtbasedoc.pkHtbasedoc='"+hqlLiteral(mainid)+"'  order by a.dhDate,a.pkDhys";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    public List getListByHtbdID(String pkHtbd){
    	String sql_1=null;
    	sql_1 = "from HtDhys a where a.htHtbd.pkHtbd='"+hqlLiteral(pkHtbd)+"'  order by a.dhDate,a.pkDhys";
   	 	return getDao().getObjHQL(sql_1);
    }
    
    /**
     * Doubles each single quote so the id stays inside one quoted HQL string, e.g. a'b becomes
     * a''b; a null id comes back null and concatenates as the text null.
     */
    private static String hqlLiteral(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    public void update(HtDhys Func) {
    	 dao.updateObject(Func);
    }
    
    public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException {
    	if (idList!=null&&idList.size()>0) {
    		Iterator it = idList.iterator();
    		while (it.hasNext()) {
    			String id = it.next().toString().trim();
				// A used id throws at once, so ids earlier in the list have already gone through
				// removeObject and deleteFj while later ids are not touched.
				if (getDao().getIsUsed(id)){ 
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}else{

    			  HtDhys Func = (HtDhys) dao.findByID(id);
    			  try{
    				  dao.removeObject(Func);	
    				  PubFjManager fjMga = ((PubFjManager) SpringHelper.getBean("pubFjManager"));
    				  // Attachments are found by the deleted record's trimmed id under the "ht_fj"
    				  // name.
    				  fjMga.deleteFj("ht_fj", id ,request);
    				}catch(DaoException e){
    					throw e;
    				}
				}
    		}
    	}
    }
    
    public HtDhysDAO getDao() {
            return dao;
    }

    public void setDao(HtDhysDAO dao) {
            this.dao = dao;
    }
    
    public HtDhys findByID(String id){
    	return (HtDhys) dao.findByID(id);
    }
    
    public String getListXmlCard(String mainid){
    	List lFunc = getListByMainID(mainid);
    	// The result is two sibling elements, not one root: two rows give
    	// <dhys_rows>2</dhys_rows><dhysTable><cell ...></cell><cell ...></cell></dhysTable>, and
    	// no rows give a count of 0 and an empty table.
    	String tempxml ="<dhys_rows>"+lFunc.size()+"</dhys_rows>";
    	tempxml +="<dhysTable>";
	    if (lFunc!=null&&lFunc.size()>0) {
	        Iterator pairs = lFunc.iterator();
	        while(pairs.hasNext()){  
	            HtDhys func = (HtDhys)pairs.next();               
	            tempxml += getBeanXml(func);
	        }
	        
	    }
	    tempxml +="</dhysTable>";
	    return tempxml;
    }
    
    public String getBeanXml(HtDhys func){
    	String temp_xml = "";
		if(func!=null){
			// Text fields are trimmed and passed through stringConvert.outXML, so each must be
			// non-null; dhDj, dhSl and dhJe go through doubleFunc.dToString with second arguments
			// 4, 6 and 2. A null bean yields an empty string.
			temp_xml = "<cell pkDhys='"+func.getPkDhys().trim()+"'"+
					   " dhMc='"+stringConvert.outXML(func.getDhMc().trim())+"'"+
					   " dhGg='"+stringConvert.outXML(func.getDhGg().trim())+"'"+
					   " dhXh='"+stringConvert.outXML(func.getDhXh().trim())+"'"+
					   " dhDw='"+stringConvert.outXML(func.getDhDw().trim())+"'"+
					   " dhDj='"+doubleFunc.dToString(func.getDhDj(), 4)+"'"+
					   " dhSl='"+doubleFunc.dToString(func.getDhSl(), 6)+"'"+
					   " dhJe='"+doubleFunc.dToString(func.getDhJe(), 2)+"'"+
					   " dhDate='"+dataConvert.getParaValueDTOS(func.getDhDate())+"'"+
					   "></cell>";
		}
		return temp_xml;
	}
    
}
