/*
 * Manages OaXfwj records and their three child tables: oa_xfwj_b (per-user rows), oa_xfwj_sb
 * (per-department rows) and oa_xfwj_frm (attached forms). The list methods build one HQL filter
 * string, run a count query to fill the PageObject, and then fetch one page. The add methods
 * insert child rows and create a FlowTask per new row, keyed so that the recall in updateQxcx can
 * later remove them by flow id. All persistence goes through the injected dao; other managers are
 * fetched from SpringHelper when each call runs.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowTask;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailH;
import com.velrorix.oa.DAO.OaXfwjDAO;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.business.OaXfwjManager;
import com.velrorix.oa.business.OaXfwjSbManager;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.oa.entity.OaXfwjFrm;
import com.velrorix.oa.struts.form.OaXfwjForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.syslogManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * Holds no state besides the DAO, so every method's effect lives in the database or in the objects
 * passed in.
 */
public class OaXfwjManagerImpl implements OaXfwjManager { 
	
	/**
	 * Set through setDao; it stays null until then, so every method here needs the DAO injected
	 * first.
	 */
	private OaXfwjDAO dao = null;    
	private static Logger log = LogManager.getLogger(OaXfwjManagerImpl.class);
		
	public OaXfwjManagerImpl( ) {
	}
	
	
	/**
	 * Each filter is added only when its argument is non-null and non-empty; a Short filter of 0
	 * counts as absent.
	 */
	public List getListOwn(String userid,Short xwlb,String wjtypeid,
			String startdate,String enddate,Short oprflag,String key,String keyword,PageObject pageobject,
			String deptid,String corpid,String oprtype){
		String sql_1=null,sql_2=null;
		
		// Starting from "1=1" lets every later filter be appended uniformly with " and ...".
		String sqlCond="1=1";
		
		if(userid!=null && !userid.equals("")){
			sqlCond+=" and f.bdUser.userid='"+hqlText(userid.trim())+"'";
		}
		
		if(wjtypeid!=null && !wjtypeid.equals("")){
			sqlCond+=" and f.bdWjtype.wjtypeid='"+hqlText(wjtypeid.trim())+"'";
		}
		
		if(startdate!=null && !startdate.equals("")){
			sqlCond += " and f.wjDate>='"+hqlText(startdate)+"'";
		}
		
		if(enddate!=null && !enddate.equals("")){
			sqlCond += " and f.wjDate<='"+hqlText(enddate)+"'";
		}
		
		if(oprflag!=null && !oprflag.equals((short)0)){
			sqlCond += " and f.oprflag="+oprflag;
		}
		
		if(xwlb!=null && !xwlb.equals((short)0)){
			sqlCond += " and f.wjXwlb="+xwlb;
		}
		
		// key picks the property to search and goes through propertyName, while keyword is matched
		// anywhere inside it; for example, key "wjName" with keyword "plan" adds f.wjName like
		// '%plan%'.
		if(key!=null && keyword!=null && keyword.trim().length()>0){
			sqlCond+=" and f."+propertyName(key)+" like '%"+hqlText(keyword)+"%'";
 		}
		
		if(deptid!=null && !deptid.equals("")){
			sqlCond +=" and f.bdDept.deptid='"+hqlText(deptid)+"'";
		}
		
		if(corpid!=null && !corpid.equals("")){
			sqlCond +=" and f.bdDept.bdCorp.corpid='"+hqlText(corpid)+"'";
		}
		
		// oprtype is dereferenced without a null check, so callers must pass a non-null value;
		// "djgd" excludes rows whose oprflag is 1.
		if(oprtype.equals("djgd")){
			sqlCond +=" and f.oprflag<>"+1;
		}
		
		// The fetch joins load the related user, type, department and two other associations in
		// the same query, newest wjDate first.
		sql_1  ="from OaXfwj f  left join fetch f.bdUser  left join fetch f.bdWjtype  left join fetch f.bdWjhj  left join fetch f.bdWjmj  left join fetch f.bdDept"+ 
				"  where  "+sqlCond+" order by f.wjDate desc";
		
		// The count uses the same filter without joins or ordering, so its total matches the rows
		// the page query can return.
		sql_2  ="select count(*) from OaXfwj f where  "+sqlCond;
		
		List nRs;
		
		// The total is stored on pageobject before the page query runs, and the first element of
		// the count result is read as an Integer.
		nRs = this.getDao().getObjHQL(sql_2);
		int Count =(Integer)nRs.get(0);
		pageobject.setRowCount(Count);
		
		return this.getDao().getPageObjHQL(sql_1,pageobject); 
	}
	
	
	/**
	 * Works like getListOwn but without the user, category, department, company and oprtype
	 * filters.
	 */
	public List getList(String wjtypeid, 
			String startdate,String enddate,Short oprflag,String key,String keyword,PageObject pageobject){
		String sql_1=null,sql_2=null;
		
		String sqlCond="1=1";
		
		if(wjtypeid!=null && !wjtypeid.equals("")){
			sqlCond+=" and f.bdWjtype.wjtypeid='"+hqlText(wjtypeid.trim())+"'";
		}
		
		if(startdate!=null && !startdate.equals("")){
			sqlCond += " and f.wjDate>='"+hqlText(startdate)+"'";
		}
		
		if(enddate!=null && !enddate.equals("")){
			sqlCond += " and f.wjDate<='"+hqlText(enddate)+"'";
		}
		
		if(oprflag!=null && !oprflag.equals((short)0)){
			sqlCond += " and f.oprflag="+oprflag;
		}
		
		if(key!=null && keyword!=null && keyword.trim().length()>0){
			sqlCond+=" and f."+propertyName(key)+" like '%"+hqlText(keyword)+"%'";
		}

		sql_1  ="from OaXfwj f  left join fetch f.bdUser  left join fetch f.bdWjtype  left join fetch f.bdWjhj  left join fetch f.bdWjmj  left join fetch f.bdDept"+ 
				"  where  "+sqlCond+" order by f.wjDate desc";
		
		sql_2  ="select count(*) from OaXfwj f where  "+sqlCond;
		
		List nRs;
		
		nRs = this.getDao().getObjHQL(sql_2);
		int Count =(Integer)nRs.get(0);
		pageobject.setRowCount(Count);
		
		return this.getDao().getPageObjHQL(sql_1,pageobject); 
	}
	
	
	
