package com.velrorix.oa.business.impl;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowEdgeHisManager;
import com.velrorix.flow.business.FlowEdgeManager;
import com.velrorix.flow.business.FlowNodeHisManager;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.entity.FlowEdge;
import com.velrorix.flow.entity.FlowEdgeHis;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.flow.entity.FlowNodeHis;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.springframework.beans.BeanUtils;

public class OaFlowFileManagerImpl implements OaFlowFileManager {
	private OaFlowFileDAO dao = null;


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

            nodehis.setStepCondFdvalue(nodebean.getStepCondFdname());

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

             BeanUtils.copyProperties(edgebean,edgehis);

             edgeHisMga.update(edgehis);

          }

        }

        // 删除流程图

        edgeMga.deleteByFlowID(flowid);

      } catch (Exception e) {

        System.out.print(e.getMessage());

         throw new RuntimeException(e.getMessage());

      }

    }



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



	
	@SuppressWarnings("unchecked")
	public List getFlowWaringList(Date startDate) {

		// 清理无主表的邮件明细
		String sql = "delete from mail_b where pk_mail not in (select pk_mail from mail_h)";
		this.dao.getJdbcTemplate().execute(sql);
		if (startDate == null) return null;
		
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
	
	private String getFileTjCond(String userid, String templateid,String formid, String oprtype,String oprflag, String cxtj,String sTable) {
		StringBuffer sqlCond = new StringBuffer("1=1");
		if (templateid != null) {
			if (!templateid.equals("")) {
				sqlCond.append(" and f.templateid='" + templateid.trim().replace("'", "''") + "'");
			}
		}
		
		if (oprflag != null) {
			if (!oprflag.trim().equals("0") && !oprflag.trim().equals("") && oprflag.trim().matches("-?\\d+")) {
				sqlCond.append(" and f.oprflag=" + oprflag.trim());
			}
		}

		if (oprtype.equals("grtj")) {                  // 指定人员
			sqlCond.append(" and f.userid='" + userid.trim().replace("'", "''") + "'");
		} else if (oprtype.equals("grqp")) {
			String sUserid = String.valueOf(userid).replace("'", "''");
			sqlCond.append(" and f.fileid in (select d2.flowid from  flow_node  d2  where d2.userid='" + sUserid + "' " + 
						   " and d2.step_result>0 " + 
						   " union all select d2.flowid from flow_node_his d2 " + 
						   " where d2.userid='" + sUserid + "' " + 
						   " and d2.step_result>0 " + ")");
		} else if (oprtype.equals("bmtj")) {           // 部门
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean =userMga.findByID(userid);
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

	    if (!sChildName.trim().equals("")) {
	      sqlTable += "," + sChildName+" b";
	      
	      sFormTj.append(" and (h.dataid = b.fatherid)");

	    }
	    sFormTj.append(" and (" + sCxtj +")");

	    StringBuffer sql = new StringBuffer("");

	    sql.append(" f.fileid in (select DISTINCT h.mainid ");

	    sql.append(" from ").append(sqlTable).append(" where ").append(sFormTj.toString()).append(")");

	    
	    sqlCond.append(" and (" + sql + ")");
	    
	    return sqlCond.toString();
	}

	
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
	
	private String getFormTjCond(String userid, String templateid,String formid, String oprtype,String oprflag, String cxtj) {

		SysFormDirManager formMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		
		String sTableName = formMga.getMainTablename(formid);
		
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

	    sql.append(" m.dataid in (select DISTINCT h.dataid ");

	    sql.append(" from ").append(sqlTable).append(" where ").append(sqlCond.toString()).append(")");

	    
	    return sql.toString();
	}
}
