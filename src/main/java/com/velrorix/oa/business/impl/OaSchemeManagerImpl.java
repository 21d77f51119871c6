/*
 * Keeps OaScheme records per user and the member rows of each scheme in table oa_scheme_b. Schemes
 * are read and removed with HQL through the OaSchemeDAO given to setDao, while member rows go
 * through that DAO's JdbcTemplate with bound parameters. saveB replaces a scheme's members, addB
 * appends to them and deleB removes some, each parsing the same ';'-terminated list of user ids.
 * remove deletes the scheme and then its members.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaSchemeDAO;
import com.velrorix.oa.business.OaSchemeManager;
import com.velrorix.oa.entity.OaScheme;
import com.velrorix.util.IdFactory;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OaSchemeManagerImpl  implements OaSchemeManager{
	private OaSchemeDAO dao=null;
	private static Logger log= LogManager.getLogger(OaSchemeManagerImpl.class);
	/**
	 * Returns null rather than an empty list when userid is null or empty, and trims the id before
	 * it goes into the query.
	 */
	public List getList(String userid){	
		if(userid!=null&&!userid.equals("")){	
			
		// single quotes are doubled so the value stays inside the HQL literal
		String sql_1="from OaScheme f  where  f.userid='"+userid.trim().replace("'","''")+"' order by f.ts" ;
		return getDao().getObjHQL(sql_1);
	}
	else
		return null;	
	}
	public void update(OaScheme Corp){
		dao.updateObject(Corp);
	}
	
	/**
	 * The left join fetch loads each row's bdUser in the same query. A null schemeid is written as
	 * the text null inside the quotes.
	 */
	public List getBList(String schemeid){	
		
		// single quotes are doubled so the value stays inside the HQL literal
		String sql_2="from OaSchemeB f left join fetch f.bdUser where f.schemeid='"+(schemeid==null?null:schemeid.replace("'","''"))+"'  order by f.ts  ";
		List list=getDao().getObjHQL(sql_2);
		
		return list;
	}
	
	/**
	 * Deletes every existing member row for schemeid, then inserts one row per id, where an id is
	 * the text before each ';'. So "u1;u2;" inserts u1 and u2, empty segments such as the one in
	 * "u1;;u2;" are skipped, and text after the last ';' is ignored, so "u1;u2" inserts only u1. A
	 * null userids throws after the delete has already run.
	 */
	public void saveB(String schemeid,String userids){	
	
		
		String spk="";
		String sql="delete from oa_scheme_b where schemeid=? ";
		this.dao.getJdbcTemplate().update(sql,new Object[]{schemeid});  
		int i1=0;
		String sch=new String(";");
		
		String sid;
		
		// userids is a ';'-terminated list of user ids
		i1=userids.indexOf(sch);						
		Integer nrow=1;
		while(i1>=0){	
			spk="";			
			// A fresh key is drawn on every pass, including passes whose segment is empty and
			// insert nothing.
			spk=IdFactory.getID("SCHE");	
			sid=userids.substring(0,i1);
			userids=userids.substring(i1+1,userids.length());			

			if(!sid.equals("")){	
				java.util.Date ts=new Date();
				ts.setTime(System.currentTimeMillis());
				sql="insert into oa_scheme_b (schemebid,schemeid,userid,ts) values(?,?,?,'" +dataConvert.getParaValueDTOS2(ts)+"')";
				this.dao.getJdbcTemplate().update(sql,new Object[]{spk,schemeid,sid});
			}										
				
			i1=userids.indexOf(sch);	
			nrow+=1;
		}
	   	
	}
	
	/**
	 * Parses the list the same way as saveB but runs no initial delete. Existing members stay, and
	 * an id that is already present is inserted again, with no check here.
	 */
	public void addB(String schemeid,String userids){	
		int i1=0;
		String sch=new String(";");
		
		String sid;
		String spk="";
		i1=userids.indexOf(sch);						
		Integer nrow=1;
		while(i1>=0){	
			spk="";			
			spk=IdFactory.getID("SCHE");	
			sid=userids.substring(0,i1);
			userids=userids.substring(i1+1,userids.length());			

			if(!sid.equals("")){	
				java.util.Date ts=new Date();
				ts.setTime(System.currentTimeMillis());
				String sql="insert into oa_scheme_b (schemebid,schemeid,userid,ts) values(?,?,?,'" +dataConvert.getParaValueDTOS2(ts)+"')";
				this.dao.getJdbcTemplate().update(sql,new Object[]{spk,schemeid,sid});
			}										
				
			i1=userids.indexOf(sch);	
			nrow+=1;
		}
	
	}
	
	/**
	 * Returns early for a null or blank schemeid. Otherwise it runs one delete per listed id,
	 * matching both schemeid and that id.
	 */
	public void deleB(String schemeid,String userids){	
		int i1=0;
		String sch=new String(";");
		
		String sid;
		if(schemeid==null||schemeid.trim().equals("")){
			return;
		}
		
		i1=userids.indexOf(sch);						
		Integer nrow=1;
		while(i1>=0){	
			
			sid=userids.substring(0,i1);
			userids=userids.substring(i1+1,userids.length());			

			if(!sid.equals("")){	
				String sql="delete from oa_scheme_b where schemeid=? and userid=?";
				this.dao.getJdbcTemplate().update(sql,new Object[]{schemeid,sid});
			}										
				
			i1=userids.indexOf(sch);	
			nrow+=1;
		}
	
	}
	
	
	
	 /**
	  * For each id, removes the scheme through the DAO and only then deletes its member rows by
	  * the same id. A DaoException therefore leaves that scheme's members in place and skips the
	  * remaining ids.
	  */
	 public void remove(List idList) throws DaoException,RefrenceException {	    	
	      
	        if (idList == null || (idList != null && idList.size() <= 0)) {
	            return;
	        }

	        for (Iterator it = idList.iterator(); it.hasNext();) {
	            String id = it.next().toString();

	            OaScheme Corp = dao.findByID(id);
	             	         
	            
	            try {               
	                dao.removeObject(Corp);
	            } catch (DaoException e) {
	                throw e;
	            }
	            
	            String sql="delete from oa_scheme_b where schemeid=?" ;
				this.dao.getJdbcTemplate().update(sql,new Object[]{id});
	        }

	       
	    }	
		
	public OaSchemeDAO getDao() {
		return dao;
	}

	public void setDao(OaSchemeDAO dao) {
		this.dao = dao;
	}
	public OaScheme findByID(String id){
		return dao.findByID(id);
	}
	
}