	public List getListCorp(String corpid,String wjtypeid,
			String startdate,String enddate,Short oprflag,String key,String keyword,PageObject pageobject){
		
		String sql_1=null,sql_2=null;
		
		String sqlCond="1=1";
		
		if(corpid!=null && !corpid.equals("")){
			// Filters on f.corpid directly, whereas getListOwn reaches the company through
			// f.bdDept.bdCorp.
			sqlCond+=" and f.corpid='"+hqlText(corpid.trim())+"'";
		}

		if(wjtypeid!=null && !wjtypeid.equals("")){
			sqlCond+=" and f.bdWjtype.wjtypeid='"+hqlText(wjtypeid.trim())+"'";
		}
	
		if(startdate!=null && !startdate.equals("")){
			sqlCond += " and f.wjDate>='"+hqlText(startdate)+"'";
		}
		
		if(enddate!=null && !enddate.equals("")){
			sqlCond += " and f.wjDate<='"+hqlText(enddate)+"'";
		}
		
		if(oprflag!=null && !oprflag.equals((short)0)){
			sqlCond += " and f.oprflag="+oprflag;
		}
		
		if(key!=null && keyword!=null && keyword.trim().length()>0){
			sqlCond+=" and f."+propertyName(key)+" like '%"+hqlText(keyword)+"%'";
		}

		sql_1  ="from OaXfwj f  left join fetch f.bdUser  left join fetch f.bdWjtype  left join fetch f.bdWjhj  left join fetch f.bdWjmj  left join fetch f.bdDept"+ 
				"  where  "+sqlCond+" order by f.wjDate desc";
		
		sql_2  ="select count(*) from OaXfwj f where  "+sqlCond;
		
		List nRs;
		
		nRs = this.getDao().getObjHQL(sql_2);
		int Count =(Integer)nRs.get(0);
		pageobject.setRowCount(Count);
		
		return this.getDao().getPageObjHQL(sql_1,pageobject);
	}
	
	
	
