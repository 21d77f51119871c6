package com.velrorix.oa.business.impl;

import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.PageObject;
import java.util.Iterator;
import java.util.List;

public class OaFlowFileManagerImpl implements OaFlowFileManager{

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
			sqlMis = "d.mis="+mis.toString();
		
		if (sdjlx.toLowerCase().equals("gw")){//为公文平台登记(登记类型包括：FW --发文登记 SW--收文登记)
			sqlCond = " f.templateid in (select d.templateid from OaTemplate d "+ 
						" where (d.teType=2 or d.teType=1) and "+sqlMis+")";
		}else{
			sqlCond = " f.templateid in (select d.templateid from OaTemplate d "+ 
						" where d.teType="+metype+" and "+ sqlMis+")" ;
		}
		
		if (!ywtypeid.equals("")){//业务类别
			sqlCond += " and f.templateid in (select e.templateid from OaTemplate e where e.oaYwtype.ywtypeid='"+ywtypeid+"')";
		}
		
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
		
		if (key!=null && keyword.trim().length()>0)//查询关键词
			sqlCond += " and f." + key + " like '%"+keyword.trim()+"%'";
		
		if (!deptid.equals("")){ //拟稿部门
			sqlCond += " and f.bdDept.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
					
		sqlTime = "1=1";
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d.stepDate>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d.stepDate<='"+ enddate +" 23:59:59'";
		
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
	
		StringBuffer sql_1 = new StringBuffer();
		String totalSql = "";
		String  sqlCond = "1=1";  
		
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
		
		if (key!=null && keyword.trim().length()>0)//查询关键词
			sqlCond += " and f." + key + " like '%"+keyword.trim()+"%'";
		
		if (!deptid.equals("")){ //拟稿部门id
			sqlCond += " and f.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司id
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
		
		/* 以下条件是子表flow_node/flow_node_his查询条件 */
		String sqlTime = "1=1";
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d2.step_date>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d2.step_date<='"+ enddate +" 23:59:59'";
	
		sqlCond += " and "+"f.fileid in (select d2.flowid from  flow_node  d2 "+ 
		" where d2.wtrid='"+userid+"' "+"" +
		" "+ " and "+ sqlTime + 
		" union all select d2.flowid from flow_node_his d2 "+
		" where d2.wtrid='"+userid+"' " + 
		" "+ " and "+ sqlTime + ")";
	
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
		
		if (sdjlx.toLowerCase().equals("gw")){//为公文平台登记(登记类型包括：FW --发文登记 SW--收文登记)
			sqlCond = " f.templateid in (select d1.templateid from oa_template d1 "+ 
						" where (d1.te_type=2 or d1.te_type=1) and "+sqlMis+")";
		}else{
			sqlCond = " f.templateid in (select d1.templateid from oa_template d1 "+ 
						" where d1.te_type="+metype+" and "+ sqlMis+")" ;
		}
		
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
			sqlCond += " and f." + key + " like '%"+keyword.trim()+"%'";
		
		if (!deptid.equals("")){ //拟稿部门
			sqlCond += " and f.deptid='" + deptid.trim() + "'";
		}

		if (!corpid.equals("")){ //公司
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
		
		if (startdate!=null && !startdate.equals(""))//提交登记起始时间
			sqlTime = " d2.step_date>='"+ startdate + " 0:0:0'";
		
		if (enddate!=null && !enddate.equals(""))//提交登记截止时间
			sqlTime += " and d2.step_date<='"+ enddate +" 23:59:59'";
		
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

		List fileList = getListYpdj(mis,userid,templateid,wjtypeid,wjhjid,wjmjid,startdate,enddate,oprflag,
									key,keyword,pageobject,sdjlx,swlbid,zdrid,deptid,corpid,ywtypeid);
		
		return getFileListXml(fileList,templateid);
		
	}
	
	
	

}
