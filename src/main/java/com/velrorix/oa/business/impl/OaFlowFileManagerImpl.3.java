package com.velrorix.oa.business.impl;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowDirManager;
import com.velrorix.flow.business.FlowEdgeManager;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowDir;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.fileManager;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

/**
 * Builds the HQL filters for flow-file lists and keeps related tables in step on update and
 * delete.
 */
public class OaFlowFileManagerImpl implements OaFlowFileManager {

	private OaFlowFileDAO dao=null;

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
		sqlCond=" f.templateid in (select d.templateid from OaTemplate d  where d.teType="+metype+" and "+sqlMis+")";
		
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

		if (corpid != null && !corpid.equals("")) {
			sqlCond += " and f.corpid='" + escapeLiteral(corpid.trim()) + "'";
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
	 * 部门内集中管理(部门）
	 */
	public List getListDept(Integer mis, String deptid, String templateid,
			String startdate, String enddate,Short oprflag,
			String key, String keyword, PageObject pageobject) {
		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";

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
    	
    	Short oprflag=Corp.getOprflag();
    	String templateid=(Corp.getTemplateid()==null?"":Corp.getTemplateid().trim());
    	//更新原表数据
    	if (!templateid.equals("")){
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
		
		Iterator it=idList.iterator();
		while (it.hasNext()){
			String id=it.next().toString().trim();
			if (id.equals("")) continue;
			OaFlowFile Corp=dao.findByID(id);
			if (Corp==null) continue;
						
			//查找业务表名称
			String sDefTableName="",sChildName="";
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
			String swOperid=Corp.getBdUser().getUserid().trim();
			try {
				dao.removeObject(Corp);
				
				// Only source types 1, 5 and 9 with a non-empty sourceid reset wj_swbz to 0 in
				// oa_xfwj_b, and only for the row matching this file's user.
				if ((sourType==1 || sourType==5 || sourType==9) && !sourceid.equals("")){
					String sql="update oa_xfwj_b set wj_swbz=0 "
						+" where  xfwjid='"+escapeLiteral(sourceid.trim())+"' and userid='"+escapeLiteral(swOperid)+"'";
					dao.getJdbcTemplate().execute(sql);
				}
				
				PubFjManager fjMga=(PubFjManager)SpringHelper.getBean("pubFjManager");
				fjMga.deleteFj("oa_flow_fj",id,request);
				
				fileManager.deleteFile(request,Corp.getFilePath().trim());
				
				FlowNodeManager nodeMga = (FlowNodeManager) SpringHelper.getBean("flowNodeManager");
		        nodeMga.deleteByFlowID(id,"");
		        
		        FlowEdgeManager edgeMga = (FlowEdgeManager) SpringHelper.getBean("flowEdgeManager");
		        edgeMga.deleteByFlowID(id);

		        FlowTaskManager taskMga = (FlowTaskManager) SpringHelper.getBean("flowTaskManager");
		        taskMga.deleteByFlowID(id);
		        
		
				if (!sDefTableName.equals("")){
					String sql="delete from "+sDefTableName+" where mainid='"+escapeLiteral(id.trim())+"'";
					dao.getJdbcTemplate().execute(sql);
				}
				if (!sChildName.equals("")){
					String sql="delete from "+sChildName+" where mainid='"+escapeLiteral(id.trim())+"'";
					dao.getJdbcTemplate().execute(sql);
				}
			} catch (DaoException mt) {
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

	public OaFlowFile findByID(String id) {
		return dao.findByID(id);		 
	}
	
	public List getTjhz(BdUser userbean, String startDate, String endDate,
			String tjtype, String corpid, String deptid) {
		return getDao().getTjhz(userbean, startDate, endDate, tjtype, corpid, deptid);
	}


}