	public List getListDept( String deptid,String wjtypeid,
			String startdate,String enddate,Short oprflag,String key,String keyword,PageObject pageobject){
				
		String sql_1=null,sql_2=null;
				
		String sqlCond="1=1";
				
		if(deptid!=null && !deptid.equals("")){
			// Filters on f.deptid directly rather than through the bdDept association.
			sqlCond+=" and f.deptid='"+hqlText(deptid.trim())+"'";
		}

		if(wjtypeid!=null && !wjtypeid.equals("")){
			sqlCond+=" and f.bdWjtype.wjtypeid='"+hqlText(wjtypeid.trim())+"'";
		}
		
		if(startdate!=null && !startdate.equals("")){
			sqlCond += " and f.wjDate>='"+hqlText(startdate)+"'";
		}
				
		if(enddate!=null && !enddate.equals("")){
			sqlCond += " and f.wjDate<='"+hqlText(enddate)+"'";
		}
				
		if(oprflag!=null && !oprflag.equals((short)0)){
			sqlCond += " and f.oprflag="+oprflag;
		}
		
		if(key!=null && keyword!=null && keyword.trim().length()>0){
			sqlCond+=" and f."+propertyName(key)+" like '%"+hqlText(keyword)+"%'";
		}

		sql_1  ="from OaXfwj f  left join fetch f.bdUser  left join fetch f.bdWjtype  left join fetch f.bdWjhj  left join fetch f.bdWjmj  left join fetch f.bdDept"+ 
				"  where  "+sqlCond+" order by f.wjDate desc";
		
		sql_2  ="select count(*) from OaXfwj f where  "+sqlCond;
		
		List nRs;
		
		nRs = this.getDao().getObjHQL(sql_2);
		int Count =(Integer)nRs.get(0);
		pageobject.setRowCount(Count);
		
		return this.getDao().getPageObjHQL(sql_1,pageobject);
		
	}

	
	public void update(OaXfwj Corp)
	{
		dao.updateObject(Corp);
	}
	
	
	/**
	 * A null or empty list does nothing; each id is processed fully before the next, so an
	 * exception leaves the earlier ids already removed.
	 */
	public void remove(List idList,HttpServletRequest request) throws DaoException,RefrenceException
	{
		if(idList==null) return;
		if(idList.size()>0)
		{
			Iterator it = idList.iterator();
		
			while(it.hasNext()){
				String id = it.next().toString();
				
				// The entity is removed first, then its user rows and form rows are deleted by raw
				// SQL using the trimmed id.
				OaXfwj Corp = dao.findByID(id);
				try{
					dao.removeObject(Corp);
					
					String sql = "delete from oa_xfwj_b where xfwjid=? ";
					dao.getJdbcTemplate().update(sql, new Object[]{id.trim()});

					sql = "delete from oa_xfwj_frm where xfwjid=? ";
					dao.getJdbcTemplate().update(sql, new Object[]{id.trim()});
				}
				catch(DaoException e){
					throw e;
				}
				
				// Attachments are deleted after the database rows, under the "oa_flow_fj" category
				// with the untrimmed id.
				PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
				fjMga.deleteFj("oa_flow_fj",id,request);
				
			}
		}	
	}	

	
	/**
	 * Replaces all user rows of the file: existing rows are deleted, then one row is inserted per
	 * user id in the semicolon-separated list, with status columns zeroed.
	 */
	public void saveXfwjB(String xfwjid,String users){
		
		String sql  = "delete from oa_xfwj_b where xfwjid=? ";
		dao.getJdbcTemplate().update(sql, new Object[]{xfwjid});
		
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		
		// split drops trailing empty pieces and the loop skips inner ones, yet nrow keeps the
		// position in the original string; "u1;;u2" gives nrow 0 and 2.
		String[] suser = users.split(";");
		for(int i=0;i<suser.length;i++){
			if(!suser[i].equals("")){
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				// Only xfwjid, the new key, the user id and the timestamp are bound; nrow is
				// concatenated as a number.
				sql = "insert into oa_xfwj_b (xfwjid,xfwjbid,userid,wj_date,wj_qssj,wj_ybbz,wj_ybsj,wj_yj,wj_zfzs,wj_zfr,wj_swbz,wj_zfbz,nrow) "+
					  " values(?,?,?,?,null,0"+
					  ",null,'',0,'',"+
					  "0,0,"+
					  i+")";
				dao.getJdbcTemplate().update(sql, new Object[]{xfwjid,spk,suser[i],dataConvert.getParaValueDTOS2(ts)});
				
			}
		}
	}
	
	
	
