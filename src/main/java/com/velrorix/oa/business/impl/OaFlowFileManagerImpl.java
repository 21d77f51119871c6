package com.velrorix.oa.business.impl;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.PageObject;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OaFlowFileManagerImpl implements OaFlowFileManager {

    private OaFlowFileDAO dao = null;
   
   private StringBuffer SqlField = new StringBuffer("")
					.append("f.fileid,f.templateid,f.flowdirid,f.wj_name,")
					.append("f.wj_size,f.userid,f.deptid,f.corpid,f.oprflag,")
					.append("f.wj_date,f.curr_spr,f.curr_date,f.print_num,f.sourceid,")
					.append("f.pf_spr,f.pf_js,f.sj_date,f.sj_flag,f.sj_ry,f.sj_yj,")
					.append("f.wjhjid,f.wj_wh,f.wjmjid,f.wjtypeid,f.wj_key,f.wj_fwdw,")
					.append("f.wj_fwbm,f.wj_ngr,f.wj_qfr,f.wj_shdate,f.wj_bjsx,f.wj_dyfs,")
					.append("f.wj_sourcetype,f.wj_gdnote,f.wj_gdr,f.wj_gdrid,f.wj_gddate,")
					.append("f.wj_swbh,f.swlbid,f.wj_gdajh,f.wj_lfdw,f.wj_zsdw,f.wj_csdw,")
					.append("f.wj_fsdw,f.wj_bz,f.wj_fwh,f.file_path,f.file_key,f.wj_oldflag,")
					.append("f.wj_bjdate,f.wj_useddays,f.wj_dbflag,f.ts,")
					.append("a.type_name,b.mj_name,c.hj_name,d.lb_name,")
					.append("e.us_name,g.dispname2")
					;
   private static Logger log = LogManager.getLogger(OaFlowFileManagerImpl.class);


	
	
	/**
	 * 按制单年月、单据类型、制单人及检索条件取得操作状态>=9的文件列表
	 * @param userid
	 * @param sdate  年月(yyyyMM),月为00时只按年
	 * @param key
	 * @param keyword
	 * @param sdjlx
	 * @return
	 */
	public List getListToCz(String userid, String sdate, String key, String keyword, String sdjlx){
		String sql_1 = null;
		
		String sqlCond = "1=1";
		if ((sdate != null) && (!sdate.equals("0")))  {
		   String syear = sdate.trim().substring(0, 4);
		   String smonth = sdate.trim().substring(4, sdate.trim().length());
		   sqlCond = "year(f.wjDate)=" + syear;
		   if (!smonth.equals("00")) sqlCond += " and month(f.wjDate)=" + smonth;
		}
		
		short metype = 0;
		if ((sdjlx!=null) && (!sdjlx.equals("")) && (!sdjlx.toLowerCase().equals("normal")))  {
		   if (sdjlx.toLowerCase().equals("fw"))
		      metype = 2;
		   else
		   if (sdjlx.toLowerCase().equals("sw"))
		      metype = 1;
		   else
		      metype = 0;      
		}
		else {
		   metype = 0;      
		}
		
		sqlCond += " and  f.templateid in (select d.templateid from OaTemplate d where d.teType=" + metype + ")";
		
	    if (userid!=null && !userid.equals("")) {		//制单人的ID号
		   sqlCond += " and f.bdUser.userid='" + userid.trim() + "'";
	    }		
		
		if (key!=null && keyword!=null && keyword.trim().length()>0) {		//key,keyword都不等于null
			sqlCond += " and f." + key + " like '%" + keyword + "%'";
		}
		sqlCond += " and f.oprflag>=9";

		sql_1 = "from OaFlowFile f " +
		" left join fetch f.bdUser " +
		" left join fetch f.bdWjtype " +
		" left join fetch f.bdWjhj " +
		" left join fetch f.bdWjmj " +
		" left join fetch f.bdDept " + 
		" left join fetch f.bdSwlb " +
	    " where  " + sqlCond + " order by f.wjDate desc";

		return this.getDao().getObjHQL(sql_1);

	}	
	
	
	 /**
	  * 根据mis/模版id/文件类别id/文件紧急程度id/文件秘密id/制单日期上下限/文件状态flag 组成的where条件
	  * @param mis
	  * @param templateid
	  * @param wjtypeid
	  * @param wjhjid
	  * @param wjmjid
	  * @param startdate
	  * @param enddate
	  * @param oprflag
	  * @param key
	  * @param keyword
	  * @param pageobject
	  * @return
	  */
	public String getListCondSql(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,    //检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid		//收文类别
			 )	{

		String sqlCond = "1=1"; //sql查询条件(defautl是true)
		short metype = 0;

		String sqlMis = "1=1"; 		//sql条件,方便和templateid结合到一块
		if (!mis.equals(99))	
		 sqlMis = "d.mis=" + mis.toString(); 
		
		if ((sdjlx!=null) && (!sdjlx.equals("")))  {
		   if (sdjlx.toLowerCase().equals("normal")) 
			  metype = 0;
		   else
		   if (sdjlx.toLowerCase().equals("fw")) 
			  metype = 2;
		   else
		   if (sdjlx.toLowerCase().equals("sw")) 
				  metype = 1;	
		   else
			  metype = 0;     
		   
		   sqlCond = " f.templateid in (select d.templateid from OaTemplate d where d.teType=" + metype + " and " + sqlMis + " )";   
		}
		else
		if (!mis.equals(99)) {
		   sqlCond = " f.templateid in (select d.templateid from OaTemplate d where  " + sqlMis + " )";   		
		}
		
		
		if (templateid!=null && !templateid.equals("") ) //模版id
			sqlCond += " and f.templateid='" + templateid.trim() + "'";

		if (wjtypeid!=null && !wjtypeid.equals("") ) //文件分类
		   sqlCond += " and f.bdWjtype.wjtypeid='" + wjtypeid.trim() + "'";

		if (wjhjid!=null && !wjhjid.equals("")) //文件缓急
			sqlCond += " and f.bdWjhj.wjhjid='" + wjhjid.trim() + "'";
		
		if (wjmjid!=null && !wjmjid.equals("") ) //秘密等级
			sqlCond += " and f.bdWjmj.wjmjid='" + wjmjid.trim() + "'";
		
		if (swlbid!=null && !swlbid.equals("") )  //收文类别
		   sqlCond += " and f.bdSwlb.swlbid='" + swlbid.trim() + "'";
		
		if (startdate!=null && !startdate.equals("")) 	//制单日期上下限
			sqlCond += " and f.wjDate>='" + startdate + " 0:0:0'";
		if (enddate!=null && !enddate.equals("")) 		//制单日期上下限
			sqlCond += " and f.wjDate<='" + enddate + " 23:59:59'";
	
		if (oprflag!=null && !oprflag.equals((short)0)) //文件当前状态
			sqlCond += " and f.oprflag=" + oprflag;

		if (key!=null && keyword!=null && keyword.trim().length()>0) //key,keyword都不等于null
			sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
				   
		return sqlCond;
	}		

	/**
	  * 根据mis/模版id/文件类别id/文件紧急程度id/文件秘密id/制单日期上下限/文件状态flag 组成的where条件(SQL表字段)
	  * @param mis
	  * @param templateid
	  * @param wjtypeid
	  * @param wjhjid
	  * @param wjmjid
	  * @param startdate
	  * @param enddate
	  * @param oprflag
	  * @param key
	  * @param keyword
	  * @param pageobject
	  * @return
	  */
	public String getListCondSql_SQL(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,    //检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid		//收文类别
			 )	{

		String sqlCond = "1=1"; //sql查询条件(defautl是true)
		short metype = 0;

		String sqlMis = "1=1"; 		//sql条件,方便和templateid结合到一块
		if (!mis.equals(99))	
		 sqlMis = "d1.mis=" + mis.toString(); 
		
		if ((sdjlx!=null) && (!sdjlx.equals("")))  {
		   if (sdjlx.toLowerCase().equals("normal")) 
			  metype = 0;
		   else
		   if (sdjlx.toLowerCase().equals("fw")) 
			  metype = 2;
		   else
		   if (sdjlx.toLowerCase().equals("sw")) 
				  metype = 1;	
		   else
			  metype = 0;     
		   
		   sqlCond = " f.templateid in (select d1.templateid from oa_template d1 where d1.te_type=" + metype + " and " + sqlMis + " )";   
		}
		else
		if (!mis.equals(99)) {
		   sqlCond = " f.templateid in (select d1.templateid from oa_template d1 where  " + sqlMis + " )";   		
		}
		
		
		if (templateid!=null && !templateid.equals("") ) //模版id
			sqlCond += " and f.templateid='" + templateid.trim() + "'";

		if (wjtypeid!=null && !wjtypeid.equals("") ) //文件分类
		   sqlCond += " and f.wjtypeid='" + wjtypeid.trim() + "'";

		if (wjhjid!=null && !wjhjid.equals("")) //文件缓急
			sqlCond += " and f.wjhjid='" + wjhjid.trim() + "'";
		
		if (wjmjid!=null && !wjmjid.equals("") ) //秘密等级
			sqlCond += " and f.wjmjid='" + wjmjid.trim() + "'";
		
		if (swlbid!=null && !swlbid.equals("") )  //收文类别
		   sqlCond += " and f.swlbid='" + swlbid.trim() + "'";
		
		if (startdate!=null && !startdate.equals("")) 	//制单日期上下限
			sqlCond += " and f.wj_date>='" + startdate + " 0:0:0'";
		if (enddate!=null && !enddate.equals("")) 		//制单日期上下限
			sqlCond += " and f.wj_date<='" + enddate + " 23:59:59'";
	
		if (oprflag!=null && !oprflag.equals((short)0)) //文件当前状态
			sqlCond += " and f.oprflag=" + oprflag;

		if (key!=null && keyword!=null && keyword.trim().length()>0) //key,keyword都不等于null
			sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
				   
		return sqlCond;
	}	

	/**
	 * 用SQL分页取得文件列表,可带自定义表字段
	 * @param fdList 自定义字段列表
	 * @param sTable 自定义字段所在表
	 * @return
	 */
	public List getListOwn_SQL(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,	//检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid,
			 String zdrid,
			 String deptid,
			 String corpid,
			 String oprtype,
			 List fdList,
			 String sTable,
			 String ywtypeid
			 ) {

		StringBuffer sql_1 = new StringBuffer("");
		
		StringBuffer rsHQL = new StringBuffer("");
		StringBuffer sqlCond = new StringBuffer("");

		//取得基本条件
		sqlCond.append(getListCondSql_SQL(mis, templateid, wjtypeid, wjhjid, wjmjid, startdate, enddate, oprflag, key, keyword, pageobject, sdjlx,swlbid));
		
		//制单人
		if (!zdrid.equals(""))
			sqlCond.append(" and f.userid='" + zdrid.trim() + "'");
		
		//制单部门
		if (!deptid.equals("")) 
			sqlCond.append(" and f.deptid='" + deptid.trim() + "'");	
		
		//制单公司ID
		if (!corpid.equals("")) 
			sqlCond.append(" and f.corpid='" + corpid.trim() + "'");

		if (oprtype.equals("list") || oprtype.equals("tracert")) {
			sqlCond.append(" and f.oprflag<>99");
		}
		if (!ywtypeid.equals("")) {
		  sqlCond.append(" and f.templateid in (select d2.templateid from oa_template d2")
		       .append(" where d2.ywtypeid='" + ywtypeid.trim() + "')");
		}

		StringBuffer mySqlField = new StringBuffer("").append(this.SqlField);
		if (fdList!=null) {
		   Iterator it = fdList.iterator();
		   while (it.hasNext())	{
			SysFormField fieldbean = (SysFormField)it.next();
			if (fieldbean.getSysField()==null) continue;
			SysField sysbean = fieldbean.getSysField();
            //B、R类型字段取该表字段_text
            String sType = sysbean.getFdType().trim().toUpperCase();
            if (sType.equals("B") || sType.equals("R"))
               mySqlField.append(",z." + sysbean.getFdName().trim() + "_text");
            else
       		   mySqlField.append(",z." + sysbean.getFdName().trim());
		   }
		}		
		sql_1.append(mySqlField).append(" from oa_flow_file f ")
             .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
             .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
             .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
             .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
             .append(" left outer join bd_user e on e.userid=f.userid ")
             .append(" left outer join bd_dept g on g.deptid=f.deptid ");
        
        //自定义字段
        if (!sTable.equals(""))	{
           sql_1.append(" left outer join " + sTable + " z on z.mainid = f.fileid ");
        }
		sql_1.append(" where  ").append(sqlCond.toString()
		);

		//计算条数
		String totalSql = "select count(*) from oa_flow_file f where  " + sqlCond.toString();
		String orderSql = " order by f.wj_date desc";

		List rtnList = this.getDao().getPageQuerySql(sql_1.toString(), orderSql, totalSql, pageobject);
		
		return rtnList;
	}	
	
	/**
	 * 用HQL分页取得文件列表
	 * @return
	 */
	public List getListOwn(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,	//检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid,
			 String zdrid,
			 String deptid,
			 String corpid,
			 String oprtype,
			 String ywtypeid
			 ) {

		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";
		
		//取得基本条件
		sqlCond = getListCondSql(mis, templateid, wjtypeid, wjhjid, wjmjid, startdate, enddate, oprflag, key, keyword, pageobject, sdjlx,swlbid);
		
		if (!ywtypeid.equals("")) {		//业务类型id
			sqlCond += " and f.templateid in (select e.templateid from OaTemplate e where e.oaYwtype.ywtypeid='" + ywtypeid + "')";
		}
		
		//制单人
		if (!zdrid.equals(""))
		  sqlCond += " and f.bdUser.userid='" + zdrid.trim() + "'";
		
		//制单部门
		if (!deptid.equals("")) 
		  sqlCond += " and f.bdDept.deptid='" + deptid.trim() + "'";
		
		//制单公司ID
		if (!corpid.equals("")) 
		  sqlCond += " and f.corpid='" + corpid.trim() + "'";

		if (oprtype.equals("list") || oprtype.equals("tracert") || oprtype.equals("xtwh")) {
			  sqlCond += " and f.oprflag<>99";
		}

		sql_1 = "from OaFlowFile f " +
			    " where  " + sqlCond + " order by f.wjDate desc";
		sql_2 = "select count(*) from OaFlowFile f " +
			    " where  " + sqlCond;

		List nRs = this.getDao().getObjHQL(sql_2);
		int Count = ((Integer)nRs.get(0)).intValue();
		pageobject.setRowCount(Count);					//取得行数
		return this.getDao().getPageObjHQL(sql_1, pageobject);
	}	
	
	/**
	 * 取得文件列表并转为XML
	 * @return
	 */
	public String getListOwn_Xml(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,	//检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid,
			 String zdrid,
			 String deptid,
			 String corpid,
			 String oprtype,
			 String ywtypeid
			 ) {

		List fileList = this.getListOwn(mis, templateid, wjtypeid, wjhjid, wjmjid, startdate, enddate, 
			 oprflag, key, keyword, pageobject, sdjlx, swlbid,	zdrid,	deptid,corpid,oprtype,ywtypeid);
		return getFileListXml(fileList,templateid);
	}	
	
	
	/**
	 * 用HQL分页取得操作状态为1,7,9,80,99的文件列表
	 * @return
	 */
	public List getListDjgd(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,	//检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid,
			 String zdrid,
			 String deptid,
			 String corpid
			 ) {

		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";
		
		//取得基本条件
		sqlCond = getListCondSql(mis, templateid, wjtypeid, wjhjid, wjmjid, startdate, enddate, oprflag, key, keyword, pageobject, sdjlx,swlbid);
		
		//制单人
		if (!zdrid.equals(""))
		  sqlCond += " and f.bdUser.userid='" + zdrid.trim() + "'";
		
		//制单部门
		if (!deptid.equals("")) 
		  sqlCond += " and f.bdDept.deptid='" + deptid.trim() + "'";
		
		//制单公司ID
		if (!corpid.equals("")) 
		  sqlCond += " and f.corpid='" + corpid.trim() + "'";
		
		//限定操作状态
		sqlCond += " and f.oprflag in (1,7,9,80,99)";
	
		sql_1 = "from OaFlowFile f " +
		" left join fetch f.bdUser " +
		" left join fetch f.bdWjtype " +
		" left join fetch f.bdWjhj " +
		" left join fetch f.bdWjmj " +
		" left join fetch f.bdDept " + 
		" left join fetch f.bdSwlb " +
	    " where  " + sqlCond + " order by f.wjDate desc";
		sql_2 = "select count(*) from OaFlowFile f " +
	    " where  " + sqlCond;

		List nRs = this.getDao().getObjHQL(sql_2);
		int Count = ((Integer)nRs.get(0)).intValue();
		pageobject.setRowCount(Count);					//取得行数
		
		return this.getDao().getPageObjHQL(sql_1, pageobject);
	}
	
	
	/**
	 * 用SQL分页取得操作状态为1,7,9,80,99的文件列表,可带自定义表字段
	 * @param fdList 自定义字段列表
	 * @param sTable 自定义字段所在表
	 * @return
	 */
	public List getListDjgd_SQL(
			 Integer mis, String templateid, //模版id
			 String wjtypeid,   //文件分类
			 String wjhjid,		//文件轻重缓急
			 String wjmjid,		//文件秘密等级
			 String startdate,	//制单日期上下限范围
			 String enddate,	//制单日期上下限范围
			 Short oprflag,		//文件操作状态
			 String key,		//检索条件字段
			 String keyword,	//检索条件字段内容
			 PageObject pageobject,
			 String sdjlx,
			 String swlbid,
			 String zdrid,
			 String deptid,
			 String corpid,
			 List fdList,
			 String sTable
			 ) {

		String sql_2 = null;
		String sqlCond = "1=1";
		//取得基本条件
		sqlCond = getListCondSql_SQL(mis, templateid, wjtypeid, wjhjid, wjmjid, startdate, enddate, oprflag, key, keyword, pageobject, sdjlx,swlbid);
		
		//制单人
		if (!zdrid.equals(""))
		  sqlCond += " and f.userid='" + zdrid.trim() + "'";
		
		//制单部门
		if (!deptid.equals("")) 
		  sqlCond += " and f.deptid='" + deptid.trim() + "'";
		
		//制单公司ID
		if (!corpid.equals("")) 
		  sqlCond += " and f.corpid='" + corpid.trim() + "'";
		
		//限定操作状态
		sqlCond += " and f.oprflag in (1,7,9,80,99)";
	
		
		StringBuffer mySqlField = new StringBuffer("").append(this.SqlField);
		if (fdList!=null) {
		   Iterator it = fdList.iterator();
		   while (it.hasNext())	{
			SysFormField fieldbean = (SysFormField)it.next();
			if (fieldbean.getSysField()==null) continue;
			SysField sysbean = fieldbean.getSysField();
            //B、R类型字段取该表字段_text
            String sType = sysbean.getFdType().trim().toUpperCase();
            if (sType.equals("B") || sType.equals("R"))
               mySqlField.append(",z." + sysbean.getFdName().trim() + "_text");
            else
       		   mySqlField.append(",z." + sysbean.getFdName().trim());
		   }
		}			
		StringBuffer sql_1 = new StringBuffer("");
		sql_1.append(mySqlField).append(" from oa_flow_file f ")
             .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
             .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
             .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
             .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
             .append(" left outer join bd_user e on e.userid=f.userid ")
             .append(" left outer join bd_dept g on g.deptid=f.deptid ");

        //自定义字段
        if (!sTable.equals(""))	{
           sql_1.append(" left outer join " + sTable + " z on z.mainid = f.fileid ");
        }
		sql_1.append(" where  ").append(sqlCond.toString()
		);

		//计算条数
		String totalSql = "select count(*) from oa_flow_file f where  " + sqlCond.toString();
		String orderSql = " order by f.wj_date desc";

		List rtnList = this.getDao().getPageQuerySql(sql_1.toString(), orderSql, totalSql, pageobject);
		
		return rtnList;
	}	

}
