/*
 * Stores per-form event scripts (SysFormAct records keyed by formid and fdName) and renders them
 * as XML for the form page. getList supplies the records newest first, and getActXML turns each
 * non-empty onblur, onchange, onclick or ondblclick script into a cell element. findAct and
 * getFormCheckMethod fetch one record, with the pseudo field 0000 holding the whole form's check
 * method. deleteByFormID removes a form's records with a direct JDBC statement instead of through
 * the entity layer.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysFormActDAO;
import com.velrorix.sys.business.SysFormActManager;
import com.velrorix.sys.entity.SysFormAct;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysFormActManagerImpl implements SysFormActManager {
	private SysFormActDAO dao = null;
    
    private static Logger log = LogManager.getLogger(SysFormActManagerImpl.class);

	/**
	 * A null or blank formid gives an empty string, not an empty Workbook. Each record yields up
	 * to four cells in the fixed order onblur, onchange, onclick, ondblclick, so a field amt with
	 * only onblur and onclick set yields two cells with id amt. Null and empty scripts are
	 * skipped, and fdName must not be null.
	 */
	public String getActXML(String formid) {
        if (formid==null) formid="";
        if (formid.trim().equals("")) return "";
        List listAct=this.getList(formid);
        StringBuffer outxml =new StringBuffer("<Workbook><Table>");
        if (listAct!=null){
            Iterator it=listAct.iterator();
            while( it.hasNext()){
                SysFormAct actbean=(SysFormAct)it.next();
                if (actbean==null) continue;
                String fdName=actbean.getFdName().trim();
                String sAct=(actbean.getActOnblur()==null)?"":actbean.getActOnblur();
                if (!sAct.equals("")){
                    outxml.append("<cell id='"+fdName+"'");
                    outxml.append(" actname='onblur'");
                    outxml.append(" actevent='"+stringConvert.outXML(sAct)+"'");
                    outxml.append("></cell>");
                }
                sAct=(actbean.getActOnchange()==null)?"":actbean.getActOnchange();
                if (!sAct.equals("")){
                    outxml.append("<cell id='"+fdName+"'");
                    outxml.append(" actname='onchange'");
                    outxml.append(" actevent='"+stringConvert.outXML(sAct)+"'");
                    outxml.append("></cell>");
                }
                sAct=(actbean.getActOnclick()==null)?"":actbean.getActOnclick();
                if (!sAct.equals("")){
                    outxml.append("<cell id='"+fdName+"'");
                    outxml.append(" actname='onclick'");
                    outxml.append(" actevent='"+stringConvert.outXML(sAct)+"'");
                    outxml.append("></cell>");
                }
                sAct=(actbean.getActOndblclick()==null)?"":actbean.getActOndblclick();
                if (!sAct.equals("")){
                    outxml.append("<cell id='"+fdName+"'");
                    outxml.append(" actname='ondblclick'");
                    outxml.append(" actevent='"+stringConvert.outXML(sAct)+"'");
                    outxml.append("></cell>");
                }
            }
        }

        
        outxml.append("</Table></Workbook>");
        
		return outxml.toString();
	}

    /**
     * Returns the newest record (ts desc) for the form and field, or null when either is blank or
     * nothing matches.
     */
    public SysFormAct findAct(String formid,String fdName) {
        if (formid==null) formid="";
        if (fdName==null) fdName="";
        if (formid.trim().equals("")||(fdName.trim().equals("")) ) return null;
        String hql =null;
        hql="from SysFormAct a where a.formid='"+hqlLiteral(formid.trim())+"' and a.fdName='"+hqlLiteral(fdName.trim())+"' order by ts desc";
        List rtnList=this.getDao().getObjHQL(hql);
        if (rtnList==null) return null;
        if (rtnList.size()==0) return null;
        return (SysFormAct)rtnList.get(0);
    }	

	public void update(SysFormAct Func) {
		dao.updateObject(Func);
	}

    /**
     * A null or blank formid returns null rather than an empty list; getActXML then emits an empty
     * table.
     */
    public List getList(String formid) {
        if (formid==null) formid="";
        if (formid.trim().equals("")){
            return null;
        }
        String hql =null;
        hql="from SysFormAct a where a.formid='"+hqlLiteral(formid.trim())+"' order by ts desc";
        return this.getDao().getObjHQL(hql);
    }

	/**
	 * Removes records one by one. A DaoException stops the loop and propagates, and earlier ids
	 * have already been removed by then.
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString();
				id = id.trim();
				SysFormAct Func = (SysFormAct) this.dao.findByID(id);
				try {
					this.dao.removeObject(Func);
				} catch (DaoException e) {
					throw e; 
				}
			}
		}
	}

	/**
	 * Gets the dao.
	 * 
	 * @return Returns a SysFormActDAO
	 */
	public SysFormActDAO getDao() {
		return dao;
	}

	/**
	 * Sets the dao.
	 * 
	 * @param dao
	 *                    The dao to set.
	 */
	public void setDao(SysFormActDAO dao) {
		this.dao = dao;
	}
	
	public SysFormAct findByID(String id) {
		return dao.findByID(id);
	}

	private static String hqlLiteral(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
	
	


    /**
     * Deletes all of the form's records through the DAO's JdbcTemplate with formid as a bound
     * parameter, so no quote doubling is needed here.
     */
    public void deleteByFormID(String formid){
        if (formid==null) return ;
        if (formid.equals("")) return ;
        String sql="";
        sql="delete from sys_form_act where formid=?";
        dao.getJdbcTemplate().update(sql, new Object[] { formid });
    }
    
    /*取得主表某一表单的onclick中的验证方法*/
    public String getFormCheckMethod(String formid){
    	// Returns the trimmed onclick script of the record stored under field 0000. It returns an
    	// empty string when formid is blank or when that record or its script is missing.
    	if (formid==null) formid="";
    	if (formid.trim().equals("")) return "";
    	SysFormAct actBO=this.findAct(formid, "0000");
    	if (actBO==null) return "";
    	if (actBO.getActOnclick()==null) return "";
    	return actBO.getActOnclick().trim();
    }

}