	/**
	 * Replaces the form list of the file in the same delete-then-insert way as saveXfwjB.
	 */
	public void saveXfwjFrm(String xfwjid,String formids){
		// A null or blank xfwjid returns before anything is deleted, so no rows are touched.
		if(xfwjid==null) xfwjid="";
		if(xfwjid.trim().equals("")) return;
		
		String sql  = "delete from oa_xfwj_frm where xfwjid=? ";
		dao.getJdbcTemplate().update(sql, new Object[]{xfwjid});
		
		String[] ids = formids.split(";");
		for(int i=0;i<ids.length;i++){
			if(!ids[i].equals("")){
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				sql = "insert into oa_xfwj_frm (xfwjid,xfwjformid,formid,nrow) "+
				  " values(?,?,?,"+
				  i+")";
				Object[] args = new Object[]{xfwjid,spk,ids[i]};
				dao.getJdbcTemplate().update(sql, args);					
			}
		}	
	}
	
	
	/**
	 * Replaces the department rows of the file; each list entry is stored in deptid, with userid
	 * left empty and the swflag column set to 1.
	 */
	public void saveXfwjSb(String xfwjid,String depts){
		
		String sql  = "delete from oa_xfwj_sb where xfwjid=? ";
		dao.getJdbcTemplate().update(sql, new Object[]{xfwjid});
		
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());

