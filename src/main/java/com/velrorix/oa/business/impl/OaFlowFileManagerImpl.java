package com.velrorix.oa.business.impl;
import com.velrorix.base.pub.business.BdSwlbManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.flow.business.FlowDirManager;
import com.velrorix.flow.business.FlowEdgeHisManager;
import com.velrorix.flow.business.FlowEdgeManager;
import com.velrorix.flow.business.FlowKeneralManager;
import com.velrorix.flow.business.FlowNodeHisManager;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowDir;
import com.velrorix.flow.entity.FlowEdge;
import com.velrorix.flow.entity.FlowEdgeHis;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.flow.entity.FlowNodeHis;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailH;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.business.OaXfwjManager;
import com.velrorix.oa.business.OaXfwjSbManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.oa.entity.OaXfwjSb;
import com.velrorix.oa.face.OaFileManager;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysBillnumManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;
import com.velrorix.util.xmlUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;
import org.springframework.beans.BeanUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the HQL filters for flow-file lists and keeps related tables in step on update and
 * delete.
 */
public class OaFlowFileManagerImpl implements OaFlowFileManager {

    /**
     * Set through setDao and read through getDao. The class's own HQL and SQL queries, entity
     * writes and raw JDBC statements (via getJdbcTemplate) all go through this one DAO.
     */
    private OaFlowFileDAO dao = null;
   
   /**
    * Select list shared by the native-SQL list methods getListOwn_SQL, getListDjgd_SQL,
    * getListWtsw_SQL, getListYpdj_SQL, getListJtcx_SQL and getFormTjList_SQL. The aliases a, b, c,
    * d, e and g refer to the left outer joins those methods append, so renaming an alias here
    * needs the same change in each join block. Every one of them copies this buffer into a new
    * StringBuffer before appending custom columns, so this instance itself is not modified.
    */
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
		
		// Terms are appended with " and ", so the clause stays valid whichever optional filters
		// are present; with no date it reads "1=1 and  f.templateid in (...)".
		String sqlCond = "1=1";
		// A null sdate or "0" skips the date filter. Otherwise the first four characters become
		// the year and the rest the month, both inserted as bare numbers; a value shorter than
		// four characters throws StringIndexOutOfBoundsException before any query runs.
		if ((sdate != null) && (!sdate.equals("0")))  {
		   String syear = sdate.trim().substring(0, 4);
		   String smonth = sdate.trim().substring(4, sdate.trim().length());
		   sqlCond = "year(f.wjDate)=" + syear;
		   if (!smonth.equals("00")) sqlCond += " and month(f.wjDate)=" + smonth;
		}
		
		short metype = 0;
		// Unlike getListCondSql, the teType subquery below is added whatever sdjlx holds, so a
		// null or "normal" sdjlx still limits the list to templates with teType 0 rather than
		// showing every template.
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
		
