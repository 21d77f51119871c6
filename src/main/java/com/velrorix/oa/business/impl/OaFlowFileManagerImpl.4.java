package com.velrorix.oa.business.impl;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.stringConvert;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OaFlowFileManagerImpl implements OaFlowFileManager {

	/**
	 * Sets each node's StepCalValue: 0 when its condition holds, 1 when it does not, -1 when the
	 * condition has no effect. Returns true when there is nothing to do, and false only if an
	 * exception is thrown.
	 */
	public boolean updateFlowCondValue(String flowid){
		if ((flowid==null)||(flowid.equals(""))) return true;
		OaFlowFile filebean=this.findByID(flowid);
		if (filebean==null) return true;
		try{
			FlowNodeManager nodeMga=(FlowNodeManager)SpringHelper.getBean("flowNodeManager");
			List nodeList=nodeMga.getListNoEndCondNode(flowid);
			if ((nodeList==null)||(nodeList.size()<1)) return true;
			Iterator it=nodeList.iterator();
			while(it.hasNext()){
				FlowNode nodebean=(FlowNode)it.next();
				String stepCondFd=(nodebean.getStepCondFd()==null?"":nodebean.getStepCondFd().trim());
				if (stepCondFd.equals("")) continue;
				// A missing or blank type counts as character ("C"). It is upper-cased, so "n"
				// also matches "N".
				String stepCondFdtype=(nodebean.getStepCondFdtype()==null?"C":nodebean.getStepCondFdtype().trim());
				if (stepCondFdtype.equals("")) stepCondFdtype="C";
				stepCondFdtype=stepCondFdtype.toUpperCase();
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
		sqlCond_User=userMga.getDCRightSQL(userbean,"H","u",(short)1);
		if (!corpid.equals("")) sqlCond_User+=" and u.bdDept.bdCorp.corpid='"+corpid.trim().replace("'","''")+"'";
		if (!deptid.equals("")) sqlCond_User+=" and f.bdDept.deptid='"+deptid.trim().replace("'","''")+"'";
		if (operuserid!=null){
			if (!operuserid.equals("")) sqlCond_User+=" and u.userid='"+operuserid.trim().replace("'","''")+"'";
		}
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
		outxml+="<cell fileid='"+bean.getFileid().trim()+"'";
		outxml+=" wjwh='"+bean.getWjWh().trim()+"'";
		outxml+=" wjname='"+stringConvert.outXML(bean.getWjName().trim())+"'";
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
		sysdefManager sysdef=new sysdefManager();
		List fieldlist=null;
		Integer defFields=0;
		if (refform == 1){
			fieldlist=sysdef.getFormFieldList(formid);
		}
		// deffields counts every list entry, including null entries and fields without a SysField,
		// which defTable skips.
		if (fieldlist!=null) defFields=fieldlist.size();
		String outxml="<?xml version='1.0' encoding='utf-8'?>";
		outxml+="<Workbook>";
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
					outxml+=this.getBeanXml(bean,fieldlist,defFields,formid,sysDefMga,nodeMga);
				}
			}
		}
		outxml+="</Table></Workbook>";
		return outxml;
	}

	public List getListHtspb(String userid, String sdate, String keyword) {
		return this.getDao().getListHtspb(userid,sdate,keyword);
	}

	public List getListFlowSpb(short mis, String taName,String userid,String sdate, String keyword) {
		return this.getDao().getListFlowSpb(mis,taName,userid,sdate,keyword);
	}

}