		String[] suser = depts.split(";");
		for(int i=0;i<suser.length;i++){
			if(!suser[i].equals("")){
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				// The timestamp fills the ts column, which is bound last after the concatenated
				// nrow.
				sql = "insert into oa_xfwj_sb (xfwjid,xfwjsbid,deptid,userid,wj_swdate,wj_swflag,wj_swpk,"+
				      "wj_qssj,curr_spr,curr_date,nrow,ts,fc) "+ 
				  " values(?,?,?,'',null,"+
				  "1,'',"+
				  "null,'',null,"+
				  i+",?,0)";
				dao.getJdbcTemplate().update(sql, new Object[]{xfwjid,spk,suser[i],dataConvert.getParaValueDTOS2(ts)});
				
			}
		}
	}
	

	
	/**
	 * Unlike saveXfwjB, this appends: existing rows stay and users already present are skipped, so
	 * repeating a call adds nothing for them.
	 */
	public void addXfwjB(String xfwjid,String wjName,String postuserid,String users){
		String sql = "";
		
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		
		// The file is looked up through the Spring bean "oaXfwjManager"; if it does not exist,
		// nothing is inserted.
		OaXfwjManager xfwjMga = (OaXfwjManager)SpringHelper.getBean("oaXfwjManager");
		OaXfwj filebean = xfwjMga.findByID(xfwjid);
		if(filebean==null) return;
		
		// The task type is 100 by default and 102 when the file's type id trims to "13".
		short tasktype = 100;
		if(filebean.getBdWjtype()!=null){
			if(filebean.getBdWjtype().getWjtypeid().trim().equals("13")){
				tasktype = 102;
			}
		}
		
		FlowTaskManager taskMga = (FlowTaskManager)SpringHelper.getBean("flowTaskManager");

		OaXfwjBManager xfwjBMga = (OaXfwjBManager)SpringHelper.getBean("oaXfwjBManager");
		
		String[] suser = users.split(";");
		for(int i=0;i<suser.length;i++){
			if(!suser[i].equals("")){
				if(xfwjBMga.isExist(xfwjid,suser[i])) continue;
				
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				sql = "insert into oa_xfwj_b (xfwjid,xfwjbid,userid,wj_date,wj_qssj,wj_ybbz,wj_ybsj,wj_yj,wj_zfzs,wj_zfr,wj_swbz,wj_zfbz,nrow) "+
					  " values(?,?,?,?,null,0"+
					  ",null,'',0,'',"+
					  "0,0,"+
					  i+")";
				dao.getJdbcTemplate().update(sql, new Object[]{xfwjid,spk,suser[i],dataConvert.getParaValueDTOS2(ts)});
				
				// The task id and record id both reuse the new row key, and the flow id and file
				// id are both xfwjid, which lets deleteByFlowID in updateQxcx find these tasks.
				FlowTask taskbean = new FlowTask();
				taskbean.setTaskid(spk);
				taskbean.setMis((short)0);
				taskbean.setFileid(xfwjid);
				taskbean.setFlowid(xfwjid);
				taskbean.setTemplateid("");
				taskbean.setPostUserid(postuserid);
				taskbean.setGetUserid(suser[i]);
				taskbean.setTaskText(wjName);
				Calendar calendar = Calendar.getInstance();
				taskbean.setTaskDate(calendar.getTime());
				taskbean.setTaskType(tasktype);
				taskbean.setActionid("");
				taskbean.setRecordid(spk);
				taskbean.setSpxid("");    
				taskbean.setStatus((short) 0);
				taskbean.setStepSpqx((short) 0);
				taskbean.setStartDate(calendar.getTime());
				taskbean.setEndDate(calendar.getTime());            
				// Task date, start date and end date all take the same moment from one Calendar.
				taskMga.update(taskbean);
			}
			
		}
		
	}
	
	
	/**
	 * Appends department rows that are not yet present and creates a task of type 101 for each;
	 * the same list entry becomes both the row's deptid and the task's receiving user id.
	 */
	public void addXfwjSb(String xfwjid,String wjName,String postuserid,String users){
		String sql = "";
		
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		
		FlowTaskManager taskMga = (FlowTaskManager)SpringHelper.getBean("flowTaskManager");

		OaXfwjSbManager xfwjSbMga = (OaXfwjSbManager)SpringHelper.getBean("oaXfwjSbManager");
		
		String[] suser = users.split(";");
		for(int i=0;i<suser.length;i++){
			if(!suser[i].equals("")){
				// Duplicate checking uses oaXfwjSbManager.isExist, so entries already stored for
				// this file are skipped without a task.
				if(xfwjSbMga.isExist(xfwjid,suser[i])) continue;
				
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				sql = "insert into oa_xfwj_sb (xfwjid,xfwjsbid,deptid,userid,wj_swdate,wj_swflag,wj_swpk,"+
				      "wj_qssj,curr_spr,curr_date,nrow,ts,fc) "+ 
				  " values(?,?,?,'',null,"+
				  "1,'',"+
				  "null,'',null,"+
				  i+",?,0)";
				dao.getJdbcTemplate().update(sql, new Object[]{xfwjid,spk,suser[i],dataConvert.getParaValueDTOS2(ts)});
				
				FlowTask taskbean = new FlowTask();
				taskbean.setTaskid(spk);
				taskbean.setMis((short)0);
				taskbean.setFileid(xfwjid);
				taskbean.setFlowid(xfwjid);
				taskbean.setTemplateid("");
				taskbean.setPostUserid(postuserid);
				taskbean.setGetUserid(suser[i]);
				taskbean.setTaskText(wjName);
				Calendar calendar = Calendar.getInstance();
				taskbean.setTaskDate(calendar.getTime());
				taskbean.setTaskType((short)101);
				taskbean.setActionid("");
				taskbean.setRecordid(spk);
				taskbean.setSpxid("");    
				taskbean.setStatus((short) 0);
				taskbean.setStepSpqx((short) 0);
				taskbean.setStartDate(calendar.getTime());
				taskbean.setEndDate(calendar.getTime());            
				taskMga.update(taskbean);
			}
		}
		
	}

	
	/**
	 * Appends user rows without deleting or checking duplicates, recording zfzs and zfr on each
	 * row.
	 */
	public void addWjcy(String xfwjid,String users,short zfzs,String zfr){
		String sql = "";
		
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());

		String[] suser = users.split(";");
		for(int i=0;i<suser.length;i++){
			if(!suser[i].equals("")){
				String spk = "";
				spk = IdFactory.getID("XFWB");
				
				// zfzs is concatenated into the SQL as a number while zfr is bound as a parameter.
				sql = "insert into oa_xfwj_b (xfwjid,xfwjbid,userid,wj_date,wj_qssj,wj_ybbz,wj_ybsj,wj_yj,wj_zfzs,wj_zfr,wj_swbz,wj_zfbz,nrow) "+
					  " values(?,?,?,?,null,0"+
					  ",null,'',"+zfzs+",?,"+
					  "0,0,"+
					  i+")";
				dao.getJdbcTemplate().update(sql, new Object[]{xfwjid,spk,suser[i],dataConvert.getParaValueDTOS2(ts),zfr});
				
			}
		}

	}
	
	
	
	/**
	 * Returns the user rows of one file ordered by nrow, with each row's user loaded in the same
	 * query.
	 */
	public List getXfwjBList(String xfwjid){
		String sql_2 ="from OaXfwjB f left join fetch f.bdUser   where f.oaXfwj.xfwjid='"+hqlText(xfwjid)+"' order by f.nrow  ";
		
		List list = getDao().getObjHQL(sql_2);
		return list;
	}
	
	public List getFormList(String xfwjid){
		String sql_2 ="from OaXfwjFrm f left join fetch f.sysFormDir   where f.oaXfwj.xfwjid='"+hqlText(xfwjid)+"' order by f.nrow  ";
		
		List list = getDao().getObjHQL(sql_2);
		return list;
	}
	
	
	/**
	 * Loads the file's forms and sets hzEnd on each to 1 when sysFormDirManager.isExistMainID
	 * finds the form for xfwjbid, otherwise to 0.
	 */
	public List getFormListB(String xfwjid,String xfwjbid){
		List list = getFormList(xfwjid);
		if(list==null) return list;
		if(list.size()<1) return list;
		
		Iterator it = list.iterator();
		SysFormDirManager dirMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		
		while(it.hasNext()){
			OaXfwjFrm frmbean = (OaXfwjFrm)it.next();
			short hzEnd = 0;
			// The flag is written onto the loaded OaXfwjFrm objects themselves, so callers read it
			// from the returned list.
			boolean bflag = dirMga.isExistMainID(frmbean.getSysFormDir(),xfwjbid);
			
			if(bflag)  hzEnd = 1;
			
			frmbean.setHzEnd(hzEnd);
		}
		
		return list;
	}
	
	
	/**
	 * Returns department rows ordered by nrow, with both user and department loaded in the same
	 * query.
	 */
	public List getXfwjSbList(String xfwjid){
		String sql_2 ="from OaXfwjSb f  left join fetch f.bdUser  left join fetch f.bdDept "+
					   "where f.oaXfwj.xfwjid='"+hqlText(xfwjid)+"' order by f.nrow  ";
		
		List list = getDao().getObjHQL(sql_2);
		return list;
	}
	
	
	/**
	 * Returns 1 for a null file or when no user row matches, and 9 as soon as any user row has
	 * wjYbbz or wjSwbz equal to 9.
	 */
	public Short getIsSwAlready(OaXfwj xfwjbean){
		Short nreturn = 1;
		if(xfwjbean==null) return nreturn;
		
		String sql = "";
		List list = null;
		
		sql = "from OaXfwjB f left join fetch f.bdUser where f.oaXfwj.xfwjid='"+hqlText(xfwjbean.getXfwjid().trim())+
		      "' and (f.wjYbbz=9 or f.wjSwbz=9) ";
		list = getDao().getObjHQL(sql);
		
		if(list!=null && list.size()>0){
			nreturn = 9;
		}

		return nreturn;
	}
	

	 
	/**
	 * Doubles each single quote so the value can sit inside a quoted HQL literal; for example,
	 * O'Neil becomes O''Neil.
	 */
	private static String hqlText(String value){
		return value==null ? null : value.replace("'", "''");
	}
	
	/**
	 * The key is spliced into the query as a property path, so only identifier characters and dots
	 * pass; "bdUser.userid" is accepted, "wjName or 1" fails on its spaces.
	 */
	private static String propertyName(String key){
		String name = key.trim();
		// A blank key throws rather than producing "f." with no property.
		if(name.length()==0) throw new IllegalArgumentException(key);
		for(int i=0;i<name.length();i++){
			char c = name.charAt(i);
			if(!Character.isJavaIdentifierPart(c) && c!='.') throw new IllegalArgumentException(key);
		}
		return name;
	}
	
	public OaXfwjDAO getDao() {
		return dao;
	}
	public void setDao(OaXfwjDAO dao) {
		this.dao = dao;
	}
	
	
	public OaXfwj findByID(String id){
		return dao.findByID(id);
	}
	
	
	/**
	 * Recalls a file: marks it, mails its recipients, deletes its flow tasks, resets the user
	 * rows' receipt columns and writes a system log entry.
	 */
	public void updateQxcx(ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception {
		String userid = "";
		String username = "";
		
		HttpSession session = request.getSession();
		// Both "userid" and "username" must be in the session; only the first is checked before
		// both are read.
		if(session.getAttribute("userid")==null){
			throw new RuntimeException("用户未在线！");
		}
		else{
			userid = session.getAttribute("userid").toString().trim();
			username = session.getAttribute("username").toString().trim();
		}

		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);		

		String xfwjid = "";
		OaXfwjForm bForm = (OaXfwjForm)form ;
		// A missing xfwjid becomes "" and then fails the lookup below with the refresh message.
		if(bForm.getXfwjid()!=null) xfwjid = bForm.getXfwjid().trim();

	    try {
	    	OaXfwj filebean	= this.findByID(xfwjid);
			if(filebean==null){
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			
			short oprflag = filebean.getOprflag();
			// Status 99 blocks the recall; any other status is set to 1 and saved before the mail
			// and the task cleanup.
			if(oprflag==99){
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			}
			else{
				filebean.setOprflag((short)1);
				this.update(filebean);
			}
			
			List xfwjbList = this.getXfwjBList(xfwjid);
			
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());				
				
			// Recipients come from the file's user rows and are joined as "id1;id2;", the same
			// semicolon format saveMailB receives.
			if(xfwjbList!=null){
				Iterator it = xfwjbList.iterator();
				String swUserids = "";
					
				while(it.hasNext()){
		    		OaXfwjB nodebean = (OaXfwjB)it.next();
		    		if(nodebean.getBdUser().getUserid()!=null && !nodebean.getBdUser().getUserid().equals("") )
		    			swUserids += nodebean.getBdUser().getUserid().trim()+";";
		    	}
				
				// The notice is built and stored only when at least one recipient id was
				// collected.
				if(!swUserids.equals("")){
					MailHManager mailHMga = (MailHManager)SpringHelper.getBean("mailHManager");
					// ---- 发送文件收回通知邮件 ----	
							
					String mailHead = "文件收回说明";											
					String mailNote = "您好："+"<br><br>&nbsp;&nbsp;&nbsp;&nbsp;"+
			 							dataConvert.getParaValueDTOS(filebean.getWjDate())+"发给您的《"+
			 							filebean.getWjName().trim()+"》（"+filebean.getWjWh().trim()+"）文件，因故已被收回！如您已进行收文处理，请及时将该收文处理单收回！"				
									  +"<br><br>";
					
					mailNote += "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;";
						 
					mailNote += "<br><br><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;";
					mailNote += userbean.getUsName();
					mailNote += "<br><br> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";			
					mailNote += dataConvert.getParaValueDTOS(ts);
					    		
					MailH mailbean = new MailH();
					// ---- gen key pack ---				
					String spk_mail = "";
					
					spk_mail = IdFactory.getID("MAIL");
					
					mailbean.setPkMail(spk_mail);
					mailbean.setMailDate(ts);
					mailbean.setMailHead(mailHead);
					mailbean.setMailNote(mailNote);
					mailbean.setMailIp(request.getRemoteAddr());
					mailbean.setMailDele((short)4);
							
					int nSize = 0;
					nSize = mailNote.length();
					mailbean.setMailSize(nSize);
								
					mailbean.setBdUser(userbean);
			
					// Recipient rows are saved before the mail header, both keyed by spk_mail, and
					// the size passed is the note's character count.
					mailHMga.saveMailB(spk_mail,swUserids,nSize);
							
					mailHMga.update(mailbean);
				}
			}
			
			FlowTaskManager taskMga = (FlowTaskManager)SpringHelper.getBean("flowTaskManager");
			// Removes every task whose flow id is this file, which covers those created by
			// addXfwjB and addXfwjSb.
			taskMga.deleteByFlowID(xfwjid);
			
			// Clears the receipt fields of all user rows of the file while keeping the rows
			// themselves.
			String sql = "update oa_xfwj_b set wj_qssj=null,wj_ybbz=0,wj_ybsj=null,wj_swbz=0,wj_swpk='' where xfwjid=?";
	    	dao.getJdbcTemplate().update(sql, new Object[]{xfwjid});
	    	
	    	String selfuncid = "";
			if(request.getParameter("selfuncid")!=null)
				selfuncid=request.getParameter("selfuncid");
				
			syslogManager.log(userid,username,selfuncid,
						  "文件收回："+filebean.getWjName().trim(),
						  request.getRemoteAddr());	
	    }
	    catch(Exception e){
			// Any failure inside the block reaches the caller as a RuntimeException carrying only
			// the original message text.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	/**
	 * This method and the six after it pass their arguments straight to the DAO method of the same
	 * name.
	 */
	public List getHzmxList(String xfwjid,String formid,String cxtj){
		return getDao().getHzmxList(xfwjid, formid,cxtj); 
	}
	
	
	public String getMainbbhzXML(String xfwjid,String formid,String cxtj){
		return getDao().getMainbbhzXML(xfwjid, formid, cxtj);
	}
	
	
	public String getZbFztjResult(String sxfwjid,String sformid,String cxtj,String stjfs){
		return getDao().getZbFztjResult(sxfwjid, sformid, cxtj, stjfs);
	}
	
	
	public String getFbFztjResult(String sxfwjid,String sformid,String cxtj,String stjfs){
		return getDao().getFbFztjResult(sxfwjid, sformid, cxtj, stjfs);
	}

	
	public List getWhzmxList(String xfwjid,String formid){
		return getDao().getWhzmxList(xfwjid, formid); 
	}
	
	
	public String getZbMxbResult(String sxfwjid,String sformid,String cxtj,String mxxm){
		return getDao().getZbMxbResult(sxfwjid, sformid, cxtj, mxxm);
	}
	
	
	public String getFbMxbResult(String sxfwjid,String sformid,String cxtj,String mxxm){
		return getDao().getFbMxbResult(sxfwjid, sformid, cxtj, mxxm);
	}
	
	
	/**
	 * Returns null when userid is null or the user is not found; otherwise it lists the files of
	 * the user's department, newest first, with no paging.
	 */
	public List getListToCz(String userid,String sdate){
		String sql_1 = null;
		if(userid==null) return null;
		
		String sqlCond = "1=1";
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);	
		if(userbean==null) return null;
		
		// sdate: four-digit year followed by month; month "00" selects the whole year
		if(sdate!=null && !sdate.equals("0")){
			// For sdate "202403", syear is "2024" and smonth "03", giving year 2024 and month 3;
			// "202400" filters on the year alone.
			String syear = sdate.trim().substring(0,4);
			String smonth = sdate.trim().substring(4,sdate.trim().length());
			
			sqlCond = "year(f.wjDate)="+Integer.parseInt(syear);
			if(!smonth.equals("00"))
				sqlCond += " and month(f.wjDate)="+Integer.parseInt(smonth);
		}
		
		// The department filter is always added, even when sdate is null or "0" and no date filter
		// applies.
		sqlCond += " and f.bdDept.deptid='"+hqlText(userbean.getBdDept().getDeptid().trim())+"'";

		sql_1 = "from OaXfwj f  where  "+sqlCond+" order by f.wjDate desc";

		return this.getDao().getObjHQL(sql_1);
	}
	
	
	/**
	 * Reports whether the form is attached to the file; a null or blank id returns false without
	 * querying.
	 */
	public boolean isHaveForm(String xfwjid,String formid){
		if(xfwjid==null) return false;
		if(formid==null) return false;

		if(xfwjid.trim().equals("")) return false;
		if(formid.trim().equals("")) return false;
		
		// Only formid is trimmed before the query, while xfwjid is used as given.
		String sql_2  = "from OaXfwjFrm f   "+
				        " where f.oaXfwj.xfwjid='"+hqlText(xfwjid)+"' and f.sysFormDir.formid='"+hqlText(formid.trim())+"'";

		List list = this.getDao().getObjHQL(sql_2);
		if(list==null) return false;
		if(list.size()<1) return false;
		
		return true;
	}
	
	
	
}