		// A blank keyword skips the search even when key is set. The key passes through
		// propertyPath before being placed unquoted after "f.", and the keyword is not trimmed
		// here, so surrounding spaces become part of the like pattern.
		if (key!=null && keyword!=null && keyword.trim().length()>0) {		//key,keyword都不等于null
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword) + "%'";
		}
		// This term is appended whatever other filters were chosen, so files below oprflag 9 do
		// not appear in this list.
		sqlCond += " and f.oprflag>=9";

		// The fetch joins bring bdUser, bdWjtype, bdWjhj, bdWjmj, bdDept and bdSwlb back with each
		// file in the same query; being left joins, they keep files whose association is missing.
		sql_1 = "from OaFlowFile f " +
		" left join fetch f.bdUser " +
		" left join fetch f.bdWjtype " +
		" left join fetch f.bdWjhj " +
		" left join fetch f.bdWjmj " +
		" left join fetch f.bdDept " + 
		" left join fetch f.bdSwlb " +
	    " where  " + sqlCond + " order by f.wjDate desc";

		// The list is not paged: getObjHQL returns all matching files, newest wjDate first.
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

		// sqlCond stays "1=1" only when sdjlx is empty and mis is 99; in every other case the
		// template subquery below replaces it.
		String sqlCond = "1=1"; //sql查询条件(defautl是true)
		short metype = 0;

		String sqlMis = "1=1"; 		//sql条件,方便和templateid结合到一块
		// mis is compared with equals, so a null mis throws NullPointerException. Any value other
		// than 99 adds a d.mis term to the template subquery; 99 leaves sqlMis as "1=1".
		if (!mis.equals(99))	
		 sqlMis = "d.mis=" + mis.toString(); 
		
		// Case-insensitive: "fw" becomes teType 2, "sw" 1, and "normal" or any other non-empty
		// text 0. Example: sdjlx "SW" with mis 3 yields " f.templateid in (select d.templateid
		// from OaTemplate d where d.teType=1 and d.mis=3 )".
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
		   
		   // This replaces the initial "1=1" rather than appending to it, so every later term can
		   // begin with " and ".
		   sqlCond = " f.templateid in (select d.templateid from OaTemplate d where d.teType=" + metype + " and " + sqlMis + " )";   
		}
		else
		if (!mis.equals(99)) {
		   // Without sdjlx the teType term is dropped and only the mis restriction remains, so
		   // files of every template type for that mis qualify.
		   sqlCond = " f.templateid in (select d.templateid from OaTemplate d where  " + sqlMis + " )";   		
		}
		
		
		// Each id filter below is skipped when null or empty; otherwise the trimmed id is compared
		// for equality on the file or its association.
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
		
		// startdate and enddate are date-only text; the appended times make the range inclusive
		// from the start of the first day to 23:59:59 on the last, so equal start and end dates
		// select that whole day.
		if (startdate!=null && !startdate.equals("")) 	//制单日期上下限
			sqlCond += " and f.wjDate>='" + startdate + " 0:0:0'";
		if (enddate!=null && !enddate.equals("")) 		//制单日期上下限
			sqlCond += " and f.wjDate<='" + enddate + " 23:59:59'";
	
		// Both null and 0 mean any oprflag; any other value must match exactly.
		if (oprflag!=null && !oprflag.equals((short)0)) //文件当前状态
			sqlCond += " and f.oprflag=" + oprflag;

		// Here the keyword is trimmed before quote doubling, unlike getListToCz and
		// getListOwnWhdj, which pass it untrimmed.
		if (key!=null && keyword!=null && keyword.trim().length()>0) //key,keyword都不等于null
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword.trim()) + "%'";
				   
		// The result has no leading "and", so callers place it directly after "where" and append
		// their own terms with " and ".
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

		// Same decisions as getListCondSql, but written against the oa_flow_file table for native
		// SQL: columns such as wj_date, wjtypeid and te_type replace entity paths, and the result
		// is combined with SqlField and its lookup joins.
		String sqlCond = "1=1"; //sql查询条件(defautl是true)
		short metype = 0;

		String sqlMis = "1=1"; 		//sql条件,方便和templateid结合到一块
		// The template subquery uses alias d1 because the native list queries already bind d to
		// the bd_swlb join and use d2 for their other subqueries.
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
		   
		   // Example: sdjlx "fw" with mis 99 gives " f.templateid in (select d1.templateid from
		   // oa_template d1 where d1.te_type=2 and 1=1 )".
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
		
		// Bounds apply to the wj_date column with the same whole-day padding as the HQL version.
		if (startdate!=null && !startdate.equals("")) 	//制单日期上下限
			sqlCond += " and f.wj_date>='" + startdate + " 0:0:0'";
		if (enddate!=null && !enddate.equals("")) 		//制单日期上下限
			sqlCond += " and f.wj_date<='" + enddate + " 23:59:59'";
	
		if (oprflag!=null && !oprflag.equals((short)0)) //文件当前状态
			sqlCond += " and f.oprflag=" + oprflag;

		// key is still checked by propertyPath, but here "f." is followed by a column, so key must
		// name an oa_flow_file column such as wj_name, not an entity property such as wjName.
		if (key!=null && keyword!=null && keyword.trim().length()>0) //key,keyword都不等于null
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword.trim()) + "%'";
				   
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
		// zdrid, deptid, corpid, oprtype, sTable and ywtypeid are dereferenced without null
		// checks, so callers pass "" to turn a filter off.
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

		// For "list" and "tracert", files at oprflag 99, the value updateDjgd sets, are left out;
		// other oprtype values keep them.
		if (oprtype.equals("list") || oprtype.equals("tracert")) {
			sqlCond.append(" and f.oprflag<>99");
		}
		// Restricts to templates of one ywtypeid through a second oa_template subquery with its
		// own alias d2, separate from d1 in the base condition.
		if (!ywtypeid.equals("")) {
		  sqlCond.append(" and f.templateid in (select d2.templateid from oa_template d2")
		       .append(" where d2.ywtypeid='" + ywtypeid.trim() + "')");
		}

		// Works on a copy so the custom columns of one call do not accumulate in the shared
		// SqlField buffer.
		StringBuffer mySqlField = new StringBuffer("").append(this.SqlField);
		if (fdList!=null) {
		   Iterator it = fdList.iterator();
		   while (it.hasNext())	{
			SysFormField fieldbean = (SysFormField)it.next();
			// Form fields without a SysField add no column. Every added column reads from alias z,
			// which is joined only when sTable is non-empty, so a non-empty fdList needs a
			// matching sTable.
			if (fieldbean.getSysField()==null) continue;
			SysField sysbean = fieldbean.getSysField();
            //B、R类型字段取该表字段_text
            String sType = sysbean.getFdType().trim().toUpperCase();
            // Example: a field of type "b" named fee adds ",z.fee_text", while a type "N" field
            // named fee adds ",z.fee"; the type is trimmed and upper-cased before the test.
            if (sType.equals("B") || sType.equals("R"))
               mySqlField.append(",z." + sysbean.getFdName().trim() + "_text");
            else
       		   mySqlField.append(",z." + sysbean.getFdName().trim());
		   }
		}		
		// The lookups are left outer joins, so a file whose wjtypeid, wjmjid, wjhjid, swlbid,
		// userid or deptid matches no lookup row still appears, with null in the joined columns.
		sql_1.append(mySqlField).append(" from oa_flow_file f ")
             .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
             .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
             .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
             .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
             .append(" left outer join bd_user e on e.userid=f.userid ")
             .append(" left outer join bd_dept g on g.deptid=f.deptid ");
        
        //自定义字段
        if (!sTable.equals(""))	{
           // The custom table row is matched by mainid = fileid. The join exists only in the data
           // query; the count below does not need it because sqlCond refers only to f and its own
           // subquery aliases.
           sql_1.append(" left outer join " + sTable + " z on z.mainid = f.fileid ");
        }
		sql_1.append(" where  ").append(sqlCond.toString()
		);

		//计算条数
		String totalSql = "select count(*) from oa_flow_file f where  " + sqlCond.toString();
		String orderSql = " order by f.wj_date desc";

		// Select, order clause and count query are passed separately, so the ordering is kept out
		// of the count statement.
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
		
		// ywtypeid must be non-null. The subquery alias e keeps it apart from alias d in the
		// template subquery built by getListCondSql.
		if (!ywtypeid.equals("")) {		//业务类型id
			sqlCond += " and f.templateid in (select e.templateid from OaTemplate e where e.oaYwtype.ywtypeid='" + escapeLiteral(ywtypeid) + "')";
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

		// Besides "list" and "tracert", "xtwh" also leaves out files at oprflag 99 in this HQL
		// variant.
		if (oprtype.equals("list") || oprtype.equals("tracert") || oprtype.equals("xtwh")) {
			  sqlCond += " and f.oprflag<>99";
		}

		// No fetch joins are used here, unlike getListDjgd and getListYpdj, so the count and page
		// queries share the same from clause.
		sql_1 = "from OaFlowFile f " +
			    " where  " + sqlCond + " order by f.wjDate desc";
		sql_2 = "select count(*) from OaFlowFile f " +
			    " where  " + sqlCond;

		// The count runs first and its first row is unboxed as Integer; setRowCount stores the
		// total on pageobject before getPageObjHQL is called with it.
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

		// Runs the paged HQL list, then renders it with templateid so the XML gains that
		// template's dynamic form columns; an empty templateid yields only the fixed attributes.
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
	
		// The clause now ANDs the caller's exact oprflag with the set 1, 7, 9, 80 and 99, so an
		// oprflag argument outside that set, such as 2, returns an empty page.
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

		// Same filters as getListDjgd but in native SQL through getListCondSql_SQL, with optional
		// custom form columns from fdList and sTable; zdrid, deptid, corpid and sTable must be
		// non-null.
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


	/**
	 * 取得登记拟稿列表，模板行内(XML)
	 * @param mis为登录用户的工作平台号
	 * @param templateid为模板id;
	 * @param wjtypeid为文件类型id;（为模板行内时，表示行内文件类型）;
	 * @param wjhjid为文件缓急id;
	 * @param wjmjid为文件秘密id;
	 * @param startdate,enddate为时间段(新增时间);
	 * @param oprflag为文件状态;
	 * @param key为关键词段;
	 * @param keyword为关键词;
	 * @param pageobject为分页对象;
	 * @param sdjlx:taodjlx中“内部登记”下的子项及“发文登记”、“收文登记”最后一项登记类型的标签名：INR--内部登记； FW --发文登记；SW--收文登记 
	 * @param swlbid：为收文类别
	 * @param zdrid:为拟稿人id
	 * @param deptid为拟稿部门id
	 * @param corpid为当前公司id
	 */
	public String getListDjgd_Xml(Integer mis,String templateid,String wjtypeid,String wjhjid,
			String wjmjid,String startdate,String enddate,Short oprflag,String key,String keyword,
			PageObject pageobject,String sdjlx,String swlbid,String zdrid,String deptid,String corpid){
		// Renders the getListDjgd page; templateid decides whether dynamic form columns are added.
		List fileList = getListDjgd(mis,templateid,wjtypeid,wjhjid,wjmjid,startdate,enddate,
									oprflag,key,keyword,pageobject,sdjlx,swlbid,zdrid,deptid,corpid);
		return getFileListXml(fileList,templateid);
		
	}
	
	/**
	 * 登记代办转阅文件列表(承载当前用户经办过的所有文件自拟稿之后到终阅的历史文件)
	 * @param userid:当前用户id
	 * @param templateid为模板id; wjtypeid为行内文件类型id,行外为该值为空; 
	 * @param wjhjid为文件缓急id; wjmjid为文件秘密id;
	 * @param startdate,enddate为时间段(新增时间);oprflag为文件状态;key为关键词段; 
	 * @param keyword为关键词; pageobject为分页对象; sdjlx:taodjlx中“内部登记”下的子项及“发文登记”、“收文登记”最后一项登记类型的标签名：INR--内部登记； FW --发文登记；SW--收文登记 
	 * @param swlbid为收文类别;
	 * @param zdrid为拟稿人id;
	 * @param deptid为拟稿部门id;
	 * @param corpid为当前公司id;
	 * @param ywtypeid：为业务类别
	 */
	public List getListYpdj(Integer mis,String userid,String templateid,String wjtypeid,String wjhjid,String wjmjid,
			String startdate,String enddate,Short oprflag,String key,String keyword,
			PageObject pageobject,String sdjlx,String swlbid,String zdrid,String deptid,String corpid,String ywtypeid){
	
		String sql_1 = null;
		String sql_2 = null;

		String  sqlCond = "1=1"; 
		String  sqlTime = null;
		
		// Without a user there are no node rows to match, so null is returned instead of a list
		// and pageobject's row count is not set; getListYpdj_Xml then renders nrows 0.
		if (userid==null || userid.equals("")){
			return null;
		}
		
		short metype = 0;
		
		// Mapping to teType: "fw" gives 2, "sw" 1, anything else 0. The "gw" check further down
		// overrides this result.
		if (sdjlx!=null && !sdjlx.equals("") && !sdjlx.toLowerCase().equals("normal")){//为灵活登记
			
			if (sdjlx.toLowerCase().equals("fw"))//为发文登记
				metype = 2;
			else if (sdjlx.toLowerCase().equals("sw"))//为收文登记
				metype = 1;
			else//为内部登记
				metype = 0; 
		}
		else
			metype = 0;
		
		// mis 99 drops the d.mis term; a null mis throws NullPointerException.
		String sqlMis = "1=1";
		if (!mis.equals(99))//不是管理员登录管理工作平台
			sqlMis = "d.mis="+mis.toString();
		
		// sdjlx is lower-cased here without a null check, so although the mapping above accepts
		// null, a null sdjlx throws NullPointerException at this point. "gw" selects templates of
		// teType 1 or 2.
		if (sdjlx.toLowerCase().equals("gw")){//为公文平台登记(登记类型包括：FW --发文登记 SW--收文登记)
			sqlCond = " f.templateid in (select d.templateid from OaTemplate d "+ 
						" where (d.teType=2 or d.teType=1) and "+sqlMis+")";
		}else{
			sqlCond = " f.templateid in (select d.templateid from OaTemplate d "+ 
						" where d.teType="+metype+" and "+ sqlMis+")" ;
		}
		
		// ywtypeid must be non-null; "" skips it.
		if (!ywtypeid.equals("")){//业务类别
			sqlCond += " and f.templateid in (select e.templateid from OaTemplate e where e.oaYwtype.ywtypeid='"+ywtypeid+"')";
		}
		
		// zdrid filters by the file's creator, while userid, used further down, filters by who
		// acted on the flow nodes.
		if (zdrid!=null && !zdrid.equals("")){//拟稿人
			sqlCond +=" and f.bdUser.userid='"+zdrid.trim()+"'";
		} 
		
		if (templateid!=null && !templateid.equals("")){//模板
			sqlCond +=" and f.templateid='"+templateid.trim()+"'";
		} 
		
		if (wjtypeid!=null && !wjtypeid.equals("")){//文件类型
			sqlCond +=" and f.bdWjtype.wjtypeid='"+wjtypeid.trim()+"'";
		} 
		
		if (wjhjid!=null && !wjhjid.equals("")){//文件缓急
			sqlCond +=" and f.bdWjhj.wjhjid='"+wjhjid.trim()+"'";
		} 
		
		if (wjmjid!=null && !wjmjid.equals("")){//文件密级
			sqlCond +=" and f.bdWjmj.wjmjid='"+wjmjid.trim()+"'";
		} 
		
		if (swlbid!=null && !swlbid.equals("")){//收文类别
			sqlCond += " and f.bdSwlb.swlbid='"+swlbid.trim()+"'";
		}
		
		if (oprflag!=null && !oprflag.equals((short)0)){//文件状态
			sqlCond +=" and f.oprflag="+oprflag;
		}
		
		// Only key is null-checked, so keyword must be non-null whenever key is.
		if (key!=null && keyword.trim().length()>0)//查询关键词
			sqlCond += " and f." + propertyPath(key) + " like '%"+escapeLiteral(keyword.trim())+"%'";
		
		if (!deptid.equals("")){ //拟稿部门
			sqlCond += " and f.bdDept.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
					
		// These bounds use the node's stepDate rather than the file's wjDate, so the range selects
		// files by when this user acted. With only enddate set, sqlTime reads "1=1 and
		// d.stepDate<='... 23:59:59'", which stays valid.
		sqlTime = "1=1";
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d.stepDate>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d.stepDate<='"+ enddate +" 23:59:59'";
		
		// A file qualifies when this user has a node with stepResult above 0 in either the live
		// FlowNode table or FlowNodeHis, so files whose nodes updateFlowToHis has moved to history
		// still count. Both subqueries reuse alias d in their own scope, and sqlTime is applied in
		// both.
		sqlCond += " and ( "+"f.fileid in (select d.flowid from FlowNode d "+ 
		 " where d.userid='"+userid+"' "+"" +
		 " and d.stepResult>0 and "+ sqlTime + 
		 ") or f.fileid in (select d.flowid from FlowNodeHis d "+
		 " where d.userid='"+userid+"' " + 
		 " and d.stepResult>0 and "+ sqlTime + ")"+")";
		
		sql_1 = "from OaFlowFile f " +
				" left join fetch f.bdUser " +
				" left join fetch f.bdWjtype " +
				" left join fetch f.bdWjhj " +
				" left join fetch f.bdWjmj " +
				" left join fetch f.bdDept " +
				" left join fetch f.bdSwlb " +
				"where  "+ sqlCond+" order by f.wjDate desc";
	 
		// The count reuses the same condition, node subqueries included, without the fetch joins.
		sql_2 = "select count(*) from OaFlowFile f where  "+ sqlCond;

		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer)nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		
		return getDao().getPageObjHQL(sql_1, pageobject);
		
	}
	
	/**
	 * 取得当前用户作为委托人(wtrid)经办的文件列表(SQL)
	 * @param List fdList    ：自定义表单相关字段列表
	 * @param String sTable	 ：自定义表单数据表名
	 */
	public List getListWtsw_SQL(Integer mis, String userid, String templateid, String wjtypeid,
			String wjhjid, String wjmjid,String startdate,String enddate,Short oprflag,String key,String keyword,
			PageObject pageobject,String sdjlx,String swlbid,String zdrid,String deptid,String corpid,List fdList
			,String  sTable,String ywtypeid){
	
		// Lists files where this user appears as wtrid on a node, with optional custom form
		// columns; zdrid, deptid, corpid, ywtypeid and sTable must be non-null.
		StringBuffer sql_1 = new StringBuffer();
		String totalSql = "";
		String  sqlCond = "1=1";  
		
		// Returns null, not an empty list, when no user is given.
		if (userid==null || userid.equals("")){
			return null;
		}
		
		/* 以下条件，除提交时间外，其他全部是主表oa_flow_file查询条件 */
		if (!ywtypeid.equals("")){//业务类别
			sqlCond += " and f.templateid in (select d2.templateid from oa_template d2 where d2.ywtypeid='"+ywtypeid.trim()+"')";
		}
		
		if (zdrid!=null && !zdrid.equals("")){//拟稿人
			sqlCond +=" and f.userid='"+zdrid.trim()+"'";
		} 
		
		if (templateid!=null && !templateid.equals("")){//模板
			sqlCond +=" and f.templateid='"+templateid.trim()+"'";
		} 
		
		if (wjtypeid!=null && !wjtypeid.equals("")){//文件类型
			sqlCond +=" and f.wjtypeid='"+wjtypeid.trim()+"'";
		} 
		
		if (wjhjid!=null && !wjhjid.equals("")){//文件缓急
			sqlCond +=" and f.wjhjid='"+wjhjid.trim()+"'";
		} 
		
		if (wjmjid!=null && !wjmjid.equals("")){//文件密级
			sqlCond +=" and f.wjmjid='"+wjmjid.trim()+"'";
		} 
		
		if (swlbid!=null && !swlbid.equals("")){//收文类别
			sqlCond += " and f.swlbid='"+swlbid.trim()+"'";
		}
		
		if (oprflag!=null && !oprflag.equals((short)0)){//文件状态
			sqlCond +=" and f.oprflag="+oprflag;
		}
		
		// keyword must be non-null whenever key is; once propertyPath accepts the key it is placed
		// after "f." as an oa_flow_file column name.
		if (key!=null && keyword.trim().length()>0)//查询关键词
			sqlCond += " and f." + propertyPath(key) + " like '%"+escapeLiteral(keyword.trim())+"%'";
		
		if (!deptid.equals("")){ //拟稿部门id
			sqlCond += " and f.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司id
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
		
		/* 以下条件是子表flow_node/flow_node_his查询条件 */
		String sqlTime = "1=1";
		// The range limits the node's step_date, not the file's wj_date; only the start, only the
		// end or both may be given.
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d2.step_date>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d2.step_date<='"+ enddate +" 23:59:59'";
	
		// Matches files where this user is wtrid on a live flow_node row or a flow_node_his row.
		// There is no step_result test here, unlike getListYpdj_SQL, so nodes not yet acted on
		// count too. union all may repeat a flowid, which does not change the result of an in
		// test.
		sqlCond += " and "+"f.fileid in (select d2.flowid from  flow_node  d2 "+ 
		" where d2.wtrid='"+userid+"' "+"" +
		" "+ " and "+ sqlTime + 
		" union all select d2.flowid from flow_node_his d2 "+
		" where d2.wtrid='"+userid+"' " + 
		" "+ " and "+ sqlTime + ")";
	
		//主表oa_flow_file查询字段定义
		StringBuffer mySqlField = new StringBuffer("").append(SqlField);
	
		String sType = "";
			
		// Same column rule as the other SQL lists: B and R fields read their _text column from
		// alias z, other types read the field column itself.
		if (fdList!=null){//附加自定义表单相关字段
			Iterator it = fdList.iterator();
			while (it.hasNext()) {
				SysFormField fieldbean = (SysFormField) it.next();
				if (fieldbean.getSysField() ==null){	
					continue;
				}
				SysField sysbean = fieldbean.getSysField();
				sType = sysbean.getFdType().trim().toUpperCase();
				if (sType.equals("B") || sType.equals("R")){
					mySqlField.append(",z."+sysbean.getFdName().trim()+"_text");
				}else{
					mySqlField.append(",z."+sysbean.getFdName().trim());//自定义表单附加字段
				}
			}
		}
		
		//自定义表单字段语句
		sql_1.append(mySqlField)
			 .append(" from oa_flow_file f ")
			 .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
			 .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
			 .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
			 .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
			 .append(" left outer join bd_user e on e.userid=f.userid ")
			 .append(" left outer join bd_dept g on g.deptid=f.deptid ");
				
			if (!sTable.equals("")) {
				sql_1.append(" left outer join " + sTable	+ " z on z.mainid = f.fileid ");
			}
	
			sql_1.append(" where  "+ sqlCond.toString());

			// The count query omits the lookup and custom joins; its condition references only f
			// and the d2 subqueries.
			totalSql = "select count(*) from oa_flow_file f where  "+ sqlCond.toString();
			String orderSql = " order by f.wj_date desc";
			//得到分页数据列表
			List rtnList = getDao().getPageQuerySql(sql_1.toString(),orderSql,totalSql, pageobject);
			return rtnList;
	
	}
	
	
	/**
	 * 登记代办转阅文件列表(SQL)(承载当前用户经办过的所有文件自拟稿之后的历史文件)
	 * @param userid:当前用户id
	 * @param templateid为模板id; wjtypeid为行内文件类型id,行外为该值为空; 
	 * @param wjhjid为文件缓急id; wjmjid为文件秘密id;
	 * @param startdate,enddate为时间段(新增时间);oprflag为文件状态;key为关键词段; 
	 * @param keyword为关键词; pageobject为分页对象; sdjlx:taodjlx中“内部登记”下的子项及“发文登记”、“收文登记”最后一项登记类型的标签名：INR--内部登记； FW --发文登记；SW--收文登记 
	 * @param swlbid为收文类别;zdrid为拟稿人id;deptid为拟稿部门id;corpid为当前公司id;
	 * @param ywtypeid为业务类别
	 */
	public List getListYpdj_SQL(Integer mis, String userid, String templateid, String wjtypeid,
			String wjhjid, String wjmjid,String startdate,String enddate,Short oprflag,String key,String keyword,
			PageObject pageobject,String sdjlx,String swlbid,String zdrid,String deptid,String corpid,List fdList
			,String  sTable, String ywtypeid){

		StringBuffer sql_1 = new StringBuffer();
		String totalSql = "";
		String  sqlCond = "1=1";  
		String sqlTime = "1=1";
		
		// Null is returned for a missing user, before any condition is built.
		if (userid==null || userid.equals("")){
			return null;
		}
		
		short metype = 0;
		
		if (sdjlx!=null && !sdjlx.equals("") && !sdjlx.toLowerCase().equals("normal")){//为灵活登记
			
			if (sdjlx.toLowerCase().equals("fw"))//为发文登记
				metype = 2;
			else if (sdjlx.toLowerCase().equals("sw"))//为收文登记
				metype = 1;
			else//为内部登记
				metype = 0; 
		}
		else
			metype = 0;
		
		String sqlMis = "1=1";
		if (!mis.equals(99))//不是管理员登录管理工作平台
			sqlMis = "d1.mis="+mis.toString();
		
		// A null sdjlx reaches this toLowerCase and throws NullPointerException. "gw" widens the
		// template filter to te_type 1 or 2; otherwise the single mapped te_type is used.
		if (sdjlx.toLowerCase().equals("gw")){//为公文平台登记(登记类型包括：FW --发文登记 SW--收文登记)
			sqlCond = " f.templateid in (select d1.templateid from oa_template d1 "+ 
						" where (d1.te_type=2 or d1.te_type=1) and "+sqlMis+")";
		}else{
			sqlCond = " f.templateid in (select d1.templateid from oa_template d1 "+ 
						" where d1.te_type="+metype+" and "+ sqlMis+")" ;
		}
		
		// ywtypeid must be non-null. Its subquery alias d2 is independent of the d2 in the node
		// subqueries below, because each subquery has its own scope.
		if (!ywtypeid.equals("")){//业务类别
			sqlCond += " and f.templateid in (select d2.templateid from oa_template d2 where d2.ywtypeid='"+ywtypeid.trim()+"')";
		}
		
		if (zdrid!=null && !zdrid.equals("")){//拟稿人
			sqlCond +=" and f.userid='"+zdrid.trim()+"'";
		} 
		
		if (templateid!=null && !templateid.equals("")){//模板
			sqlCond +=" and f.templateid='"+templateid.trim()+"'";
		} 
		
		if (wjtypeid!=null && !wjtypeid.equals("")){//文件类型
			sqlCond +=" and f.wjtypeid='"+wjtypeid.trim()+"'";
		} 
		
		if (wjhjid!=null && !wjhjid.equals("")){//文件缓急
			sqlCond +=" and f.wjhjid='"+wjhjid.trim()+"'";
		} 
		
		if (wjmjid!=null && !wjmjid.equals("")){//文件密级
			sqlCond +=" and f.wjmjid='"+wjmjid.trim()+"'";
		} 
		
		if (swlbid!=null && !swlbid.equals("")){//收文类别
			sqlCond += " and f.swlbid='"+swlbid.trim()+"'";
		}
		
		if (oprflag!=null && !oprflag.equals((short)0)){//文件状态
			sqlCond +=" and f.oprflag="+oprflag;
		}
		
		if (key!=null && keyword.trim().length()>0)//查询关键词
			sqlCond += " and f." + propertyPath(key) + " like '%"+escapeLiteral(keyword.trim())+"%'";
		
		if (!deptid.equals("")){ //拟稿部门
			sqlCond += " and f.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
		
		// Same step_date range as getListWtsw_SQL, inserted into both node subqueries.
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d2.step_date>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d2.step_date<='"+ enddate +" 23:59:59'";
		
		// Files count when this user acted on a live or historical node with step_result above 0;
		// union all merges the two tables inside a single in subquery.
		sqlCond += " and "+"f.fileid in (select d2.flowid from  flow_node  d2 "+ 
		 " where d2.userid='"+userid+"' "+"" +
		 " and d2.step_result>0 and "+ sqlTime + 
		 " union all select d2.flowid from flow_node_his d2 "+
		 " where d2.userid='"+userid+"' " + 
		 " and d2.step_result>0 and "+ sqlTime + ")";
	
	
		//主表oa_flow_file查询字段定义
		StringBuffer mySqlField = new StringBuffer("").append(SqlField);
	
		String sType = "";
			
		if (fdList!=null){//附加自定义表单相关字段
			Iterator it = fdList.iterator();
			while (it.hasNext()) {
				SysFormField fieldbean = (SysFormField) it.next();
				if (fieldbean.getSysField() ==null){	
					continue;
				}
				SysField sysbean = fieldbean.getSysField();
				sType = sysbean.getFdType().trim().toUpperCase();
				if (sType.equals("B") || sType.equals("R")){
					mySqlField.append(",z."+sysbean.getFdName().trim()+"_text");
				}else{
					mySqlField.append(",z."+sysbean.getFdName().trim());//自定义表单附加字段
				}
			}
		}
		
		//自定义表单字段语句
		sql_1.append(mySqlField)
			 .append(" from oa_flow_file f ")
			 .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
			 .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
			 .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
			 .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
			 .append(" left outer join bd_user e on e.userid=f.userid ")
			 .append(" left outer join bd_dept g on g.deptid=f.deptid ");
				
			if (!sTable.equals("")) {
				sql_1.append(" left outer join " + sTable	+ " z on z.mainid = f.fileid ");
			}
	
			sql_1.append(" where  "+ sqlCond.toString());

			totalSql = "select count(*) from oa_flow_file f where  "+ sqlCond.toString();
			String orderSql = " order by f.wj_date desc";
			//得到分页数据列表
			List rtnList = getDao().getPageQuerySql(sql_1.toString(),orderSql,totalSql, pageobject);
			return rtnList;
	
	
	
	}
	
	/**
	 * 登记代办转阅文件列表(XML)(承载当前用户经办过的所有文件自拟稿之后到终审的历史文件)
	 * @param mis 为登录用户的工作平台号
	 * @param userid:当前用户id
	 * @param templateid为模板id; wjtypeid为行内文件类型id(为模板行外时，表示行外); wjhjid为文件缓急id; wjmjid为文件秘密id;
	 * @param startdate,enddate为时间段(新增时间);oprflag为文件状态;key为关键词段; 
	 * @param keyword为关键词; pageobject为分页对象; sdjlx:taodjlx中“内部登记”下的子项及“发文登记”、“收文登记”最后一项登记类型的标签名：INR--内部登记； FW --发文登记；SW--收文登记 
	 * @param swlbid为收文类别;zdrid为拟稿人id;deptid为拟稿部门id;corpid为当前公司id;
	 * @param ywtypeid:为业务类别
	 */
	public String getListYpdj_Xml(Integer mis,String userid,String templateid,String wjtypeid,String wjhjid,String wjmjid,
			String startdate,String enddate,Short oprflag,String key,String keyword,
			PageObject pageobject,String sdjlx,String swlbid,String zdrid,String deptid,String corpid,String ywtypeid){

		// A null from getListYpdj (no userid) becomes an XML workbook with nrows 0.
		List fileList = getListYpdj(mis,userid,templateid,wjtypeid,wjhjid,wjmjid,startdate,enddate,oprflag,
									key,keyword,pageobject,sdjlx,swlbid,zdrid,deptid,corpid,ywtypeid);
		
		return getFileListXml(fileList,templateid);
		
	}
	
	
	



	/**
	 * 自行维护单据
	 */
	public List getListOwnWhdj(Integer mis, String userid,
			String templateid, String startdate, String enddate, String key,
			String keyword, PageObject pageobject,String sdjlx,String oprtype,Short oprflag) {
		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";
		short metype=0;
		// Case-insensitive: "fw" maps to teType 2, "sw" to 1, and null, empty, "normal" or
		// anything else to 0.
		if (sdjlx != null && !sdjlx.equals("") && !sdjlx.toLowerCase().equals("normal")){
		     if (sdjlx.toLowerCase().equals("fw"))
		    	 metype=2;
		     else if (sdjlx.toLowerCase().equals("sw"))
		    	 metype=1;
		     else
		    	 metype=0;
		}else
			metype=0;
		
		String sqlMis = "1=1";
		// mis must not be null. The value 99 disables the mis filter.
		if (!mis.equals(99))
			sqlMis = "d.mis=" + mis.toString();
		// The template subquery is always added here, so even without sdjlx only teType 0
		// templates are listed.
		sqlCond=" f.templateid in (select d.templateid from OaTemplate d  where d.teType="+metype+" and "+sqlMis+")";
		
		// This userid is the file's creator (bdUser), unlike getListYpdj where userid means the
		// node handler.
		if (userid != null && !userid.equals("")) {
			sqlCond += " and f.bdUser.userid='" + escapeLiteral(userid.trim()) + "'";
		}
		if (templateid != null && !templateid.equals("")) {
			sqlCond += " and f.templateid='" + escapeLiteral(templateid.trim()) + "'";
		}
		if (startdate != null && !startdate.equals("")) {
			// Date-only bounds are padded so both the start day and the end day are covered in
			// full.
			sqlCond += " and f.wjDate>='" + escapeLiteral(startdate) + " 0:0:0'";
		}
		if (enddate != null && !enddate.equals("")) {
			sqlCond += " and f.wjDate<='" + escapeLiteral(enddate) + " 23:59:59'";
		}
		
		// This exact match is combined with the oprtype range below, so a value outside that range
		// returns no rows.
		if (oprflag != null && !oprflag.equals((short)0)){
			sqlCond += " and f.oprflag="+oprflag;
		}
		
		
		// When key is given, keyword must not be null.
		if (key != null && keyword.trim().length() > 0) {
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword) + "%'";
		}
	
		
		// A null oprtype is treated as empty and so falls into the default range.
		if (oprtype==null) oprtype="";
		oprtype=oprtype.trim();
		// "lcbg" keeps oprflag 2..80 except 6 and 8, "swcb" keeps 2..5, and any other value keeps
		// 2..80 except 6.
		if (oprtype.equals("lcbg"))
			sqlCond += " and f.oprflag>=2 and f.oprflag<=80"
				+" and f.oprflag<>6"
				+" and f.oprflag<>8";
		else if (oprtype.equals("swcb"))
			sqlCond += " and f.oprflag>=2 and f.oprflag<6";
		else
			sqlCond += " and f.oprflag>=2 and f.oprflag<=80"
				+" and f.oprflag<>6";
	
		// SQL语句
		sql_1 = "from OaFlowFile f "
				+ " left join fetch f.bdUser "
				+ " left join fetch f.bdWjtype "
				+ " left join fetch f.bdWjhj "
				+ " left join fetch f.bdWjmj "
				+ " left join fetch f.bdDept "
				+ " left join fetch f.bdSwlb where  " + sqlCond 
				+ " order by f.wjDate desc";

		// The count query uses the same sqlCond without the fetch joins, so the row count matches
		// the rows the page query can return.
		sql_2 = "select count(*) from OaFlowFile f where  " + sqlCond;

		// 总记录数
		List nRs = getDao().getObjHQL(sql_2);
		int Count = (Integer) nRs.get(0);
		// The total is stored on the page object before the page query runs.
		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql_1, pageobject);
	}
		
	/**
	 * 自行维护单据(XML)
	 */
	public String getListOwnWhdj_Xml(Integer mis, String userid,
			String templateid, String startdate, String enddate,String key,
			String keyword, PageObject pageobject,String sdjlx,String oprtype,Short oprflag) {
		// Renders the getListOwnWhdj page with the dynamic columns of templateid.
		List fileList = getListOwnWhdj(mis, userid, templateid, startdate, enddate,key,
				keyword, pageobject,sdjlx,oprtype, oprflag);
		return getFileListXml(fileList, templateid);
		
	}

	/**
	 * 部门内集中管理(公司)
	 */
	public List getListCorp(Integer mis, String corpid, String templateid,
			                String startdate, String enddate,Short oprflag,
			                String key, String keyword, PageObject pageobject) {
		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";

		// Narrows by corpid with no data-rights condition, unlike getListAudit, which starts from
		// getDCRightSQL.
		if (corpid != null && !corpid.equals("")) {
			sqlCond += " and f.corpid='" + escapeLiteral(corpid.trim()) + "'";
		}

		if (templateid != null && !templateid.equals("")) {
			sqlCond += " and f.templateid='" + escapeLiteral(templateid.trim()) + "'";
		}
		// mis is compared with equals and must be non-null; 99 adds no template mis subquery.
		if (!mis.equals(99))
			sqlCond +=" and f.templateid in (select d.templateid from OaTemplate d  where d.mis=" + mis.toString()+")";
		if (startdate != null && !startdate.equals("")) {
			sqlCond += " and f.wjDate>='" + escapeLiteral(startdate) + " 0:0:0'";
		}
		if (enddate != null && !enddate.equals("")) {
			sqlCond += " and f.wjDate<='" + escapeLiteral(enddate) + " 23:59:59'";
		}
		if (oprflag != null && !oprflag.equals((short)0)) {
			sqlCond += " and f.oprflag=" + oprflag;
		}

		// keyword must be non-null whenever key is, because only key is null-checked before
		// keyword.trim().
		if (key != null && keyword.trim().length() > 0) {
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword) + "%'";
		}

		// SQL语句
		sql_1 = "from OaFlowFile f "
				+ " left join fetch f.bdUser "
				+ " left join fetch f.bdWjtype "
				+ " left join fetch f.bdWjhj "
				+ " left join fetch f.bdWjmj "
				+ " left join fetch f.bdDept "
				+ " left join fetch f.bdSwlb where  " + sqlCond 
				+ " order by f.wjDate desc";

		sql_2 = "select count(*) from OaFlowFile f where  " + sqlCond;

		// 总记录数
		List nRs = getDao().getObjHQL(sql_2);
		int Count = (Integer) nRs.get(0);
		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql_1, pageobject);
	}
	
	/**
	 * 部门内集中管理(部门）
	 */
	public List getListDept(Integer mis, String deptid, String templateid,
			String startdate, String enddate,Short oprflag,
			String key, String keyword, PageObject pageobject) {
		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";

		// Same filters as getListCorp, but by department through the bdDept association instead of
		// corpid.
		if (deptid != null && !deptid.equals("")) {
			sqlCond += " and f.bdDept.deptid='" + escapeLiteral(deptid.trim()) + "'";
		}

		if (templateid != null && !templateid.equals("")) {
			sqlCond += " and f.templateid='" + escapeLiteral(templateid.trim()) + "'";
		}
		if (!mis.equals(99))
			sqlCond +=" and f.templateid in (select d.templateid from OaTemplate d  where d.mis=" + mis.toString()+")";
		if (startdate != null && !startdate.equals("")) {
			sqlCond += " and f.wjDate>='" + escapeLiteral(startdate) + " 0:0:0'";
		}
		if (enddate != null && !enddate.equals("")) {
			sqlCond += " and f.wjDate<='" + escapeLiteral(enddate) + " 23:59:59'";
		}
		if (oprflag != null && !oprflag.equals((short)0)) {
			sqlCond += " and f.oprflag=" + oprflag;
		}


		if (key != null && keyword.trim().length() > 0) {
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword) + "%'";
		}

		// SQL语句
		sql_1 = "from OaFlowFile f "
				+ " left join fetch f.bdUser "
				+ " left join fetch f.bdWjtype "
				+ " left join fetch f.bdWjhj "
				+ " left join fetch f.bdWjmj "
				+ " left join fetch f.bdDept "
				+ " left join fetch f.bdSwlb where  " + sqlCond 
				+ " order by f.wjDate desc";

		sql_2 = "select count(*) from OaFlowFile f where  " + sqlCond;

		// 总记录数
		List nRs = getDao().getObjHQL(sql_2);
		int Count = (Integer) nRs.get(0);
		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql_1, pageobject);
	}
	

	
	/**
	 * 单据审核（含审核）
	 */
	public List getListAudit(BdUser userbean,String templateid, String startDate,
			                 String endDate, String startDateSj, String endDateSj,
			                 String sjflag, String key, String keyword,
			                 PageObject pageObject,String deptid,String corpid,String oprtype) {
		String sql_1 = null;
		String sql_2 = null;

		// Returns null rather than an empty list when there is no user or templateid;
		// getListAudit_Xml passes that null on to getFileListXml.
		if (userbean==null) return null;
		
		if (templateid==null || templateid.equals("")) return null;
		
		String sqlCond="";
		BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		// The base condition comes from the user's data rights; every other filter is appended
		// with "and".
		sqlCond=userMga.getDCRightSQL(userbean,"H","f",(short)1);
		// Only files at oprflag 9 or above enter this list.
		sqlCond=sqlCond+" and f.oprflag>=9";
		
		if (corpid != null && !corpid.equals("")) {
			sqlCond += " and f.corpid='" + escapeLiteral(corpid.trim()) + "'";
		}
		if (deptid != null && !deptid.equals("")) {
			sqlCond += " and f.bdDept.deptid='" + escapeLiteral(deptid.trim()) + "'";
		}
		
		// templateid is always non-empty here because of the check above.
		if (templateid != null && !templateid.equals("")) {
			sqlCond += " and f.templateid='" + escapeLiteral(templateid.trim()) + "'";
		}

		if (startDate != null && !startDate.equals("")) {
			sqlCond += " and f.wjDate>='" + escapeLiteral(startDate) + " 0:0:0'";
		}
		if (endDate != null && !endDate.equals("")) {
			sqlCond += " and f.wjDate<='" + escapeLiteral(endDate) + " 23:59:59'";
		}
		
		// The sjDate range applies only when sjflag is set to something other than "0".
		if (sjflag !=null && !sjflag.equals("") && !sjflag.equals("0")) {
			// The start bound also requires sjFlag>0, the end bound does not. Example: sjflag "99"
			// with both dates gives "(f.sjFlag>0 and f.sjDate>='start 0:0:0') and f.sjDate<='end
			// 23:59:59' and f.sjFlag>0".
			if (startDateSj != null && !startDateSj.equals(""))
				sqlCond += " and (f.sjFlag>0 and f.sjDate>='" + escapeLiteral(startDateSj)	+ " 0:0:0') ";
			if (endDateSj != null && !endDateSj.equals(""))
				sqlCond += " and f.sjDate<='" + escapeLiteral(endDateSj) + " 23:59:59'";
		}
		// "99" selects any sjFlag above 0; any other non-empty value must parse as an integer, or
		// NumberFormatException is thrown.
		if (sjflag != null && !sjflag.equals("")){
			if (sjflag.equals("99"))
				sqlCond += " and f.sjFlag>0";
			else
			    sqlCond += " and f.sjFlag=" + Integer.parseInt(sjflag.trim());
		}

		if (key != null && keyword.trim().length() > 0) {
			sqlCond += " and f." + propertyPath(key) + " like '%" + escapeLiteral(keyword) + "%'";
		}
		// The "search" type keeps only rows with sjFlag above 0, on top of any sjflag filter.
		if (oprtype != null && oprtype.equals("search"))
			sqlCond += " and f.sjFlag>0";

		// SQL语句
		sql_1 = "from OaFlowFile f "
				+ " left join fetch f.bdUser "
				+ " left join fetch f.bdWjtype "
				+ " left join fetch f.bdWjhj "
				+ " left join fetch f.bdWjmj "
				+ " left join fetch f.bdDept "
				+ " left join fetch f.bdSwlb where  " + sqlCond 
				+ " order by f.wjDate desc";

		sql_2 = "select count(*) from OaFlowFile f where  " + sqlCond;

		// 总记录数
		List nRs = getDao().getObjHQL(sql_2);
		int Count = (Integer) nRs.get(0);
		pageObject.setRowCount(Count);

		return getDao().getPageObjHQL(sql_1, pageObject);
	}

	/**
	 * 单据审核（含审核)
	 */
	public String getListAudit_Xml(BdUser userbean,String templateid, String startDate,
			           String endDate, String startDateSj, String endDateSj,
			           String sjflag, String key, String keyword,
			           PageObject pageObject,String deptid,String corpid,String oprtype) {
		// getListAudit returns null without user or templateid; getFileListXml still produces a
		// workbook with nrows 0.
		List fileList = getListAudit(userbean,templateid, startDate, endDate,
				                     startDateSj, endDateSj, sjflag, key,
				                     keyword, pageObject,deptid ,corpid ,oprtype);
		return getFileListXml(fileList, templateid);
	}
	
	/**
	 * 修改单据基本信息
	 */
    public void update(OaFlowFile Corp){
    	Date ts = new Date();
    	ts.setTime(System.currentTimeMillis());
    	// ts goes through the same string conversion used in the mirror update below, so the
    	// entity and the mirror row get the same timestamp text.
    	ts=dataConvert.getParaValueDate2(dataConvert.getParaValueDTOS2(ts));
    	Corp.setTs(ts);	
    	dao.updateObject(Corp);
    	
    	// oprflag and templateid are read after the save, so the mirror table gets the values just
    	// written.
    	Short oprflag=Corp.getOprflag();
    	String templateid=(Corp.getTemplateid()==null?"":Corp.getTemplateid().trim());
    	//更新原表数据
    	if (!templateid.equals("")){
    		// The mirror table name comes from the template's OaMblb lbFunc. A missing template, a
    		// template without OaMblb, or a blank lbFunc updates oa_flow_file alone.
    		OaTemplateManager tempMga=(OaTemplateManager)SpringHelper.getBean("oaTemplateManager");
    		OaTemplate tempbean=tempMga.findByID(templateid);
    		if (tempbean!=null && tempbean.getOaMblb()!=null){
    			String lbTable=tempbean.getOaMblb().getLbFunc().trim();
    			if (!lbTable.equals("") && !lbTable.toLowerCase().equals("oa_flow_file")){
    			  // The mirror table is skipped when it is oa_flow_file itself, since updateObject
    			  // above has already written that row; only oprflag and ts are copied to it,
    			  // matched by fileid.
    			  String sql=" update "+lbTable
    			          +" set  oprflag="+oprflag
    			          +",ts='"+dataConvert.getParaValueDTOS2(ts)+"'"
    			          +" where fileid='"+escapeLiteral(Corp.getFileid().trim())+"'";
    			  // The statement runs through the DAO's JdbcTemplate; a fileid with no row in the
    			  // mirror table changes nothing there.
    			  dao.getJdbcTemplate().update(sql);
    			}
    		}
    	}
    }
	
    /**
     * 删除对象
     **/
	public void remove(List idList,HttpServletRequest request) throws Exception
	{
		// Blank ids and ids with no stored file are skipped, not reported.
		if (idList==null || idList.size()<=0) return;
		
		// Each entry is turned into text with toString, so entries may be any objects whose text
		// is a file id; a null entry throws NullPointerException.
		Iterator it=idList.iterator();
		while (it.hasNext()){
			String id=it.next().toString().trim();
			if (id.equals("")) continue;
			OaFlowFile Corp=dao.findByID(id);
			if (Corp==null) continue;
						
			//查找业务表名称
			String sDefTableName="",sChildName="";
			// A failure while resolving the template or form tables leaves both table names empty,
			// so no form rows are deleted, but the file itself is still removed.
			try{
				OaTemplateManager TemplateMga=(OaTemplateManager)SpringHelper.getBean("oaTemplateManager");
				OaTemplate tempbean=TemplateMga.findByID(Corp.getTemplateid().trim());
				if (tempbean!=null && tempbean.getSysFormDir()!=null){
					SysFormDir dirbean=tempbean.getSysFormDir();
					sDefTableName=dirbean.getSysTable().getTaTable().trim();
					// The child table is deleted only when the form directory's dirType is above
					// 0.
					if (dirbean.getDirType().shortValue()>0 && dirbean.getSysChild()!=null)
					    sChildName=dirbean.getSysChild().getTaTable().trim();
				}
			}catch(Exception e){
				sDefTableName="";
			}
												
			// These values are read before removeObject, which runs first in the try block below.
			short sourType=Corp.getWjSourcetype();
			String sourceid=Corp.getSourceid()==null?"":Corp.getSourceid().trim();
			// The file must have a bdUser, or NullPointerException stops the loop before this file
			// is removed.
			String swOperid=Corp.getBdUser().getUserid().trim();
			try {
				// removeObject runs first; the steps after it delete the attachments, the stored
				// document, the flow nodes, edges and tasks, and the custom form rows keyed by
				// mainid.
				dao.removeObject(Corp);
				
				// Only source types 1, 5 and 9 with a non-empty sourceid reset wj_swbz to 0 in
				// oa_xfwj_b, and only for the row matching this file's user.
				if ((sourType==1 || sourType==5 || sourType==9) && !sourceid.equals("")){
					String sql="update oa_xfwj_b set wj_swbz=0 "
						+" where  xfwjid='"+escapeLiteral(sourceid.trim())+"' and userid='"+escapeLiteral(swOperid)+"'";
					dao.getJdbcTemplate().execute(sql);
				}
				
				// Attachments are removed from oa_flow_fj under the file id, then the stored
				// document at filePath, which must be non-null.
				PubFjManager fjMga=(PubFjManager)SpringHelper.getBean("pubFjManager");
				fjMga.deleteFj("oa_flow_fj",id,request);
				
				fileManager.deleteFile(request,Corp.getFilePath().trim());
				
				// Flow nodes, edges and tasks are deleted by the same id, since a file's id
				// doubles as its flow id.
				FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper.getBean("flowNodeManager");
		        nodeMga.deleteByFlowID(id,"");
		        
		        FlowEdgeManager edgeMga = (FlowEdgeManager) SpringHelper.getBean("flowEdgeManager");
		        edgeMga.deleteByFlowID(id);

		        FlowTaskManager taskMga = (FlowTaskManager) SpringHelper.getBean("flowTaskManager");
		        taskMga.deleteByFlowID(id);
		        
		
				// Custom form rows are removed by mainid, main table first, then the child table
				// when one was found.
				if (!sDefTableName.equals("")){
					String sql="delete from "+sDefTableName+" where mainid='"+escapeLiteral(id.trim())+"'";
					dao.getJdbcTemplate().execute(sql);
				}
				if (!sChildName.equals("")){
					String sql="delete from "+sChildName+" where mainid='"+escapeLiteral(id.trim())+"'";
					dao.getJdbcTemplate().execute(sql);
				}
			} catch (DaoException mt) {
				// Only DaoException is wrapped here. The RuntimeException ends the loop, so files
				// already processed stay removed and later ids are left untouched.
				throw new RuntimeException(mt.getMessage());						
			}
		
		}		

	}

    /**
     * 引用原有单据
     */
    public String getRefrenceFlowID(String flowdirid,String sfileid,String userid){
    	FlowDirManager dirMga=(FlowDirManager)SpringHelper.getBean("flowDirManager");
    	FlowDir dirbean=dirMga.findByID(flowdirid);
    	// An empty string means no directory or no match; it is never null.
    	if (dirbean==null) return "";
    	
    	Date date=dirbean.getTs();
    	// Finds this user's newest other file in the same flow directory dated on or after the
    	// directory's ts. The Date is inserted as its toString text. sfileid, flowdirid and userid
    	// must not be null.
    	String sql_1 = "from OaFlowFile f where  f.fileid<>'"+escapeLiteral(sfileid.trim())
    	               +"' and f.flowdirid='" + escapeLiteral(flowdirid.trim()) + "' "
                       +" and f.bdUser.userid='"+escapeLiteral(userid.trim())+"' and f.wjDate>='"+date+"'"
                       +" order by f.wjDate desc";
    	
    	List list=getDao().getObjHQL(sql_1);    	
    	if (list==null || list.size()==0) return "";
    	
    	OaFlowFile bean=(OaFlowFile)list.get(0);
    	// The id is trimmed before it is returned; callers get either this id or "".
    	return bean.getFileid().trim();
    }

	/**
	 * Doubles each single quote so the value stays inside its quoted literal, e.g. it's becomes
	 * it''s. Null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Key names a property path on f. It must be non-blank and contain only letters, digits, '_'
	 * and '.', e.g. bdUser.userid; otherwise IllegalArgumentException carries the raw key.
	 */
	private static String propertyPath(String key) {
		String name = key.trim();
		if (name.length() == 0)
			throw new IllegalArgumentException(key);
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.')
				throw new IllegalArgumentException(key);
		}
		return name;
	}

	public OaFlowFileDAO getDao() {
		return dao;
	}
	public void setDao(OaFlowFileDAO dao) {
		this.dao = dao;
	}

	/**
	 * updateFile, updateDjgd, updateQxgd, updateQxcx, updateFileXML and updateFlowCondValue call
	 * this to load the current row before changing it.
	 */
	public OaFlowFile findByID(String id) {
		return dao.findByID(id);		 
	}
	
	/**
	 * The statistics queries from here to getTjfxUserWorkTj pass their arguments unchanged to the
	 * DAO.
	 */
	public List getTjhz(BdUser userbean, String startDate, String endDate,
			String tjtype, String corpid, String deptid) {
		return getDao().getTjhz(userbean, startDate, endDate, tjtype, corpid, deptid);
	}



	/**
	 * Sets each node's StepCalValue: 0 when its condition holds, 1 when it does not, -1 when the
	 * condition has no effect. Returns true when there is nothing to do, and false only if an
	 * exception is thrown.
	 */
	public boolean updateFlowCondValue(String flowid){
		if ((flowid==null)||(flowid.equals(""))) return true;
		// A missing flow file also counts as nothing to do and returns true.
		OaFlowFile filebean=this.findByID(flowid);
		if (filebean==null) return true;
		try{
			FlowNodeManager nodeMga=(FlowNodeManager)SpringHelper.getBean("flowNodeManager");
			// Only nodes from getListNoEndCondNode are evaluated. Each node is saved as soon as
			// its value is set, so an exception partway leaves earlier nodes updated, later ones
			// untouched, and the method returns false.
			List nodeList=nodeMga.getListNoEndCondNode(flowid);
			if ((nodeList==null)||(nodeList.size()<1)) return true;
			Iterator it=nodeList.iterator();
			while(it.hasNext()){
				FlowNode nodebean=(FlowNode)it.next();
				String stepCondFd=(nodebean.getStepCondFd()==null?"":nodebean.getStepCondFd().trim());
				// Nodes without a condition field are skipped and keep their previous
				// StepCalValue.
				if (stepCondFd.equals("")) continue;
				// A missing or blank type counts as character ("C"). It is upper-cased, so "n"
				// also matches "N".
				String stepCondFdtype=(nodebean.getStepCondFdtype()==null?"C":nodebean.getStepCondFdtype().trim());
				if (stepCondFdtype.equals("")) stepCondFdtype="C";
				stepCondFdtype=stepCondFdtype.toUpperCase();
				// A blank or missing operator becomes "0", the equality test; getParaValueInt
				// turns the text into the code the switch reads.
				String stepCondOpr=(nodebean.getStepCondOpr()==null?"0":nodebean.getStepCondOpr().trim());
				if (stepCondOpr.equals("")) stepCondOpr="0";
				int nOpr=dataConvert.getParaValueInt(stepCondOpr);
				String stepCondFdvalue=(nodebean.getStepCondFdvalue()==null?"":nodebean.getStepCondFdvalue().trim());
				// An empty numeric target compares as 0.
				if ((stepCondFdtype.equals("N"))&&(stepCondFdvalue.equals(""))) stepCondFdvalue="0";
				// A condition field of exactly "0.0" marks the condition as having no effect.
				if (stepCondFd.equals("0.0")){
					nodebean.setStepCalValue((short)-1);
					nodebean.setStepCondValue("-1");
					nodeMga.update(nodebean);
					continue;
				}
				// split takes a regex, so the dot is escaped; "a.b.c" yields three parts, and only
				// the first two are used as table and field.
				String[] sTemp=stepCondFd.split("\\.");//应该分成两份，第一份是表，第二份是字段
				if (sTemp.length<2) {//条件设置至少要有表和字段两部分，否则认为该条件没有作用
					nodebean.setStepCalValue((short)-1);
					nodebean.setStepCondValue("-1");
					nodeMga.update(nodebean);
					continue;
				}
				String sTable=sTemp[0];
				String sField=sTemp[1];
				// sFactValue is the value the DAO reads for this table, field and flow. On a C
				// field a null value makes trim throw inside the try, which returns false.
				String sFactValue=this.getDao().getCondNodeValue(sTable,sField,flowid);
				// Stays 1 for an unknown operator code, and for >, <, >= and <= on non-numeric
				// ("C") fields, because only N-type fields are compared in those branches.
				short stepCalValue=1;
				// Operator codes: 0 equal, 44 not equal, 1 greater, 2 less, 10 greater or equal,
				// 20 less or equal.
				switch(nOpr){
				case 0://等于
					if (stepCondFdtype.equals("N")){
						// Both sides are passed through doubleFunc.round(...,6) before comparing,
						// so tiny floating-point differences should not decide equality.
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)==doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}else{
						// Text comparison trims both sides, so a target "A" and a stored " A "
						// match and store 0, while "a" does not match because the test is
						// case-sensitive.
						if (stepCondFdvalue.trim().equals(sFactValue.trim())) stepCalValue=0;
					}
					break;
				case 44://不等于
					if (stepCondFdtype.equals("N")){
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)!=doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}else{
						if (!stepCondFdvalue.trim().equals(sFactValue.trim())) stepCalValue=0;
					}
					break;
				case 1://>
					if (stepCondFdtype.equals("N")){
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)>doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}
					break;
				case 2://<
					if (stepCondFdtype.equals("N")){
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)<doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}
					break;
				case 10://>=
					if (stepCondFdtype.equals("N")){
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)>=doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}
					break;
				case 20://<=
					if (stepCondFdtype.equals("N")){
						if (doubleFunc.round(doubleFunc.sToDouble(sFactValue),6)<=doubleFunc.round(doubleFunc.sToDouble(stepCondFdvalue),6)) stepCalValue=0;
					}
					break;
				}
				// Example: operator 1 on a C field skips the comparison, so 1 is stored together
				// with the value actually read.
				nodebean.setStepCalValue(stepCalValue);
				// The value actually read is stored even when the condition fails.
				nodebean.setStepCondValue(sFactValue);
				nodeMga.update(nodebean);
			}
			return true;
		}catch(Exception e){
			return false;
		}
	}

	public List getTjfxDjqptj(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxDjqptj(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public List getTjfxHjqptj(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxHjqptj(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public int getTjfxHjqptjCount(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxHjqptjCount(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public List getTjfxCqxtj(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxCqxtj(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public List getTjfxQprxltj(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxQprxltj(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public List getTjfxGrxltj(BdUser userbean, String startDate,
			String endDate, String templateid, String corpid, String deptid) {
		return this.getDao().getTjfxGrxltj(userbean,startDate,endDate,templateid,corpid,deptid);
	}

	public List getTjfxUserWorkTj(String workuserid, String startDate,
			String endDate) {
		return this.getDao().getTjfxUserWorkTj(workuserid,startDate,endDate);
	}

	/**
	 * corpid and deptid must be non-null, since equals is called on them directly. Literal values
	 * have single quotes doubled before they go into the HQL.
	 */
	public List getListDqcb(Integer mis, BdUser userbean, String templateid, String key,
			String keyword, PageObject pageobject,String deptid,String corpid,String operuserid,String oprtype) {
		String sqlCond="1=1";
		String sqlCond_User="1=1";
		BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		// The users this userbean may see under alias u decide which tasks count; corpid, deptid
		// and operuserid narrow those users, not the files directly.
		sqlCond_User=userMga.getDCRightSQL(userbean,"H","u",(short)1);
		if (!corpid.equals("")) sqlCond_User+=" and u.bdDept.bdCorp.corpid='"+corpid.trim().replace("'","''")+"'";
		if (!deptid.equals("")) sqlCond_User+=" and u.bdDept.deptid='"+deptid.trim().replace("'","''")+"'";
		if (operuserid!=null){
			if (!operuserid.equals("")) sqlCond_User+=" and u.userid='"+operuserid.trim().replace("'","''")+"'";
		}
		// A file qualifies when any FlowTask for it has getUserid among those users. The overdue
		// term appended next refers to alias t, so it must stay inside this subquery.
		sqlCond_User="select t.fileid from FlowTask t where t.getUserid in (select u.userid from BdUser u where "+sqlCond_User+")";
		if (oprtype!=null){
			if (oprtype.equals("yqwb")){//延期未办
				Calendar cal=Calendar.getInstance();
				Date currDate=cal.getTime();
				// Builds today's midnight as year-month-day with no zero padding, followed by "
				// 0:0:0". Tasks whose endDate is earlier than that count as overdue.
				String sDate=(currDate.getYear()+1900)+"-"+(currDate.getMonth()+1)+"-"+currDate.getDate()+" 0:0:0";
				sqlCond_User+=" and t.endDate<'"+sDate+"'";
			}
		}
		sqlCond=" f.fileid in ("+sqlCond_User+")";
		if (templateid!=null){
			if (!templateid.equals("")) sqlCond+=" and f.templateid='"+templateid.trim().replace("'","''")+"'";
		}
		// mis 99 disables the template mis filter.
		if (!mis.equals(99)){
			sqlCond+=" and f.templateid in (select d.templateid from OaTemplate d  where d.mis="+mis.toString()+")";
		}
		// key is placed into the query unquoted, so it must pass isPropertyPath. keyword must be
		// non-null whenever key is.
		if ((key!=null)&&(keyword.trim().length() > 0)&&isPropertyPath(key)) sqlCond+=" and f."+key+" like '%"+keyword.replace("'","''")+"%'";
		String sql_1="from OaFlowFile f "+
		 " left join fetch f.bdUser "+
		 " left join fetch f.bdWjtype "+
		 " left join fetch f.bdWjhj "+
		 " left join fetch f.bdWjmj "+
		 " left join fetch f.bdDept "+
		 " left join fetch f.bdSwlb where  "+sqlCond+" order by f.wjDate desc";
		String sql_2="select count(*) from OaFlowFile f where  "+sqlCond;
		// The count runs first so the page object knows its row count before the page query. It
		// expects the DAO to return an Integer in the first row.
		List nRs=this.getDao().getObjHQL(sql_2);
		int Count=((Integer)nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return this.getDao().getPageObjHQL(sql_1, pageobject);
	}

	/**
	 * Accepts only dot-separated Java identifiers, e.g. "bdDept.deName". Limit -1 keeps empty
	 * segments, so "a.", ".a" and "a..b" are rejected. "wjName or 1=1" is rejected because of the
	 * spaces.
	 */
	private static boolean isPropertyPath(String name){
		String[] parts=name.split("\\.",-1);
		for (String part:parts){
			if ((part.length()==0)||(!Character.isJavaIdentifierStart(part.charAt(0)))) return false;
			for (int i=1;i<part.length();i++){
				if (!Character.isJavaIdentifierPart(part.charAt(i))) return false;
			}
		}
		return true;
	}

	/**
	 * Returns one <cell> element with single-quoted attributes. Text values go through outXML
	 * before insertion.
	 */
	public String getBeanXml(OaFlowFile bean,List fieldlist,Integer defFields,String formid,sysdefManager sysDefMga,FlowNodeManager nodeMga){
		String outxml="";
		if (bean==null) return "";
		String sjjg="";
		// fileid, wjWh, wjName, the department with its corp, and the user are trimmed without
		// null checks, so every listed file needs them; the other text fields fall back to "".
		outxml+="<cell fileid='"+bean.getFileid().trim()+"'";
		outxml+=" wjwh='"+stringConvert.outXML(bean.getWjWh().trim())+"'";
		outxml+=" wjname='"+stringConvert.outXML(bean.getWjName().trim())+"'";
		// Date attributes are empty when null and otherwise formatted with
		// dataConvert.getParaValueDTOS.
		outxml+=" wjdate='"+(bean.getWjDate()==null?"":dataConvert.getParaValueDTOS(bean.getWjDate()))+"'";
		outxml+=" wjbjsx='"+(bean.getWjBjsx()==null?"":dataConvert.getParaValueDTOS(bean.getWjBjsx()))+"'";
		outxml+=" wjshdate='"+(bean.getWjShdate()==null?"":dataConvert.getParaValueDTOS(bean.getWjShdate()))+"'";
		outxml+=" corpname='"+stringConvert.outXML(bean.getBdDept().getBdCorp().getCoName().trim())+"'";
		outxml+=" deptname='"+stringConvert.outXML(bean.getBdDept().getDeName().trim())+"'";
		outxml+=" username='"+stringConvert.outXML(bean.getBdUser().getUsName().trim())+"'";
		outxml+=" wjkey='"+stringConvert.outXML((bean.getWjKey()==null?"":bean.getWjKey().trim()))+"'";
		outxml+=" wjfwdw='"+stringConvert.outXML((bean.getWjFwdw()==null?"":bean.getWjFwdw().trim()))+"'";
		outxml+=" wjfwbm='"+stringConvert.outXML((bean.getWjFwbm()==null?"":bean.getWjFwbm().trim()))+"'";
		outxml+=" wjngr='"+stringConvert.outXML((bean.getWjNgr()==null?"":bean.getWjNgr().trim()))+"'";
		outxml+=" wjqfr='"+stringConvert.outXML((bean.getWjQfr()==null?"":bean.getWjQfr().trim()))+"'";
		outxml+=" wjswlbname='"+stringConvert.outXML((bean.getBdSwlb()==null?"":bean.getBdSwlb().getLbName().trim()))+"'";
		outxml+=" wjswbh='"+stringConvert.outXML((bean.getWjSwbh()==null?"":bean.getWjSwbh().trim()))+"'";
		outxml+=" wjtypename='"+stringConvert.outXML((bean.getBdWjtype()==null?"":bean.getBdWjtype().getTypeName().trim()))+"'";
		outxml+=" wjmjname='"+stringConvert.outXML((bean.getBdWjmj()==null?"":bean.getBdWjmj().getMjName().trim()))+"'";
		outxml+=" wjhjname='"+stringConvert.outXML((bean.getBdWjhj()==null?"":bean.getBdWjhj().getHjName().trim()))+"'";
		outxml+=" wjlfdw='"+stringConvert.outXML((bean.getWjLfdw()==null?"":bean.getWjLfdw().trim()))+"'";
		outxml+=" wjzsdw='"+stringConvert.outXML((bean.getWjZsdw()==null?"":bean.getWjZsdw().trim()))+"'";
		outxml+=" wjcsdw='"+stringConvert.outXML((bean.getWjCsdw()==null?"":bean.getWjCsdw().trim()))+"'";
		outxml+=" wjfsdw='"+stringConvert.outXML((bean.getWjFsdw()==null?"":bean.getWjFsdw().trim()))+"'";
		outxml+=" wjfwh='"+stringConvert.outXML((bean.getWjFwh()==null?"":bean.getWjFwh().trim()))+"'";
		outxml+=" wjgdajh='"+stringConvert.outXML((bean.getWjGdajh()==null?"":bean.getWjGdajh().trim()))+"'";
		outxml+=" wjgdr='"+stringConvert.outXML((bean.getWjGdr()==null?"":bean.getWjGdr().trim()))+"'";
		outxml+=" wjgddate='"+(bean.getWjGddate()==null?"":dataConvert.getParaValueDTOS(bean.getWjGddate()))+"'";
		outxml+=" wjgdnote='"+stringConvert.outXML((bean.getWjGdnote()==null?"":bean.getWjGdnote().trim()))+"'";
		outxml+=" wjbz='"+stringConvert.outXML((bean.getWjBz()==null?"":bean.getWjBz().trim()))+"'";
		// wjjsr is written as an empty attribute.
		outxml+=" wjjsr=''";
		// A SjFlag above 0 means audited; 4 means audited with an exception. Any other value,
		// including 0, is shown as not audited.
		if (bean.getSjFlag().shortValue()>0){
			sjjg="";
			if (bean.getSjFlag().shortValue()==4) sjjg="已审：存在异常";
			else sjjg="已审";
			outxml+=" sjflag='"+sjjg+"' "+
			" sjyj='"+stringConvert.outXML((bean.getSjYj()==null?"":bean.getSjYj().trim()))+"' "+
			" sjry='"+stringConvert.outXML((bean.getSjRy()==null?"":bean.getSjRy().trim()))+"' "+
			" sjdate='"+stringConvert.outXML((bean.getSjDate()==null?"":bean.getSjDate().toLocaleString()))+"' ";
		} else {
			outxml+=" sjflag='未审' "+
			" sjyj='' "+
			" sjry='' "+
			" sjdate='' ";
		}
		//列出所有动态字段的信息
		if (defFields>0){
			// Dynamic field values are appended as further attributes, so this must stay before
			// the closing "></cell>".
			outxml+=sysDefMga.getFieldValueToXML(fieldlist,formid,bean.getFileid().trim());
		}
		outxml+="></cell>";
		return outxml;
	}

	/**
	 * Dynamic fields are listed only when the template exists and has a form directory.
	 */
	private String getFileListXml(List fileList,String templateid){
		int refform=0;
		String formid="";
		if ((templateid!=null)&&(!templateid.trim().equals(""))){
			OaTemplateManager TemplateMga=(OaTemplateManager)SpringHelper.getBean("oaTemplateManager");
			OaTemplate tempbean=TemplateMga.findByID(templateid);
			if ((tempbean!=null)&&(tempbean.getSysFormDir()!=null)){
				refform=1;
				formid=tempbean.getSysFormDir().getFormid().trim();
			}
		}
		// Output shape: Workbook with deffields, defTable holding one cell per field definition,
		// nrows, and Table holding one cell per file. Example: a form of three fields, one lacking
		// a SysField, and two files gives deffields 3, two defTable cells, nrows 2 and two Table
		// cells.
		sysdefManager sysdef=new sysdefManager();
		List fieldlist=null;
		Integer defFields=0;
		if (refform == 1){
			fieldlist=sysdef.getFormFieldList(formid);
		}
		// deffields counts every list entry, including null entries and fields without a SysField,
		// which defTable skips.
		if (fieldlist!=null) defFields=fieldlist.size();
		// The declared utf-8 is text only; the bytes depend on how the caller writes the returned
		// String.
		String outxml="<?xml version='1.0' encoding='utf-8'?>";
		outxml+="<Workbook>";
		// A null fileList, as getListYpdj or getListAudit return on missing input, renders as
		// nrows 0 and an empty Table.
		Integer nrows=0;
		if (fileList!=null) nrows=fileList.size();
		//列出所有动态字段的信息
		outxml+="<deffields>"+defFields+"</deffields>";
		outxml+="<defTable>";
		if ((fieldlist!=null)&&(defFields>0)){
			Iterator it=fieldlist.iterator();
			while(it.hasNext()){
				SysFormField fdbean=(SysFormField)it.next();
				if (fdbean!=null){
					if (fdbean.getSysField()==null) continue;
					outxml+="<cell fieldid='"+fdbean.getSysField().getFdName().trim()+"'";
					outxml+=" fdname='"+stringConvert.outXML(fdbean.getSysField().getFdNote().trim())+"'";
					outxml+="></cell>";

				}
				fdbean=null;
			}
		}
		outxml+="</defTable>";
		outxml+="<nrows>"+nrows+"</nrows>";
		outxml+="<Table>";
		sysdefManager sysDefMga=new sysdefManager();
		FlowNodeManager nodeMga=(FlowNodeManager)SpringHelper.getBean("flowNodeManager"); 
		if (fileList!=null){
			if (fileList.size()>0){
				Iterator it=fileList.iterator();
				while(it.hasNext()){
					OaFlowFile bean=(OaFlowFile)it.next();
					// getBeanXml receives defFields, so dynamic values are added to each row only
					// when the template's form has fields.
					outxml+=this.getBeanXml(bean,fieldlist,defFields,formid,sysDefMga,nodeMga);
				}
			}
		}
		outxml+="</Table></Workbook>";
		return outxml;
	}

	/**
	 * These two report lists are passed unchanged to the DAO.
	 */
	public List getListHtspb(String userid, String sdate, String keyword) {
		return this.getDao().getListHtspb(userid,sdate,keyword);
	}

	public List getListFlowSpb(short mis, String taName,String userid,String sdate, String keyword) {
		return this.getDao().getListFlowSpb(mis,taName,userid,sdate,keyword);
	}


	
	/** 添加流程表单
	 * @param form DB表单实体
	 * @param request request实体
	 * @param response response实体
	 * @throws Exception Exception
	 * @return OaFlowFile 流程表单实体
	 */
	public OaFlowFile addFile(ActionForm form,HttpServletRequest request,HttpServletResponse response,short officeType) throws Exception {

		// Creates a flow file at oprflag 1 from the Struts form: custom form data first, then the
		// entity, attachments, bill numbering and the log entry.
		OaFlowFileForm bForm = (OaFlowFileForm)form;
		
		String sdjlx="";
		if (request.getParameter("djlx")!=null){
			sdjlx = request.getParameter("djlx");
		}
		// A missing or empty djlx becomes "normal", which skips the classification and source
		// handling below.
		if (sdjlx.equals("")) {
			sdjlx = "normal";
		}
		// teDoc "1" means a document was uploaded with the form and is stored through
		// OaFileManager.
		String teDoc="";
		if (request.getParameter("teDoc")!=null){
			teDoc = request.getParameter("teDoc").trim();
		}
		
		String scorpid="";
		String sdeptid="";
		String username="";
		String userid = "";
		HttpSession session = request.getSession();
		
		// username is read whenever userid is present, so a session holding userid must also hold
		// username.
		if (session.getAttribute("userid")!=null)	{
			userid = session.getAttribute("userid").toString().trim();
			username = session.getAttribute("username").toString().trim();
		}
		if (session.getAttribute("usercorpid")!=null)	{
			scorpid = session.getAttribute("usercorpid").toString();
		}
		if (session.getAttribute("userdeptid")!=null)	{
			sdeptid = session.getAttribute("userdeptid").toString();
		}
		
		OaFlowFile flowfilebean = new OaFlowFile();
		

		//获取GUID			
		String spk ="";
		// The generated id becomes the file id and also keys the custom form rows, the
		// attachments, the source records and the file key.
		spk = IdFactory.getID("FLDJ");
		flowfilebean.setFileid(spk);

		OaTemplateManager TemplateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		// The template comes from the form's templateid, which must be non-null; a missing
		// template skips form saving and template-based bill numbering.
		OaTemplate tempbean = TemplateMga.findByID(bForm.getTemplateid().trim());
		

		//保存流程定义表单
		if (tempbean!=null && tempbean.getSysFormDir()!=null) {
			sysdefManager sysdef=new sysdefManager();
			try {
				// The custom form is saved before the file row, so a failure here stops the add
				// before oa_flow_file is written; only the message is carried on in a
				// RuntimeException.
				sysdef.saveDefForm(tempbean.getSysFormDir().getFormid().trim(), spk, request, userid);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);
		
		// Any exception in this block, including NullPointerException from a user without
		// department or corp, is rethrown as RuntimeException with its message.
		try	{
			flowfilebean.setBdUser(userbean);
			flowfilebean.setCorpid(userbean.getBdDept().getBdCorp().getCorpid().trim());
			flowfilebean.setBdDept(userbean.getBdDept());
			// New files start at oprflag 1 with wjSourcetype 10; a matching OaXfwj source below
			// overwrites the source type.
			flowfilebean.setOprflag((short)1);
			flowfilebean.setPrintNum(0);
			flowfilebean.setSourceid("");
			flowfilebean.setWjSourcetype((short)10);
		
			//获取模板信息
			flowfilebean.setTemplateid(bForm.getTemplateid().trim());
			flowfilebean.setCurrSpr("");
			flowfilebean.setFlowdirid("");
			flowfilebean.setPfJs((short)0);
			flowfilebean.setPfSpr("");
			flowfilebean.setSjFlag((short)0);
			flowfilebean.setSjRy("");
			flowfilebean.setSjYj("");

			//获取文件文件封面信息
			flowfilebean.setWjFwbm(bForm.getWjFwbm() == null ? "" : bForm.getWjFwbm());
			flowfilebean.setWjFwdw(bForm.getWjFwdw() == null ? "" : bForm.getWjFwdw());
			flowfilebean.setWjKey(bForm.getWjKey() == null ? "" : bForm.getWjKey());
			flowfilebean.setWjDyfs(bForm.getWjDyfs() == null ? (short)0 : bForm.getWjDyfs().shortValue());
			flowfilebean.setWjNgr(bForm.getWjNgr() == null ? "" : bForm.getWjNgr());
			flowfilebean.setWjQfr(bForm.getWjQfr() == null ? "" : bForm.getWjQfr());
			flowfilebean.setWjSwbh(bForm.getWjSwbh() == null ? "" : bForm.getWjSwbh());
			flowfilebean.setWjLfdw(bForm.getWjLfdw() == null ? "" : bForm.getWjLfdw());
			flowfilebean.setWjZsdw(bForm.getWjZsdw() == null ? "" : bForm.getWjZsdw());
			flowfilebean.setWjFsdw(bForm.getWjFsdw() == null ? "" : bForm.getWjFsdw());
			flowfilebean.setWjCsdw(bForm.getWjCsdw() == null ? "" : bForm.getWjCsdw());
			flowfilebean.setWjBz(bForm.getWjBz() == null ? "" : bForm.getWjBz());
			// wjBjsx and wjShdate are set only when the form gives non-empty text.
			if (bForm.getWjBjsx()!=null && !bForm.getWjBjsx().equals("")){
				flowfilebean.setWjBjsx(dataConvert.getParaValueDate(bForm.getWjBjsx()));
			}
			if (bForm.getWjShdate()!=null && !bForm.getWjShdate().equals("")){
				flowfilebean.setWjShdate(dataConvert.getParaValueDate(bForm.getWjShdate()));
			}
			// swlbid is attached as a new BdSwlb that holds just the id.
			if (bForm.getSwlbid()!=null && !bForm.getSwlbid().trim().equals("")){
				BdSwlb swlbbean = new BdSwlb();
				swlbbean.setSwlbid(bForm.getSwlbid().trim());
				flowfilebean.setBdSwlb(swlbbean);
			}
			
			// For any type other than "normal", wjBjsx is set again from the form without the
			// empty check above, and the wjmj, wjhj, wjtype and source links are attached.
			if (!sdjlx.toLowerCase().equals("normal"))	{
				flowfilebean.setWjBjsx(dataConvert.getParaValueDate(bForm.getWjBjsx()));
				if (bForm.getWjmjid()!=null && !bForm.getWjmjid().equals("") ){
					BdWjmj mjbean = new BdWjmj();
					mjbean.setWjmjid(bForm.getWjmjid().trim());
					flowfilebean.setBdWjmj(mjbean);
				}			
				if (bForm.getWjhjid()!=null && !bForm.getWjhjid().equals("") ){
					BdWjhj hjbean = new BdWjhj();
					hjbean.setWjhjid(bForm.getWjhjid().trim());
					flowfilebean.setBdWjhj(hjbean);
				}			
				if (bForm.getWjtypeid()!=null && !bForm.getWjtypeid().equals("")){
					BdWjtype typebean = new BdWjtype();
					typebean.setWjtypeid(bForm.getWjtypeid().trim());
					flowfilebean.setBdWjtype(typebean);
				}			
				
				// A non-empty sourceid links this file to an OaXfwj record. When that record
				// exists, its wjXwlb becomes wjSourcetype, and the OaXfwjB row named by the
				// xfwjsbid parameter gets this file id in wjSwpk and wjSwbz 9; remove later resets
				// wj_swbz to 0 for source types 1, 5 and 9.
				if (bForm.getSourceid()!=null && !bForm.getSourceid().equals("") ){
					flowfilebean.setSourceid(bForm.getSourceid());
					OaXfwjManager xfwjMga=(OaXfwjManager)SpringHelper.getBean("oaXfwjManager");
					OaXfwj wjbean = xfwjMga.findByID(bForm.getSourceid().trim());
					if (wjbean!=null){
						flowfilebean.setWjSourcetype(wjbean.getWjXwlb());
						
						//来文登记表单
						String xfwjbid="";
						if (request.getParameter("xfwjsbid")!=null){
							xfwjbid = request.getParameter("xfwjsbid");
						}
						if (!xfwjbid.equals("")){
							OaXfwjBManager xfwjBMga=(OaXfwjBManager)SpringHelper.getBean("oaXfwjBManager");
							OaXfwjB bbean = xfwjBMga.findByID(xfwjbid);
							if (bbean!=null){
								bbean.setWjSwpk(spk);
								bbean.setWjSwbz((short)9);
								xfwjBMga.update(bbean);
							}
						}
					}
				}
			}		
			
			// wjDate and ts receive the same Date instance, the time of creation.
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			flowfilebean.setWjDate(ts);
			flowfilebean.setTs(ts);
			flowfilebean.setWjName(bForm.getWjName());
			flowfilebean.setWjWh(bForm.getWjWh());
			
			// The file key is derived from the new id by md5Key and is passed to OaFileManager
			// when the document is saved.
			md5Key key = new md5Key();
			String fileKey = key.getkeyBeanofStr(spk);
			flowfilebean.setFileKey(fileKey);
			
			// With teDoc "1" the form must carry a file; its size and the path returned by
			// saveFlowFile are stored, otherwise size 0 and an empty path are stored.
			if (teDoc.equals("1")) {
				OaFileManager filebean = new OaFileManager();
				FormFile file = bForm.getTheFile();
				String spath=filebean.saveFlowFile(request, file, spk, flowfilebean.getFileKey());
				flowfilebean.setWjSize(file.getFileSize());
				flowfilebean.setFilePath(spath);
			} else {
				flowfilebean.setWjSize(0);
				flowfilebean.setFilePath("");
			}
			
			// The new entity is written with updateObject, the same DAO call that update and
			// updateFile use.
			dao.updateObject(flowfilebean);
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		
		//附件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		try	{
			// Attachments listed in fjFiles are saved under oa_flow_fj with the new id in both id
			// arguments, then updateFjSrcType runs over the same list.
			fjMga.saveFj("oa_flow_fj", spk, spk,bForm.getFjFiles(),(short)1);
			fjMga.updateFjSrcType("oa_flow_fj", bForm.getFjFiles());
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		
		//删除未使用的附件文件
		fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
		
		//更新基础单据编号表
		if (sdjlx.equals("sw")) {
			// Only a lower-case "sw" reaches this branch, while the earlier checks lower-case
			// sdjlx first, so "SW" numbers from the template instead. Receipts number from the
			// BdSwlb's SysBillrole and basecode with wjSwbh.
			BdSwlbManager swlbMga = (BdSwlbManager) SpringHelper.getBean("bdSwlbManager");
			BdSwlb swlbbean = null;
			if (bForm.getSwlbid()!=null && !bForm.getSwlbid().equals("")) {
				swlbbean=swlbMga.findByID(bForm.getSwlbid().trim());
			}
			
			String sdjdm ="";
			SysBillrole rolebean=null;
			String djpk="";
			if (swlbbean!=null) {
				rolebean = swlbbean.getSysBillrole();
				sdjdm = swlbbean.getBasecode().trim();
			}
			if (tempbean!=null){
				djpk = tempbean.getTemplateid().trim();
			}
			
			String wjSwbh="";
			if (bForm.getWjSwbh()!=null){
				wjSwbh=bForm.getWjSwbh().trim();
			}
			
			SysBillnumManager binumMga = (SysBillnumManager) SpringHelper.getBean("sysBillnumManager");
			binumMga.updateNum(userbean, rolebean, djpk, sdjdm, wjSwbh);
		}else {
			// Other types number from the template's SysBillrole and basecode with wjWh; a missing
			// template passes a null role and empty codes.
			String wjWh="";
			if (bForm.getWjWh()!=null){
				wjWh=bForm.getWjWh().trim();
			}
			String sdjdm ="";
			SysBillrole rolebean=null;
			String djpk="";
			if (tempbean!=null){
				rolebean = tempbean.getSysBillrole();
				sdjdm = tempbean.getBasecode().trim();
				djpk = tempbean.getTemplateid().trim();
			}
			SysBillnumManager binumMga = (SysBillnumManager) SpringHelper.getBean("sysBillnumManager");
			binumMga.updateNum(userbean, rolebean, djpk, sdjdm, wjWh);
		}
		
		//日志记录
		String selfuncid="";
		if (request.getParameter("selfuncid")!=null){
			selfuncid = request.getParameter("selfuncid");
		}				
		// The log entry is written last, after every save above has succeeded.
		syslogManager.log(userid, username, selfuncid, "添加审批流单据："+flowfilebean.getWjName().trim(), request.getRemoteAddr());
		
		return flowfilebean;
	}
	
	/** 修改文件表
	 * @param form DB表单实体
	 * @param request request实体
	 * @param response response实体
	 * @throws Exception Exception
	 * @return OaFlowFile 流程表单实体
	 */
	public OaFlowFile updateFile(ActionForm form,HttpServletRequest request,HttpServletResponse response,short officeType) throws Exception {


		OaFlowFileForm bForm = (OaFlowFileForm)form;
		
		String sdjlx="";
		if (request.getParameter("djlx")!=null){
			sdjlx = request.getParameter("djlx");
		}
		if (sdjlx.equals("")) {
			sdjlx = "normal";
		}
		String teDoc="";
		if (request.getParameter("teDoc")!=null){
			teDoc = request.getParameter("teDoc").trim();
		}
		
		String scorpid="";
		String sdeptid="";
		String username="";
		String userid = "";
		HttpSession session = request.getSession();
		
		if (session.getAttribute("userid")!=null)	{
			userid = session.getAttribute("userid").toString().trim();
			username = session.getAttribute("username").toString().trim();
		}
		if (session.getAttribute("usercorpid")!=null)	{
			scorpid = session.getAttribute("usercorpid").toString();
		}
		if (session.getAttribute("userdeptid")!=null)	{
			sdeptid = session.getAttribute("userdeptid").toString();
		}
		
		String selfuncid="";
		if (request.getParameter("selfuncid")!=null){
			selfuncid = request.getParameter("selfuncid");
		}				

		// A null form fileid leaves bean null, which skips the custom form edit and ends in the
		// not-found exception at the bottom.
		OaFlowFile bean =null;
		if (bForm.getFileid()!=null){
			bean = findByID(bForm.getFileid().trim());
		}
		
		OaTemplateManager TemplateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		// The template is taken from the stored row, not from the form, so the edited custom form
		// belongs to the file's own template.
		OaTemplate tempbean = bean == null ? null : TemplateMga.findByID(bean.getTemplateid().trim());
		
		//保存流程定义表单
		if (tempbean!=null && tempbean.getSysFormDir()!=null) {
			sysdefManager sysdef=new sysdefManager();
			try {
				sysdef.editDefForm(tempbean.getSysFormDir().getFormid().trim(), bean.getFileid().trim(), request, userid);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		
		
		if (bForm.getFileid()!=null && bean!=null){
			
			try	{
				// wjWh and wjName must be non-null in the form, since they are trimmed.
				bean.setWjWh(bForm.getWjWh().trim());
				bean.setWjName(bForm.getWjName().trim());
				
				//根据不同的文档类型，选择性进行压入相应的信息
				if (!sdjlx.toLowerCase().equals("normal"))	{
					//获取文件文件封面信息
					bean.setWjFwbm(bForm.getWjFwbm() == null ? "" : bForm.getWjFwbm());
					bean.setWjFwdw(bForm.getWjFwdw() == null ? "" : bForm.getWjFwdw());
					bean.setWjKey(bForm.getWjKey() == null ? "" : bForm.getWjKey());
					bean.setWjDyfs(bForm.getWjDyfs() == null ? (short)0 : bForm.getWjDyfs().shortValue());
					bean.setWjNgr(bForm.getWjNgr() == null ? "" : bForm.getWjNgr());
					bean.setWjQfr(bForm.getWjQfr() == null ? "" : bForm.getWjQfr());
					bean.setWjSwbh(bForm.getWjSwbh() == null ? "" : bForm.getWjSwbh());
					bean.setWjLfdw(bForm.getWjLfdw() == null ? "" : bForm.getWjLfdw());
					bean.setWjZsdw(bForm.getWjZsdw() == null ? "" : bForm.getWjZsdw());
					bean.setWjFsdw(bForm.getWjFsdw() == null ? "" : bForm.getWjFsdw());
					bean.setWjCsdw(bForm.getWjCsdw() == null ? "" : bForm.getWjCsdw());
					bean.setWjBz(bForm.getWjBz() == null ? "" : bForm.getWjBz());
					if (bForm.getWjBjsx()!=null && !bForm.getWjBjsx().equals("")){
						bean.setWjBjsx(dataConvert.getParaValueDate(bForm.getWjBjsx()));
					}
					if (bForm.getWjShdate()!=null && !bForm.getWjShdate().equals("")){
						bean.setWjShdate(dataConvert.getParaValueDate(bForm.getWjShdate()));
					}
					if (bForm.getSwlbid()!=null && !bForm.getSwlbid().trim().equals("")){
						BdSwlb swlbbean = new BdSwlb();
						swlbbean.setSwlbid(bForm.getSwlbid().trim());
						bean.setBdSwlb(swlbbean);
					}
					// Unlike addFile, sourceid is copied even when null or empty, replacing the
					// stored value.
					bean.setSourceid(bForm.getSourceid());
					if (bForm.getWjmjid()!=null && !bForm.getWjmjid().equals("") ){
						BdWjmj mjbean = new BdWjmj();
						mjbean.setWjmjid(bForm.getWjmjid().trim());
						bean.setBdWjmj(mjbean);
					}			
					if (bForm.getWjhjid()!=null && !bForm.getWjhjid().equals("")){
						BdWjhj hjbean = new BdWjhj();
						hjbean.setWjhjid(bForm.getWjhjid().trim());
						bean.setBdWjhj(hjbean);
					}			
					if (bForm.getWjtypeid()!=null && !bForm.getWjtypeid().equals("") ){
						BdWjtype typebean = new BdWjtype();
						typebean.setWjtypeid(bForm.getWjtypeid().trim());
						bean.setBdWjtype(typebean);
					}		
				}
				
				Date ts = new Date();
				ts.setTime(System.currentTimeMillis());
				// Each edit resets wjDate to now, so lists ordered by wjDate desc move the edited
				// file to the top.
				bean.setWjDate(ts);
				bean.setTs(ts);
				
				if (teDoc.equals("1")) {
					OaFileManager filebean = new OaFileManager();
					FormFile file = bForm.getTheFile();
					// editFlowFile writes the new upload at the existing filePath with the
					// existing fileKey, so the path stays the same.
					filebean.editFlowFile(request, file, bean.getFilePath(), bean.getFileKey());
					bean.setWjSize(file.getFileSize());
				} else {
					// Any teDoc other than "1" clears wjSize and filePath on the row.
					bean.setWjSize(0);
					bean.setFilePath("");
				}
				
				dao.updateObject(bean);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}	
			
			//附件
			PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
			try	{
				// Attachments use the form's fileid as both ids, matching the ids used when the
				// file was added.
				fjMga.saveFj("oa_flow_fj", bForm.getFileid(), bForm.getFileid(),bForm.getFjFiles(),(short)1);
				fjMga.updateFjSrcType("oa_flow_fj", bForm.getFjFiles());
			}catch(Exception e){
				throw new RuntimeException(e.getMessage());
			}
			
			//删除未使用的附件文件
			fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
			
			//更新收文登记及文件进展情况
			if (sdjlx.toLowerCase().equals("sw") && !bForm.getSourceid().equals("") ){
				// For "sw", the form's sourceid must be non-null since equals is called on it;
				// updateSwbz marks the source row for this user with 9.
				OaXfwjBManager xfwjBMga=(OaXfwjBManager)SpringHelper.getBean("oaXfwjBManager");
				xfwjBMga.updateSwbz(bForm.getSourceid().trim(), userid, (short)9);
			}
			
			//日志记录
			syslogManager.log(userid, username, selfuncid, "修改审批表单据："+bean.getWjName().trim(), request.getRemoteAddr());
			
			return bean;
		}else	{
			throw new RuntimeException("文件未找到！");
		}
	}
		



	/**
	 * Submits the file named by the fileid parameter into its approval flow and sets oprflag from
	 * the flow engine's result. Every exception, including the messages raised here, leaves as a
	 * RuntimeException carrying only its message.
	 */
	public void flowSend(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		// A missing session user is reported before any parameter is read.
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		String sfileid = "";

		if (request.getParameter("fileid") != null)
			sfileid = request.getParameter("fileid");
		else
			sfileid = "";

		// An empty fileid ends with the message "NULL".
		if (sfileid.equals(""))
			throw new RuntimeException("NULL");

		try {

			// The bean named oaFlowFileManager is used for findByID, updateFlowCondValue and
			// update, rather than this instance directly.
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");

			OaFlowFile filebean = fileMga.findByID(sfileid);
			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			// A file at oprflag 8 first has updateWtgnodeNoAct run on its nodes before it is
			// submitted again.
			if (oprflag == 8) {
				FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
						.getBean("flowNodeManager");
				nodeMga.updateWtgnodeNoAct(sfileid);

			}

			FlowKeneralManager keneralMga = (FlowKeneralManager) SpringHelper
					.getBean("flowKeneralManager");
			// Checks run in order: no flow gives "NULL", an incomplete flow gives "FAIL", and a
			// failed condition evaluation gives its own message; condition values are refreshed
			// before flowStart is called.
			if (keneralMga.isFlowNull(sfileid)) {
				throw new RuntimeException("NULL");
			}
			if (!keneralMga.isFlowComplate(sfileid)) {
				throw new RuntimeException("FAIL");
			}
			if (!fileMga.updateFlowCondValue(sfileid.trim()))
				throw new RuntimeException("计算条件节点取值时产生异常!");
			short tasktype = 0;

			String templateid = filebean.getTemplateid().trim();
			OaTemplateManager templateMga = (OaTemplateManager) SpringHelper
					.getBean("oaTemplateManager");
			OaTemplate templatebean = templateMga
					.findByID(templateid);
			if (templatebean == null) {
				throw new RuntimeException("FAIL");
			}
			// Task type follows teType: 0 gives 1, 1 gives 2, 2 gives 3, and any other teType
			// keeps 0.
			if (templatebean.getTeType().shortValue() == 0)
				tasktype = 1;
			else if (templatebean
					.getTeType().shortValue() == 1)
				tasktype = 2;
			else if (templatebean
					.getTeType().shortValue() == 2) {
				tasktype = 3;
			}
			// flowStart gets the template's mis, the file id, the trimmed name and the task type;
			// its return value decides what happens next.
			int bresult = keneralMga.flowStart(templatebean
					.getMis(), sfileid, filebean.getWjName()
					.trim(), tasktype);
			// Result 8 stores oprflag 8 without a log entry.
			if (bresult == 8) {
				filebean.setOprflag((short) 8);
				fileMga.update(filebean);
			} else if (bresult == 1) {
				// Result 1 moves a file at oprflag 2 or below to 2 and one above 2 to 4, so a file
				// at 8 that flowStart answers with 1 becomes 4. Only this case is logged.
				if (oprflag > 2) {
					filebean.setOprflag((short) 4);
				} else {
					filebean.setOprflag((short) 2);

				}

				fileMga.update(filebean);
				syslogManager.log(userid, username, selfuncid, "提交单据："
						+ filebean.getWjName().trim(), request.getRemoteAddr());
			} else if (bresult == 40)
				throw new RuntimeException("审批流设计异常，找不到开始节点！");
			// Results 40, 49, 41 and 0 raise distinct messages; any other result returns without
			// changing the file.
			if (bresult == 49)
				throw new RuntimeException("审批流设计异常，找不到结束节点！");
			if (bresult == 41)
				throw new RuntimeException("审批流设计异常，找不到下级签批节点！");
			if (bresult == 0)
				throw new RuntimeException("审批流设计异常，流程中存在死循环，无法正常流转！");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Takes back a submission: only a file at oprflag 2 whose nodes have not been acted on can be
	 * cancelled, and once flowCancel succeeds it returns to oprflag 1.
	 */
	public void flowCancelSend(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		String sfileid = "";

		if (request.getParameter("fileid") != null)
			sfileid = request.getParameter("fileid");
		else {
			sfileid = "";
		}
		try {
			OaFlowFileManager fileMga = (OaFlowFileManager) SpringHelper
					.getBean("oaFlowFileManager");

			OaFlowFile filebean = fileMga.findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}

			short oprflag = filebean
					.getOprflag();
			if (oprflag != 2)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
					.getBean("flowNodeManager");

			if (nodeMga.getIsAct(sfileid)) {
				throw new RuntimeException("已有人员对单据作了签批处理，不能取消提交！");
			}
			String templateid = filebean.getTemplateid().trim();
			OaTemplateManager templateMga = (OaTemplateManager) SpringHelper
					.getBean("oaTemplateManager");
			OaTemplate templatebean = templateMga
					.findByID(templateid);
			if (templatebean == null) {
				throw new RuntimeException("找不到单据模板！");
			}
			FlowKeneralManager keneralMga = (FlowKeneralManager) SpringHelper
					.getBean("flowKeneralManager");
			// flowCancel uses the template's mis; a false result raises "FAIL" and leaves oprflag
			// at 2.
			if (!keneralMga.flowCancel(templatebean.getMis(), sfileid)) {
				throw new RuntimeException("FAIL");
			}
			filebean.setOprflag((short) 1);

			fileMga.update(filebean);

			syslogManager.log(userid, username, selfuncid, "取消单据的提交：" + filebean
					.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Archives a file: records the archive fields, saves the prior oprflag in wjOldflag, sets
	 * oprflag 99 and moves the flow nodes and edges into history.
	 */
	public void updateDjgd(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		OaFlowFile bean = null;
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		BdUser userbean = null;

		if (bForm.getFileid() != null)
			bean = findByID(bForm.getFileid().trim());
		else
			bean = null;
		// The user is looked up only once the file exists; a missing file raises the not-found
		// message before anything changes.
		if ((bForm.getFileid() != null) && (bean != null))
			userbean = userMga.findByID(userid);
		else {
			throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
		}

		bean.setWjGdajh(bForm.getWjGdajh());
		bean.setWjGdnote(bForm.getWjGdnote());
		// wjOldflag must be taken before oprflag is overwritten, since updateQxgd restores the
		// state from it.
		bean.setWjOldflag(bean.getOprflag());
		bean.setOprflag((short) 99);
		// A missing user leaves wjGdr and wjGdrid as they were.
		if (userbean != null) {
			bean.setWjGdr(userbean.getUsName().trim());
			bean.setWjGdrid(userbean.getUserid());
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setWjGddate(ts);
		try {
			// update writes the row and its mirror table first; updateFlowToHis then moves the
			// nodes and edges. An exception from either is rethrown with its message only.
			update(bean);

			updateFlowToHis(bean.getFileid().trim());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		String selfuncid = "";

		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");

		syslogManager.log(userid, username, selfuncid, "归档："
				+ bean.getWjName().trim(), request.getRemoteAddr());
	}

	/**
	 * Reverses updateDjgd for a file at oprflag 99: restores oprflag from wjOldflag, clears the
	 * archive fields and moves the flow back from history.
	 */
	public void updateQxgd(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();

		String sfileid = "";

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		// fileid comes from the form, not a request parameter.
		if (bForm.getFileid() != null)
			sfileid = bForm.getFileid().trim();
		try {
			OaFlowFile filebean = findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			if (oprflag != 99)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			filebean.setOprflag(filebean.getWjOldflag());
			filebean.setWjGdajh("");
			filebean.setWjGdnote("");
			filebean.setWjGddate(null);
			filebean.setWjGdr("");
			filebean.setWjGdrid("");
			update(filebean);

			// Nodes and edges come back from history only after the row has been saved.
			updateHisToFlow(sfileid);

			String selfuncid = "";

			if (request.getParameter("selfuncid") != null)
				selfuncid = request.getParameter("selfuncid");

			syslogManager.log(userid, username, selfuncid, "取消归档："
					+ filebean.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Recalls a submitted file: resets it to oprflag 1, mails the node users named by
	 * getListBySqlYp, deletes the file's tasks and clears the progress columns of its flow_node
	 * rows.
	 */
	public void updateQxcx(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String userid = "";
		String username = "";
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			throw new RuntimeException("用户未在线！");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();
		BdUserManager userMga = (BdUserManager) SpringHelper
				.getBean("bdUserManager");
		// The current user supplies the mail sender and the signature line.
		BdUser userbean = userMga.findByID(userid);

		String sfileid = "";

		OaFlowFileForm bForm = (OaFlowFileForm) form;

		if (bForm.getFileid() != null)
			sfileid = bForm.getFileid().trim();
		try {
			OaFlowFile filebean = findByID(sfileid);

			if (filebean == null) {
				throw new RuntimeException("单据已不存在，请您刷新窗口数据！");
			}
			short oprflag = filebean
					.getOprflag();
			// Files at oprflag 99 cannot be recalled; any other state can.
			if (oprflag == 99)
				throw new RuntimeException("单据当前状态不允许进行该操作，其他人员可能对单据进行了有关操作，导致单据状态发生变化，请您刷新窗口数据！");
			filebean.setOprflag((short) 1);
			update(filebean);

			FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper
					.getBean("flowNodeManager");
			List nodeList = nodeMga.getListBySqlYp(sfileid);

			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			if (nodeList != null) {
				Iterator it = nodeList.iterator();
				// Recipient ids are joined with a trailing ";", so node users "a", "" and "b" give
				// "a;b;"; null and empty ids are skipped.
				String swUserids = "";
				while (it.hasNext()) {
					FlowNode nodebean = (FlowNode) it
							.next();
					if ((nodebean.getUserid() == null)
							|| (nodebean.getUserid().equals("")))
						continue;
					swUserids = swUserids + nodebean.getUserid().trim() + ";";
				}

				// No mail is created when no node has a user.
				if (!swUserids.equals("")) {
					MailHManager mailHMga = (MailHManager) SpringHelper
							.getBean("mailHManager");
					String mailHead = "单据/文件收回说明";
					// The note is HTML; wjDate, wjName and wjWh must be non-null here.
					String mailNote = "您好：<br><br>&nbsp;&nbsp;&nbsp;&nbsp;"
							+ dataConvert.getParaValueDTOS(filebean
									.getWjDate()) + "提交的《"
							+ filebean.getWjName().trim() + "》（"
							+ filebean.getWjWh().trim() + "），因故已被收回！<br><br>";
					mailNote = mailNote + "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;";
					mailNote = mailNote
							+ "<br><br><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;"
							+ userbean.getUsName();
					mailNote = mailNote
							+ "<br><br> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ dataConvert.getParaValueDTOS(ts);

					MailH mailbean = new MailH();
					String spk_mail = "";
					spk_mail = IdFactory.getID("MAIL");
					mailbean.setPkMail(spk_mail);
					mailbean.setMailDate(ts);
					mailbean.setMailHead(mailHead);
					mailbean.setMailNote(mailNote);
					mailbean.setMailIp(request.getRemoteAddr());
					mailbean.setMailDele((short) 4);
					int nSize = 0;
					// mailSize is the character length of the HTML note, the same number passed to
					// saveMailB.
					nSize = mailNote.length();
					mailbean.setMailSize(nSize);
					mailbean.setBdUser(userbean);

					// Recipient rows are saved under the new mail id before the header is stored
					// with update.
					mailHMga.saveMailB(spk_mail, swUserids, nSize);
					mailHMga.update(mailbean);
				}

			}

			FlowTaskManager taskMga = (FlowTaskManager) SpringHelper
					.getBean("flowTaskManager");
			taskMga.deleteByFlowID(sfileid);

			// The parameterised update resets step_visited, step_result and the step dates on
			// every node of this flow, after its tasks are gone.
			String sql = "update  flow_node  set step_visited=0,step_result=0,step_startdate=null,step_date=null,step_enddate=null where flowid=?";
			dao.getJdbcTemplate().update(sql, new Object[] { sfileid });

			String selfuncid = "";

			if (request.getParameter("selfuncid") != null)
				selfuncid = request.getParameter("selfuncid");

			syslogManager.log(userid, username, selfuncid, "单据收回："
					+ filebean.getWjName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}


    /**

     * 更新流程数据到历史表

     * @param flowid String

     * @throws Exception

     */

    private void updateFlowToHis(String flowid) throws Exception{

      // 流程图一同复制到历史表

      if (flowid==null) {

        throw new RuntimeException("记录为空，或未选定记录！");

      } else {

        if (flowid.equals("")) {

           throw new RuntimeException("记录为空，或未选定记录！");

        }

      }

      // Copies nodes and then edges into their history tables and deletes the live rows; history
      // is cleared first, so running it again for the same flow does not leave stale history rows.
      try {

        // 1）复制节点表

        FlowNodeManager nodeMga = (FlowNodeManager)SpringHelper.getBean("flowNodeManager");

        FlowNodeHisManager nodeHisMga = (FlowNodeHisManager)SpringHelper.getBean("flowNodeHisManager");

        // 先删除历史图

        nodeHisMga.deleteByFlowID(flowid);

        // 转移新图到历史

        List nodelist = nodeMga.getList(flowid);

        if (nodelist != null) {

          Iterator it=nodelist.iterator();

          while (it.hasNext()) {

            FlowNode nodebean = (FlowNode) it.next();

            FlowNodeHis nodehis = new FlowNodeHis();

            // Fields are copied one by one, recordid included, so the history row keeps the live
            // node's key; a new FlowNode column needs a matching line here.
            nodehis.setRecordid(nodebean.getRecordid());

            nodehis.setNodeid(nodebean.getNodeid());

            nodehis.setFlowid(nodebean.getFlowid());

            nodehis.setNodeType(nodebean.getNodeType());

            nodehis.setSpxid(nodebean.getSpxid());

            nodehis.setSpxname(nodebean.getSpxname());

            nodehis.setCaller(nodebean.getCaller());

            nodehis.setUserid(nodebean.getUserid());

            nodehis.setUsername(nodebean.getUsername());

            nodehis.setStepGdx(nodebean.getStepGdx());

            nodehis.setStepClose(nodebean.getStepClose());

            nodehis.setStepBgfw(nodebean.getStepBgfw());

            // 辅助信息

            nodehis.setStepSpqx(nodebean.getStepSpqx());

            nodehis.setStepStartdate(nodebean.getStepStartdate());

            nodehis.setStepEnddate(nodebean.getStepEnddate());

            nodehis.setStepDate(nodebean.getStepDate());

            nodehis.setStepNote(nodebean.getStepNote());

            nodehis.setStepVisited(nodebean.getStepVisited());

            nodehis.setStepResult(nodebean.getStepResult());

            nodehis.setStepBack(nodebean.getStepBack());

            // 点位置信息

            nodehis.setPointLeft(nodebean.getPointLeft());

            nodehis.setPointTop(nodebean.getPointTop());

            nodehis.setPointWidth(nodebean.getPointWidth());

            nodehis.setPointHeight(nodebean.getPointHeight());

            // 识别卡规则

            nodehis.setStepCard(nodebean.getStepCard());

            nodehis.setWorkhid(nodebean.getWorkhid());

            // 条件信息

            nodehis.setStepCondFd(nodebean.getStepCondFd());

            nodehis.setStepCondFdvdisp(nodebean.getStepCondFdvdisp());

            nodehis.setStepCondOpr(nodebean.getStepCondOpr());

            nodehis.setStepCondFdtype(nodebean.getStepCondFdtype());

            nodehis.setStepCondFdvalue(nodebean.getStepCondFdvalue());

            nodehis.setStepCondFdname(nodebean.getStepCondFdname());

            nodehis.setStepCondValue(nodebean.getStepCondValue());

            nodehis.setStepTaskid(nodebean.getStepTaskid());

            nodehis.setStepUseddays(nodebean.getStepUseddays());

            nodehis.setStepQxtype(nodebean.getStepQxtype());

            nodehis.setStepCalValue(nodebean.getStepCalValue());

            nodehis.setStepNo(nodebean.getStepNo());

            // 委托信息

            nodehis.setWtrid(nodebean.getWtrid());

            nodehis.setWtsm(nodebean.getWtsm());

            nodehis.setWtfs(nodebean.getWtfs());

            nodehis.setWtsj(nodebean.getWtsj());

            // 保存到历史

            nodeHisMga.update(nodehis);

          }

        }

        // 删除流程图

        nodeMga.deleteByFlowID(flowid,"");

        // 2）复制流程连线表

        FlowEdgeManager edgeMga = (FlowEdgeManager)SpringHelper.getBean("flowEdgeManager");

        FlowEdgeHisManager edgeHisMga = (FlowEdgeHisManager)SpringHelper.getBean("flowEdgeHisManager");

        // 先删除历史图

        edgeHisMga.deleteByFlowID(flowid);

        // 转移图到历史

        List edgelist = edgeMga.getList(flowid);

        if (edgelist != null) {

          Iterator it=edgelist.iterator();

          while (it.hasNext()) {

             FlowEdge edgebean = (FlowEdge) it.next();

             FlowEdgeHis edgehis = new FlowEdgeHis();

             // Spring's BeanUtils.copyProperties copies from edgebean into edgehis by matching
             // property names, unlike the explicit node copy above.
             BeanUtils.copyProperties(edgebean,edgehis);

             edgeHisMga.update(edgehis);

          }

        }

        // 删除流程图

        edgeMga.deleteByFlowID(flowid);

      } catch (Exception e) {

        // The message is printed to standard output and then rethrown in a RuntimeException.
        System.out.print(e.getMessage());

         throw new RuntimeException(e.getMessage());

      }

    }



    /**
     * Moves the nodes and edges of one flow from history back to the live tables: live rows are
     * deleted first, history rows are saved as live rows, then history is deleted.
     */
    private void updateHisToFlow(String flowid) throws Exception{

       if (flowid==null) {

        throw new RuntimeException("记录为空，或未选定记录！");

      } else {

        if (flowid.equals("")) {

           throw new RuntimeException("记录为空，或未选定记录！");

        }

      }

      try {

        // 1）复制节点表

        FlowNodeManager nodeMga = (FlowNodeManager)SpringHelper.getBean("flowNodeManager");

        FlowNodeHisManager nodeHisMga = (FlowNodeHisManager)SpringHelper.getBean("flowNodeHisManager");

        // 先删除流程图

        nodeMga.deleteByFlowID(flowid,"");

        // 转移历史图到流程

        List nodelist = nodeHisMga.getList(flowid);

        if (nodelist != null) {

          Iterator it=nodelist.iterator();

          while (it.hasNext()) {

            // History items are cast straight to FlowNode here and to FlowEdge below, so the
            // history managers' getList must yield those types.
            FlowNode nodebean = (FlowNode) it.next();

            nodeMga.update(nodebean);

          }

        }

        // 删除历史图

        nodeHisMga.deleteByFlowID(flowid);

        // 2）复制流程连线表

        FlowEdgeManager edgeMga = (FlowEdgeManager)SpringHelper.getBean("flowEdgeManager");

        FlowEdgeHisManager edgeHisMga = (FlowEdgeHisManager)SpringHelper.getBean("flowEdgeHisManager");

        // 先删除流程图

        edgeMga.deleteByFlowID(flowid);

        // 转移历史图到流程

        List edgelist = edgeHisMga.getList(flowid);

        if (edgelist != null) {

          Iterator it=edgelist.iterator();

          while (it.hasNext()) {

             FlowEdge edgebean = (FlowEdge) it.next();

             edgeMga.update(edgebean);

          }

        }

        // 删除历史图

        edgeHisMga.deleteByFlowID(flowid);

      } catch (Exception e) {

         throw new RuntimeException(e.getMessage());

      }



    }

	
	/**
	 * Native-SQL list combining the filters of getListCondSql_SQL with the rights clause that
	 * getCRightSQL returns for userbean; zdrid, deptid, corpid, oprtype and sTable must be
	 * non-null.
	 */
	@SuppressWarnings("unchecked")
	public List getListJtcx_SQL(BdUser userbean, Integer mis,String templateid,String wjtypeid,String wjhjid,String wjmjid,
			String startdate,String enddate, Short oprflag,String key,String keyword, PageObject pageobject,String sdjlx,
			String swlbid,String zdrid,String deptid,String corpid,String oprtype,List fdList,String sTable) {
		StringBuffer sql = new StringBuffer("");
		StringBuffer sqlCond = new StringBuffer("");

		sqlCond.append(getListCondSql_SQL(mis,templateid,wjtypeid,wjhjid,wjmjid,startdate,enddate,oprflag,key,keyword,pageobject,sdjlx,swlbid));
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		String rightCond = userMga.getCRightSQL(userbean,"S","f",(short)70);
		sqlCond.append(" and ").append(rightCond);
		
		if (!zdrid.equals("")) sqlCond.append(" and f.userid='" + zdrid.trim().replace("'", "''") + "'");
		if (!deptid.equals("")) sqlCond.append(" and f.deptid='" + deptid.trim().replace("'", "''") + "'");
		if (!corpid.equals("")) sqlCond.append(" and f.corpid='" + corpid.trim().replace("'", "''") + "'");
		
		// "list" and "tracert" exclude oprflag 99 here as in getListOwn_SQL.
		if (oprtype.equals("list") || oprtype.equals("tracert")) {
			sqlCond.append(" and f.oprflag<>99");
		}
		
	      StringBuffer mySqlField = new StringBuffer("").append(this.SqlField);

	      SysFormField fieldbean;

	      SysField sysbean;

	      if (fdList != null) {

	          Iterator it=fdList.iterator();

	          while (it.hasNext()) {

	            fieldbean = (SysFormField)it.next();

	            sysbean = fieldbean.getSysField();

	            // A form field without a SysField adds no column.
	            if (fieldbean.getSysField() == null) continue;

	            String sType  = sysbean.getFdType().trim().toUpperCase();

	            if (sType.equals("B") || sType.equals("R")) {

	              mySqlField.append(",z." + sysbean.getFdName().trim() + "_text");

	            } else {

	              mySqlField.append(",z." + sysbean.getFdName().trim());

	            }

	          }

	      }
	      
	    sql.append(mySqlField).append(" from oa_flow_file f ")
	    .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
	    .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
	    .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
	    .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
	    .append(" left outer join bd_user e on e.userid=f.userid ")
	    .append(" left outer join bd_dept g on g.deptid=f.deptid ");
	    
	    if (!sTable.equals("")) {
	    	sql.append(" left outer join " + sTable + " z on z.mainid = f.fileid ");
	    }

	    sql.append(" where  ").append(sqlCond.toString());

	    String totalSql = "select count(*) from oa_flow_file f where  " + sqlCond.toString();

	    String orderSql = " order by f.wj_date desc";
		List rtnList = this.getDao().getPageQuerySql(sql.toString(),orderSql,totalSql,pageobject);
		
		return rtnList;
	}



	
	/**
	 * Returns files at oprflag 2, 4 or 5 whose ts is on or after startDate and which have no
	 * FlowTask left.
	 */
	@SuppressWarnings("unchecked")
	public List getFlowWaringList(Date startDate) {

		// 清理无主表的邮件明细
		String sql = "delete from mail_b where pk_mail not in (select pk_mail from mail_h)";
		// The orphan mail_b cleanup runs on every call, even when startDate is null and null is
		// returned.
		this.dao.getJdbcTemplate().execute(sql);
		if (startDate == null) return null;
		
		// The formatted date is followed by " 00:00:00", so getParaValueDTOS is expected to give a
		// date without time here.
		String sDate = dataConvert.getParaValueDTOS(startDate);
		
		// 未结束的文件
		String sqlCond = " (f.oprflag=2 or f.oprflag=4 or f.oprflag=5)";
		
		// 开始日期
		sqlCond = sqlCond + " and f.ts>='" + sDate + " 00:00:00'";
		
		
		// 剔除仍有待办任务的文件
		sqlCond += " and f.fileid not in (select b.flowid from FlowTask b) ";
		
		String hql = "from OaFlowFile f where  " + sqlCond;

		return this.getDao().getObjHQL(hql);
	}


	
	/**
	 * Returns files below oprflag 9 where soprid holds a FlowNode with stepResult 0; a null or
	 * blank soprid returns null.
	 */
	@SuppressWarnings("unchecked")
	public List getSprDbsxList(String soprid) {
		if (soprid == null) return null;
		
		if (soprid.trim().equals("")) return null;
		
		// 未结束的文件
		String sqlCond = " f.oprflag<9";
		// 待审节点
		sqlCond += " and f.fileid in (select d.flowid from FlowNode d " + 
				   " where d.userid='" + soprid.trim().replace("'", "''") + "' " + 
				   " and d.stepResult=0)";
		
		
		String hql = "from OaFlowFile f where  " + sqlCond;

		return this.getDao().getObjHQL(hql);
	}


	
	/**
	 * Native-SQL page of files filtered by getFileTjCond, with the same SqlField columns and
	 * optional custom form columns as the other SQL lists; sTable must be non-null.
	 */
	@SuppressWarnings("unchecked")
	public List getFormTjList_SQL(String userid, String templateid,
			String formid, String oprtype, String oprflag, String cxtj,
			List fdList, String sTable, PageObject pageObject) {
		StringBuffer sql = new StringBuffer("");
		StringBuffer sqlCond = new StringBuffer("");
		sqlCond = new StringBuffer(this.getFileTjCond(userid, templateid,formid, oprtype,oprflag, cxtj,sTable));
		
		StringBuffer mySqlField = new StringBuffer("").append(this.SqlField);

	      SysFormField fieldbean;

	      SysField sysbean;

	      if (fdList != null) {

	          Iterator it=fdList.iterator();

	          while (it.hasNext()) {

	            fieldbean = (SysFormField)it.next();

	            if (fieldbean.getSysField() == null) continue;

	            sysbean = fieldbean.getSysField();

	            String sType  = sysbean.getFdType().trim().toUpperCase();

	            if (sType.equals("B") || sType.equals("R")) {

	              mySqlField.append(",z." + sysbean.getFdName().trim() + "_text");

	            } else {

	              mySqlField.append(",z." + sysbean.getFdName().trim());

	            }

	          }

	      }
	      
	    sql.append(mySqlField).append(" from oa_flow_file f ")
	    .append(" left outer join bd_wjtype a on a.wjtypeid=f.wjtypeid ")
	    .append(" left outer join bd_wjmj b on b.wjmjid=f.wjmjid ")
	    .append(" left outer join bd_wjhj c on c.wjhjid=f.wjhjid ")
	    .append(" left outer join bd_swlb d on d.swlbid=f.swlbid ")
	    .append(" left outer join bd_user e on e.userid=f.userid ")
	    .append(" left outer join bd_dept g on g.deptid=f.deptid ");
	    
	    if (!sTable.equals("")) {
	    	sql.append(" left outer join " + sTable + " z on z.mainid = f.fileid ");
	    }

	    sql.append(" where  ").append(sqlCond.toString());

	    String totalSql = "select count(*) from oa_flow_file f where  " + sqlCond.toString();

	    String orderSql = " order by f.wj_date desc";
		List rtnList = this.getDao().getPageQuerySql(sql.toString(),orderSql,totalSql,pageObject);
		
		return rtnList;
	}
	
	/**
	 * Builds the file-side clause for form statistics: template, oprflag and oprtype terms on f,
	 * then a subquery on the form table aliased h, plus child b, filtered by the SQL that
	 * getSQLCond makes from cxtj.
	 */
	private String getFileTjCond(String userid, String templateid,String formid, String oprtype,String oprflag, String cxtj,String sTable) {
		StringBuffer sqlCond = new StringBuffer("1=1");
		if (templateid != null) {
			if (!templateid.equals("")) {
				sqlCond.append(" and f.templateid='" + templateid.trim().replace("'", "''") + "'");
			}
		}
		
		// oprflag is added only when it is a whole number other than 0, such as "-1" or "9";
		// "abc", "" and "0" add nothing.
		if (oprflag != null) {
			if (!oprflag.trim().equals("0") && !oprflag.trim().equals("") && oprflag.trim().matches("-?\\d+")) {
				sqlCond.append(" and f.oprflag=" + oprflag.trim());
			}
		}

		// oprtype must be non-null. "grtj" keeps the user's own files, "grqp" files the user acted
		// on, "bmtj" the user's department and "dwtj" the user's corp; any other value adds no
		// user term.
		if (oprtype.equals("grtj")) {                  // 指定人员
			sqlCond.append(" and f.userid='" + userid.trim().replace("'", "''") + "'");
		} else if (oprtype.equals("grqp")) {
			// String.valueOf turns a null userid into the text "null", so no NullPointerException
			// arises here.
			String sUserid = String.valueOf(userid).replace("'", "''");
			sqlCond.append(" and f.fileid in (select d2.flowid from  flow_node  d2  where d2.userid='" + sUserid + "' " + 
						   " and d2.step_result>0 " + 
						   " union all select d2.flowid from flow_node_his d2 " + 
						   " where d2.userid='" + sUserid + "' " + 
						   " and d2.step_result>0 " + ")");
		} else if (oprtype.equals("bmtj")) {           // 部门
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean =userMga.findByID(userid);
			// If the user cannot be found, "bmtj" adds no department term; the same holds for
			// "dwtj" below.
			if (userbean != null) {
				sqlCond.append(" and f.deptid='" + userbean.getBdDept().getDeptid().trim() + "'");
			}
		} else if (oprtype.equals("dwtj")) {             // 单位
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean =userMga.findByID(userid);
			if (userbean != null) {
				sqlCond.append(" and f.corpid='" + userbean.getBdDept().getBdCorp().getCorpid().trim() + "'");
			}
		}
		
		SysFormDirManager formMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		
	    StringBuffer sFormTj = new StringBuffer("1=1");
	    String sCxtj = formMga.getSQLCond(cxtj);
	    String sqlTable = sTable + " h";
	    String sChildName = formMga.getChildTablename(formid);

	    // With a child table, both tables are listed in the subquery and joined by h.dataid =
	    // b.fatherid.
	    if (!sChildName.trim().equals("")) {
	      sqlTable += "," + sChildName+" b";
	      
	      sFormTj.append(" and (h.dataid = b.fatherid)");

	    }
	    sFormTj.append(" and (" + sCxtj +")");

	    StringBuffer sql = new StringBuffer("");

	    // Example: sTable "t_x" with no child table yields " f.fileid in (select DISTINCT h.mainid
	    // from t_x h where 1=1 and (cond))".
	    sql.append(" f.fileid in (select DISTINCT h.mainid ");

	    sql.append(" from ").append(sqlTable).append(" where ").append(sFormTj.toString()).append(")");

	    
	    sqlCond.append(" and (" + sql + ")");
	    
	    return sqlCond.toString();
	}

	
	/**
	 * Returns "" unless both templateid and formid are non-blank; otherwise the form manager sums
	 * main-table values under the condition from getFormTjCond.
	 */
	public String getMainbbhzXML(String userid, String templateid,String formid, String oprtype,String oprflag, String cxtj) {
		if (templateid == null) {
			templateid = "";
		}
		if (templateid.trim().equals("")) return "";

		if (formid == null) {
			formid = "";
		}
		if (formid.trim().equals("")) return "";

		if (cxtj == null) {
			cxtj = "";
		}
		
		SysFormDirManager formMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");

		String sql = this.getFormTjCond(userid,templateid, formid,oprtype, oprflag, cxtj);
		
		return formMga.getSumMainValueXML(formid, sql);
	}
	
	/**
	 * Builds a condition on alias m for form statistics: m.dataid must be among the main-table
	 * rows h whose mainid belongs to a filtered oa_flow_file row and which match cxtj.
	 */
	private String getFormTjCond(String userid, String templateid,String formid, String oprtype,String oprflag, String cxtj) {

		SysFormDirManager formMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		
		String sTableName = formMga.getMainTablename(formid);
		
		// An unknown form with no main table name returns "" before any other work.
		if (sTableName.trim().equals("")) return "";
		
		StringBuffer fileCond = new StringBuffer("1=1");

		if (oprflag != null) {
			if (!oprflag.trim().equals("0") && !oprflag.trim().equals("") && oprflag.trim().matches("-?\\d+")) {
				fileCond.append(" and oprflag=" + oprflag.trim());
			}
		}
		
		
		if (templateid != null) {
			if (!templateid.equals("")) {
				fileCond.append(" and templateid='" + templateid.trim().replace("'", "''") + "'");
			}
		}

		// Column names are unqualified here because the inner select reads oa_flow_file alone;
		// oprtype must be non-null.
		if (oprtype.equals("grtj")) {                  // 指定人员

			fileCond.append(" and userid='" + userid.trim().replace("'", "''") + "'");
		} else if (oprtype.equals("grqp")) {
			String sUserid = String.valueOf(userid).replace("'", "''");
			fileCond.append(" and fileid in (select d2.flowid from  flow_node  d2  where d2.userid='" + sUserid + "' " + 
					   " and d2.step_result>0 " + 
					   " union all select d2.flowid from flow_node_his d2 " + 
					   " where d2.userid='" + sUserid + "' " + 
					   " and d2.step_result>0 " + ")");
		} else if (oprtype.equals("bmtj")) {           // 部门
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean =userMga.findByID(userid);
			if (userbean != null) {
				fileCond.append(" and deptid='" + userbean.getBdDept().getDeptid().trim() + "'");
			}
		} else if (oprtype.equals("dwtj")) {             // 单位
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean =userMga.findByID(userid);
			if (userbean != null) {
				fileCond.append(" and corpid='" + userbean.getBdDept().getBdCorp().getCorpid().trim() + "'");
			}
		}
		
		
		StringBuffer sqlCond = new StringBuffer("");
	    sqlCond.append(" h.mainid in (select fileid from oa_flow_file where ")
	           .append(fileCond.toString()).append(")");
	    
	    String sCxtj = formMga.getSQLCond(cxtj);
	    String sqlTable = sTableName + " h";
	    String sChildName = formMga.getChildTablename(formid);

	    if (!sChildName.trim().equals("")) {
	      sqlTable += "," + sChildName+" b";
	      
	      sqlCond.append(" and (h.dataid = b.fatherid)");

	    }
	    sqlCond.append(" and (" + sCxtj +")");

	    StringBuffer sql = new StringBuffer("");

	    // Example: main table t_m, no child table, oprflag "9" and templateid "T1" give " m.dataid
	    // in (select DISTINCT h.dataid  from t_m h where  h.mainid in (select fileid from
	    // oa_flow_file where 1=1 and oprflag=9 and templateid='T1') and (cond))".
	    sql.append(" m.dataid in (select DISTINCT h.dataid ");

	    sql.append(" from ").append(sqlTable).append(" where ").append(sqlCond.toString()).append(")");

	    
	    return sql.toString();
	}
	

	/**
	 * Null becomes "" rather than staying null, unlike escapeLiteral; single quotes are doubled.
	 */
	private static String sqlLiteral(String value)
	{
		return value == null ? "" : value.replace("'", "''");
	}
	//子表的统计条件;将子表与主表联接,计算统计
	private String getFormTjCond_Child(String userid,String templateid, String formid, String oprtype,String oprflag,String cxtj)
	{
		SysFormDirManager formMga=(SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		
		//先得到主表表名，再得到条件子句；
		String sTableName = formMga.getMainTablename(formid);
		if(sTableName.trim().equals(""))
			return "";
		
		StringBuffer sqlCondInner = new StringBuffer("1=1");
		// Unlike getFormTjCond, oprflag is parsed with Integer.parseInt, so a non-numeric value
		// throws NumberFormatException.
		if(oprflag!=null && !oprflag.trim().equals("0") && !oprflag.trim().equals("")){
			sqlCondInner.append(" and oprflag="+Integer.parseInt(oprflag.trim()));
		}
		if(templateid!=null && !templateid.equals(""))
			sqlCondInner.append(" and templateid='"+ sqlLiteral(templateid.trim()) +"'");
		
		if(oprtype.equals("grtj"))
		{//只选择登录人自身的单据
			sqlCondInner.append(" and userid='"+ sqlLiteral(userid.trim()) +"'");
		}
		else if(oprtype.equals("grqp"))
		{//选择自己办理过的单据（当前及历史流程节点中已处理的）
			sqlCondInner.append(" and fileid in ");
			// sqlLiteral turns a null userid into "" here.
			sqlCondInner.append("(select d2.flowid from  flow_node  d2  where d2.userid='"+ sqlLiteral(userid) +"' "
							+	" and d2.step_result>0 "
							+   " union all "
							+   "select d2.flowid from flow_node_his d2 "
							+   " where d2.userid='"+ sqlLiteral(userid) +"' "
							+   " and d2.step_result>0 "
							+   ")");
		}
		else if(oprtype.equals("bmtj"))
		{
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");			
			BdUser userbean = userMga.findByID(userid);
			if(userbean != null)
				sqlCondInner.append(" and deptid='"+ userbean.getBdDept().getDeptid().trim() +"'");
		}
		else if(oprtype.equals("dwtj"))
		{
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");			
			BdUser userbean = userMga.findByID(userid);
			if(userbean != null)
				sqlCondInner.append(" and corpid='" + userbean.getBdDept().getBdCorp().getCorpid().trim() + "'");
		}
		//子表统计中，查询条件
		StringBuffer sqlCond= new StringBuffer("");
		sqlCond.append(" h.mainid in (select fileid from oa_flow_file where "+ sqlCondInner.toString() +")");
		String sCxtj = formMga.getSQLCond(cxtj);
		String sqlTable =  sTableName + " h";
		String sChildName = formMga.getChildTablename(formid);
		if(!sChildName.trim().equals(""))
		{
			//主表和子表表名连接条件
			sqlTable = sqlTable+","+ sChildName + " b";
			sqlCond.append(" and (h.dataid = b.fatherid)");
		}
		sqlCond.append(" and ("+ sCxtj +")" );
		StringBuffer sql = new StringBuffer("");
		// Selects the child-row ids b.dataid, so alias b must be in the from list, which happens
		// only when the form has a child table.
		sql.append(" m.dataid in (select DISTINCT b.dataid ");
		sql.append(" from " +sqlTable+ " where "+sqlCond.toString()+ ")");
		return sql.toString();
	}
	
	/**
	 * Grouped statistics over main-table rows: both ids must be non-blank, and stjfs goes to the
	 * form manager with the condition from getFormTjCond.
	 */
	public String  getZbFztjResult(String userid,String templateid, String sformid, 
								   String oprtype,String oprflag,String cxtj, String stjfs)
    {
		if(templateid==null) templateid="";
		if(templateid.trim().equals(""))
			return "";
		
		if(sformid==null) sformid="";
		if(sformid.trim().equals(""))
			return "";
		
		if(cxtj==null)
			cxtj = "";
		SysFormDirManager formMga=(SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sql = getFormTjCond(userid,templateid,sformid,oprtype,oprflag,cxtj);
		return formMga.getZbFztjResult(sformid, sql, stjfs);
    }
	
	/**
	 * Same as getZbFztjResult but over child rows, using getFormTjCond_Child.
	 */
	public String  getFbFztjResult(String userid,String templateid, String sformid, 
			   String oprtype,String oprflag,String cxtj, String stjfs)
    {
		if(templateid==null) templateid="";
		if(templateid.trim().equals(""))
			return "";
		
		if(sformid==null) sformid="";
		if(sformid.trim().equals(""))
			return "";
		
		if(cxtj==null)
			cxtj = "";
		SysFormDirManager formMga=(SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sql =getFormTjCond_Child(userid,templateid,sformid,oprtype,oprflag,cxtj);
		return formMga.getFbFztjResult(sformid, sql,stjfs);
    }
	
	/**
	 * Detail listing over main-table rows with the items in mxxm; the trailing 2 is handed to the
	 * form manager unchanged.
	 */
	public String  getZbMxbResult(String userid,String templateid, String sformid, 
								  String oprtype,String oprflag,String cxtj, String mxxm)
    {
		if(templateid==null) templateid="";
		if(templateid.trim().equals(""))
			return "";
		
		if(sformid==null) sformid="";
		if(sformid.trim().equals(""))
			return "";
		
		if(cxtj==null)
			cxtj = "";
		SysFormDirManager formMga=(SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sql = getFormTjCond(userid,templateid,sformid,oprtype,oprflag,cxtj);
		return formMga.getZbMxbResult(sformid, sql, mxxm, 2);
    }
	
	/**
	 * Child-row counterpart of getZbMxbResult, built on getFormTjCond_Child.
	 */
	public String  getFbMxbResult(String userid,String templateid, String sformid, 
			   String oprtype,String oprflag,String cxtj, String mxxm)
    {
		if(templateid==null) templateid="";
		if(templateid.trim().equals(""))
			return "";
		
		if(sformid==null) sformid="";
		if(sformid.trim().equals(""))
			return "";
		
		if(cxtj==null)
			cxtj = "";
		SysFormDirManager formMga=(SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sql =getFormTjCond_Child(userid,templateid,sformid,oprtype,oprflag,cxtj);
		return formMga.getFbMxbResult(sformid, sql,mxxm,2);
    }
	
	/**
     * 通过提交的XML增加审批流单据
     */
    public OaFlowFile addFileXML(ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
    	// Creates a flow file from an XML document posted in the request body: root attributes
    	// take the place of the Struts form fields, a doctext element carries the base64 document,
    	// and the saves follow the same path as addFile.
    	Document doc = null;
		try {
			//从请求输入流解析xml文档
			ServletInputStream ins = request.getInputStream();			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Input with a DOCTYPE declaration fails to parse and, like any parse error, is
			// reported with the same format-error message.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(ins);
		} catch (Exception e) {
			throw new RuntimeException("XML文档格式错误");
		}
		
		String sReturn = "";
		String sdjlx = "";	
		String teDoc = "";			
		String scorpid = "";
		String sdeptid = "";
		String username = "";
		String userid = "";	
		/**
		 * 取得登录人信息
		 */
		HttpSession session = request.getSession();
		if(session.getAttribute("userid")!=null){
			userid = session.getAttribute("userid").toString().trim();
			username =  session.getAttribute("username").toString().trim();
		}		
		
		if(session.getAttribute("usercorpid")!=null)
			scorpid = session.getAttribute("usercorpid").toString();
		if(session.getAttribute("userdeptid")!=null)
			sdeptid = session.getAttribute("userdeptid").toString();
		
		OaFlowFile flowfilebean = new OaFlowFile();
		String spk = "";
		spk = IdFactory.getID("FLDJ");
		flowfilebean.setFileid(spk);
		
		Element xmlRoot = null;
		try{
			xmlRoot = doc.getDocumentElement();
			sdjlx = xmlUtil.getAttribute(xmlRoot,"djlx");
			if(sdjlx.equals("")) sdjlx = "normal";
			teDoc = xmlUtil.getAttribute(xmlRoot,"teDoc");
			String templateid = xmlUtil.getAttribute(xmlRoot,"templateid");
			OaTemplateManager TemplateMga = (OaTemplateManager)SpringHelper.getBean("oaTemplateManager");
    		// The template found here is used only for bill numbering further down.
    		OaTemplate tempbean = TemplateMga.findByID(templateid);
			/**
			 * 字段表单保存
			 */
    		String formid = xmlUtil.getAttribute(xmlRoot,"formid");
			// The custom form id comes from the XML formid attribute rather than from the
			// template, and the form is saved before the file row.
			if(!formid.equals("")){
				sysdefManager sysdef = new sysdefManager();
				sysdef.saveDefFormXML(formid,spk,xmlRoot,userid); 
			}
			/**
			 * 其它项的保存
			 */
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			// A user without department or corp throws here and is rethrown as RuntimeException by
			// the catch at the end.
			BdUser userbean = userMga.findByID(userid);
			flowfilebean.setBdUser(userbean);
			flowfilebean.setCorpid(userbean.getBdDept().getBdCorp().getCorpid().trim());
			flowfilebean.setBdDept(userbean.getBdDept());			
			flowfilebean.setOprflag((short)1);
			flowfilebean.setPrintNum(0);
			flowfilebean.setSourceid("");
			flowfilebean.setWjSourcetype((short)10);
			flowfilebean.setTemplateid(templateid);
			flowfilebean.setCurrSpr("");
			flowfilebean.setFlowdirid("");
			flowfilebean.setPfJs((short)0);
			flowfilebean.setPfSpr("");
			flowfilebean.setSjFlag((short)0);
			flowfilebean.setSjRy("");
			flowfilebean.setSjYj("");
			
			flowfilebean.setWjFwbm(xmlUtil.getAttribute(xmlRoot,"wjFwbm"));
			flowfilebean.setWjFwdw(xmlUtil.getAttribute(xmlRoot,"wjFwdw"));
			flowfilebean.setWjKey(xmlUtil.getAttribute(xmlRoot,"wjKey"));
			flowfilebean.setWjDyfs(dataConvert.getParaValueShort(xmlUtil.getAttribute(xmlRoot,"wjDyfs")));
			flowfilebean.setWjNgr(xmlUtil.getAttribute(xmlRoot,"wjNgr"));
			flowfilebean.setWjQfr(xmlUtil.getAttribute(xmlRoot,"wjQfr"));
			flowfilebean.setWjSwbh(xmlUtil.getAttribute(xmlRoot,"wjSwbh"));
			flowfilebean.setWjLfdw(xmlUtil.getAttribute(xmlRoot,"wjLfdw"));
			flowfilebean.setWjZsdw(xmlUtil.getAttribute(xmlRoot,"wjZsdw"));
			flowfilebean.setWjFsdw(xmlUtil.getAttribute(xmlRoot,"wjFsdw"));
			flowfilebean.setWjCsdw(xmlUtil.getAttribute(xmlRoot,"wjCsdw"));
			flowfilebean.setWjBz(xmlUtil.getAttribute(xmlRoot,"wjBz"));
			String sWjBjsx = xmlUtil.getAttribute(xmlRoot,"wjBjsx");
			if(!sWjBjsx.equals(""))
				flowfilebean.setWjBjsx(dataConvert.getParaValueDate(sWjBjsx));
			String sWjShdate = xmlUtil.getAttribute(xmlRoot,"wjShdate");
			if(!sWjShdate.equals(""))
				flowfilebean.setWjShdate(dataConvert.getParaValueDate(sWjShdate));
			String swlbid = xmlUtil.getAttribute(xmlRoot,"swlbid");
			if(!swlbid.equals("")){
				BdSwlb swlbbean = new BdSwlb();
				swlbbean.setSwlbid(swlbid);
				flowfilebean.setBdSwlb(swlbbean);
			}
			/**
			 * 规范文档参数保存
			 */
			if(!sdjlx.toLowerCase().equals("normal")){ 
				// These links and the source handling apply only to types other than "normal".
				String wjmjid = xmlUtil.getAttribute(xmlRoot,"wjmjid");
				if(!wjmjid.equals("")){
					BdWjmj mjbean = new BdWjmj();
					mjbean.setWjmjid(wjmjid);
					flowfilebean.setBdWjmj(mjbean);
				}
				String wjhjid = xmlUtil.getAttribute(xmlRoot,"wjhjid");
				if(!wjhjid.equals("")){
					BdWjhj hjbean = new BdWjhj();
					hjbean.setWjhjid(wjhjid);
					flowfilebean.setBdWjhj(hjbean);
				}
				String wjtypeid = xmlUtil.getAttribute(xmlRoot,"wjtypeid");
				if(!wjtypeid.equals("")){
					BdWjtype typebean = new BdWjtype();
					typebean.setWjtypeid(wjtypeid);	
					flowfilebean.setBdWjtype(typebean);
				}
				/**
				 * 阅件转办处理过程
				 */
				String sSourceid = xmlUtil.getAttribute(xmlRoot,"sourceid");
				// Source type 9 or 5 updates the OaXfwjSb row named by xfwjsbid and removes the
				// work task named by taskid; any other type updates the OaXfwjB row of that id, as
				// addFile does.
				if(!sSourceid.equals("")){
					flowfilebean.setSourceid(sSourceid);//来源单据ID
					OaXfwjManager xfwjMga = (OaXfwjManager)SpringHelper.getBean("oaXfwjManager");
					OaXfwj wjbean = xfwjMga.findByID(sSourceid);
					if(wjbean!=null){
						flowfilebean.setWjSourcetype(wjbean.getWjXwlb());//来源单据类型
						/**
						 * 阅件处理情况保存
						 */
						if(wjbean.getWjXwlb().shortValue()==9 || wjbean.getWjXwlb().shortValue()==5){
							String xfwjsbid = xmlUtil.getAttribute(xmlRoot,"xfwjsbid");
							if(!xfwjsbid.equals("")){
								OaXfwjSbManager xfwjsbMga = (OaXfwjSbManager)SpringHelper.getBean("oaXfwjSbManager");
								OaXfwjSb sbbean = xfwjsbMga.findByID(xfwjsbid);
								if(sbbean!=null){
									// The OaXfwjSb row is handed to the current user with wjSwflag
									// 9, the current time and this file's id in wjSwpk.
									sbbean.setCurrDate(null);
									sbbean.setCurrSpr("");
									BdUser usbean = new BdUser();
									usbean.setUserid(userid);
									sbbean.setBdUser(usbean);
									sbbean.setWjSwflag((short)9);
				                    Calendar cal = Calendar.getInstance();
									sbbean.setWjSwdate(cal.getTime());
									sbbean.setWjSwpk(spk);
									xfwjsbMga.update(sbbean);
								}
							}
							/**
							 * 删除工作箱阅件任务
							 */
							String taskid = xmlUtil.getAttribute(xmlRoot,"taskid");
							if(!taskid.equals("")){
								FlowTaskManager taskMga = (FlowTaskManager)SpringHelper.getBean("flowTaskManager");
								List<String> li = new ArrayList<String>(1);
								li.add(new String(taskid));
								// Errors while removing the task are ignored, so the file is still
								// created.
								try{
									taskMga.remove(li);
								}catch(Exception e){}								
							}
						}else{
							/**
							 * 阅件处理情况保存
							 */
							String xfwjsbid = xmlUtil.getAttribute(xmlRoot,"xfwjsbid");
							if(!xfwjsbid.equals("")){
								OaXfwjBManager xfwjBMga = (OaXfwjBManager) SpringHelper.getBean("oaXfwjBManager");
								OaXfwjB bbean = xfwjBMga.findByID(xfwjsbid);
								if(bbean!=null){
									bbean.setWjSwpk(spk);
									bbean.setWjSwbz((short)9);
									xfwjBMga.update(bbean);
								}
							}
						}
					}
				}
			}
			/**
			 * 其它参数保存
			 */
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			flowfilebean.setWjDate(ts);
			flowfilebean.setTs(ts);
			flowfilebean.setWjName(xmlUtil.getAttribute(xmlRoot,"wjName"));
			flowfilebean.setWjWh(xmlUtil.getAttribute(xmlRoot,"wjWh"));
			/**
			 * 附件的保存
			 */				
			PubFjManager fjMga=(PubFjManager)SpringHelper.getBean("pubFjManager");
			// Attachments and deleted files are handled and numbering is updated before the file
			// row itself is written by updateObject further down.
			fjMga.saveFj("oa_flow_fj",spk,spk,xmlUtil.getAttribute(xmlRoot,"fjFiles"),(short)1);				
			fjMga.updateFjSrcType("oa_flow_fj", xmlUtil.getAttribute(xmlRoot,"fjFiles"));
			fileManager.deleteFj(request,xmlUtil.getAttribute(xmlRoot,"deleteFiles"));
			/**
			 * 文件编号的保存，同时与流水号定义功能关联; 
			 */
			if(sdjlx.equals("sw")){
				// Matches only a lower-case "sw", as in addFile.
				BdSwlbManager swlbMga = (BdSwlbManager)SpringHelper.getBean("bdSwlbManager");
				BdSwlb swlbbean = null;
				if(!swlbid.equals(""))
					swlbbean = swlbMga.findByID(swlbid);
				String sdjdm = "";
				SysBillrole rolebean = null;
				String djpk = "";				
				if(swlbbean!=null){
					rolebean = swlbbean.getSysBillrole();
					sdjdm = swlbbean.getBasecode().trim();
				}
				if(tempbean!=null){
					djpk = tempbean.getTemplateid().trim();
				}
				String wjSwbh = xmlUtil.getAttribute(xmlRoot,"wjSwbh");				
				SysBillnumManager binumMga = (SysBillnumManager)SpringHelper.getBean("sysBillnumManager");				
				binumMga.updateNum(userbean,rolebean,djpk,sdjdm,wjSwbh);
			}else{
				String wjWh = xmlUtil.getAttribute(xmlRoot,"wjWh");
				String sdjdm = "";
				SysBillrole rolebean = null;
				String djpk = "";
				if(tempbean!=null){
					rolebean = tempbean.getSysBillrole();
					sdjdm = tempbean.getBasecode().trim();
					djpk = tempbean.getTemplateid().trim();
				}
				SysBillnumManager binumMga = (SysBillnumManager)SpringHelper.getBean("sysBillnumManager");				
				binumMga.updateNum(userbean,rolebean,djpk,sdjdm,wjWh);
			}
			/**
			 * 处理正文文件
			 */
			//由单据ID生成正文KEY字符串
    		md5Key key = new md5Key();
    		String fileKey = key.getkeyBeanofStr(spk);			
    		flowfilebean.setFileKey(fileKey);	
    		
    		if(teDoc.equals("1")){
    			/**
    			 * 得到base64的文档流
    			 */	    			
    			Base64.Decoder decoder = Base64.getMimeDecoder();
    			// The first doctext element holds the document; the MIME decoder ignores line
    			// breaks and other characters outside the base64 alphabet. A missing doctext makes
    			// item(0) null and throws.
    			NodeList docContext = xmlRoot.getElementsByTagName("doctext");
		    	byte[] DocBytes = decoder.decode(docContext.item(0).getTextContent());	
		    	/**
		    	 * 正文文件保存
		    	 */
		    	OaFileManager filebean=new OaFileManager();    		    	
		    	// byteSaveFlowFile stores the bytes under the new id and key; the byte count
		    	// becomes wjSize.
		    	String spath=filebean.byteSaveFlowFile(request,DocBytes,spk,flowfilebean.getFileKey());
				flowfilebean.setWjSize(DocBytes.length);
	    		flowfilebean.setFilePath(spath);
    		}else{
    			flowfilebean.setWjSize(0);
	    		flowfilebean.setFilePath("");
    		}
    		dao.updateObject(flowfilebean);
		}catch(Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		
		String selfuncid = "";
		if(request.getParameter("selfuncid")!=null)
			selfuncid = request.getParameter("selfuncid");
		// Logged only after the row has been saved.
		syslogManager.log(userid,username,selfuncid,
				"添加审批流单据："+flowfilebean.getWjName().trim(),request.getRemoteAddr());
	   
		return flowfilebean;
    }	

	/**
	 * 提交从XML文档获取的更改文件信息
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception
	 */
	public void updateFileXML(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
    	// Updates an existing flow file from a posted XML document whose root carries fileid and
    	// the same attributes as addFileXML.
    	Document doc = null;
		try {
			//直接获取XML文件
			ServletInputStream ins = request.getInputStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			//禁止DOCTYPE声明，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// Entity references are also left unexpanded, in addition to the DOCTYPE ban.
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(ins);
		} catch (Exception e) {
			throw new RuntimeException("XML文档格式错误");
		}

		String sReturn="";
		String sdjlx = "";
		String teDoc = "";
		String scorpid = "";
		String sdeptid = "";
		String username = "";
		String userid = "";
		//获取session
	    HttpSession session = request.getSession();
	    //获取已登录到系统用户的userid和username
	    if((session.getAttribute("userid")) != null){
	    	userid = session.getAttribute("userid").toString().trim();
	    	username = session.getAttribute("username").toString().trim();
	    }
        //获取已登录到系统用户存在session中的scorpid和sdeptid
        if((session.getAttribute("usercorpid")) != null){
        	scorpid = session.getAttribute("usercorpid").toString();
        }
        if((session.getAttribute("userdeptid")) != null){
        	sdeptid = session.getAttribute("userdeptid").toString();
        }	    
	    
		OaFlowFile flowfilebean = null;
		Element xmlRoot = null;
		try{
			//获取XML文档根节点
			xmlRoot = doc.getDocumentElement();
			//从XML文档根节点获取fileid(文件id)
			String fileid = xmlUtil.getAttribute(xmlRoot,"fileid");
			// fileid must be present and name an existing row; both failures are thrown inside the
			// try, and the catch rethrows them with the same message.
			if (fileid.equals(""))
				throw new RuntimeException("单据未指定！");
			//查询出oa_flow_file表中对应于此fileid的记录的bean信息
			flowfilebean = this.findByID(fileid);
			if (flowfilebean == null)
				throw new RuntimeException("单据未找到！");		
			
    		//主键关联的键值
    		String spk = fileid;
    		
    		//获取原单据类型
	        sdjlx = xmlUtil.getAttribute(xmlRoot,"djlx");
    		if (sdjlx.equals("")) 
    			sdjlx = "normal";
    		
    		//获取是否存储文档信息
    		teDoc = xmlUtil.getAttribute(xmlRoot,"teDoc");
    		
    		//从XML文档根节点获取的实体项目信息，并进行相应的处理
    		//获取模板ID
    		String templateid = xmlUtil.getAttribute(xmlRoot,"templateid");
    		//查询oa_template表中模板信息
    		OaTemplateManager TemplateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
    		TemplateMga.findByID(templateid);
    		
    		//获取表单ID
    		String formid = xmlUtil.getAttribute(xmlRoot,"formid");
    		// The custom form is edited before other fields change, keyed by the existing file id.
    		if (!formid.equals("")){
				sysdefManager sysdef = new sysdefManager();
				//根据动态表单的设计信息保存对应的业务表记录
				sysdef.editSaveFormXML(formid, spk, xmlRoot, userid);
    		}
    		
    		//获取文件名称
    		flowfilebean.setWjName(xmlUtil.getAttribute(xmlRoot,"wjName"));
    		//获取文件文号
    		flowfilebean.setWjWh(xmlUtil.getAttribute(xmlRoot,"wjWh"));
    		
		    // Cover fields and links come from the XML only for types other than "normal"; for
		    // "normal", wjName and wjWh are the cover fields that change.
		    if(!sdjlx.toLowerCase().equals("normal")){
		    	//获取发往部门
		    	flowfilebean.setWjFwbm(xmlUtil.getAttribute(xmlRoot,"wjFwbm"));
		    	//获取发往单位
		    	flowfilebean.setWjFwdw(xmlUtil.getAttribute(xmlRoot,"wjFwdw"));
		    	//获取文件关键字
		    	flowfilebean.setWjKey(xmlUtil.getAttribute(xmlRoot,"wjKey"));
		    	//获取定义方式
		    	flowfilebean.setWjDyfs(dataConvert.getParaValueShort(xmlUtil.getAttribute(xmlRoot,"wjDyfs")));
		    	//获取拟稿人
		    	flowfilebean.setWjNgr(xmlUtil.getAttribute(xmlRoot,"wjNgr"));
		    	//获取签发人
		    	flowfilebean.setWjQfr(xmlUtil.getAttribute(xmlRoot,"wjQfr"));
		    	//获取收文编号
		    	flowfilebean.setWjSwbh(xmlUtil.getAttribute(xmlRoot,"wjSwbh"));
    		
		    	//获取来访单位
		    	flowfilebean.setWjLfdw(xmlUtil.getAttribute(xmlRoot,"wjLfdw"));
		    	//获取主送单位
		    	flowfilebean.setWjZsdw(xmlUtil.getAttribute(xmlRoot,"wjZsdw"));
		    	//获取发送单位
		    	flowfilebean.setWjFsdw(xmlUtil.getAttribute(xmlRoot,"wjFsdw"));
		    	//获取抄送单位
		    	flowfilebean.setWjCsdw(xmlUtil.getAttribute(xmlRoot,"wjCsdw"));
		    	//获取备注
		    	flowfilebean.setWjBz(xmlUtil.getAttribute(xmlRoot,"wjBz"));
    		
		    	//获取办结时限
	    		String sWjBjsx = xmlUtil.getAttribute(xmlRoot,"wjBjsx");
	    		if (!sWjBjsx.equals(""))
	    			flowfilebean.setWjBjsx(dataConvert.getParaValueDate(sWjBjsx));
    	
				//获取审核日期
				String sWjShdate = xmlUtil.getAttribute(xmlRoot, "wjShdate");
				if (!sWjShdate.equals(""))
					flowfilebean.setWjShdate(dataConvert.getParaValueDate(sWjShdate));    		
    		
		    	//获取收文类别ID
	    		String swlbid = xmlUtil.getAttribute(xmlRoot,"swlbid");
	    		if (!swlbid.equals("")){
		    		BdSwlb swlbbean = new BdSwlb();
		    		swlbbean.setSwlbid(swlbid);
		    		flowfilebean.setBdSwlb(swlbbean);
	    		}

		    	if(!sdjlx.toLowerCase().equals("normal")){
		    		//获取密级ID
		    		String wjmjid = xmlUtil.getAttribute(xmlRoot,"wjmjid");
		    		if (!wjmjid.equals("")){
			    		BdWjmj mjbean = new BdWjmj();
			    		mjbean.setWjmjid(wjmjid);
			    		flowfilebean.setBdWjmj(mjbean);
		    		}
		    		//获取缓急ID
		    		String wjhjid = xmlUtil.getAttribute(xmlRoot,"wjhjid");
		    		if (!wjhjid.equals("")){
			    		BdWjhj hjbean = new BdWjhj();
			    		hjbean.setWjhjid(wjhjid);
			    		flowfilebean.setBdWjhj(hjbean);
		    		}
		    		//获取文件类别ID
		    		String wjtypeid = xmlUtil.getAttribute(xmlRoot,"wjtypeid");
		    		if (!wjtypeid.equals("")){
			    		BdWjtype typebean = new BdWjtype();
			    		typebean.setWjtypeid(wjtypeid);
			    		flowfilebean.setBdWjtype(typebean);
		    		}
		    	}
		    }    		

    		
			//设置时间戳信息
			Date ts = new Date();
			// wjDate and ts are reset to the time of this edit.
			ts.setTime(System.currentTimeMillis());
			//更新文件日期时间戳信息
			flowfilebean.setWjDate(ts);
			flowfilebean.setTs(ts);
			
			//保存附件文件
			PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
			fjMga.saveFj("oa_flow_fj", spk, spk , xmlUtil.getAttribute(xmlRoot,"fjFiles"),(short)1);
			fjMga.updateFjSrcType("oa_flow_fj", xmlUtil.getAttribute(xmlRoot,"fjFiles"));
			//删除文件
			fileManager.deleteFj(request, xmlUtil.getAttribute(xmlRoot,"deleteFiles"));
			
			//需要处理存储文件信息
			if (teDoc.equals("1")){
				//创建BASE64Decoder对象 解析编码后的文档
				Base64.Decoder decoder = Base64.getMimeDecoder();
				
				//获取编码后的文件的內容
				NodeList docContext = xmlRoot.getElementsByTagName("doctext") ;
				byte[] DocBytes = decoder.decode(docContext.item(0).getTextContent());
					
				OaFileManager filebean = new OaFileManager();
				// The new bytes overwrite the document at the existing filePath with the existing
				// fileKey.
				filebean.byteOverFlowFile(request, DocBytes, flowfilebean.getFilePath(), flowfilebean.getFileKey());
				flowfilebean.setWjSize(DocBytes.length);
			}else{
				// Without teDoc "1" the row loses its size and path.
				flowfilebean.setWjSize(0);
				flowfilebean.setFilePath("");
			}
					
			dao.updateObject(flowfilebean);
			
			//收文类需要根据指定的登记id修改对应的收文标志
	    	if(sdjlx.toLowerCase().equals("sw")){
				//从XML文档根节点获取sourceid(登记id)
				String sourceid = xmlUtil.getAttribute(xmlRoot,"sourceid");
				//如果登记ID存在，进行修改
				if (!sourceid.equals("")){
					// For "sw", a non-empty sourceid marks the OaXfwjB record for this user with 9
					// after the row is saved.
					OaXfwjBManager xfwjBMga = (OaXfwjBManager) SpringHelper.getBean("oaXfwjBManager");
					//更新收文标志
					xfwjBMga.updateSwbz(sourceid, userid, (short)9);
				}
	    	}

		}catch(Exception e){
			// All failures inside the block, including the missing-fileid and not-found checks,
			// leave as RuntimeException with the original message.
			throw new RuntimeException(e.getMessage());
		}

		//获取已登录到系统用户选择的功能项id
		String selfuncid = "";
		if(request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");
		//调用全局的系统日志保存方法
		syslogManager.log(userid, username, selfuncid, "修改审批流单据："+flowfilebean.getWjName().trim(), request.getRemoteAddr());
	}
}
