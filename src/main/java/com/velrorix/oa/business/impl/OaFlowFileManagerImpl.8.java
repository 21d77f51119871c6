package com.velrorix.oa.business.impl;

import com.velrorix.base.pub.business.BdSwlbManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.flow.business.FlowTaskManager;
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
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysBillnumManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;
import com.velrorix.util.syslogManager;
import com.velrorix.util.xmlUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.struts.action.ActionForm;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sun.misc.BASE64Decoder;

public class OaFlowFileManagerImpl  implements OaFlowFileManager {
	
	private OaFlowFileDAO dao = null;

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
		sql.append(" m.dataid in (select DISTINCT b.dataid ");
		sql.append(" from " +sqlTable+ " where "+sqlCond.toString()+ ")");
		return sql.toString();
	}
	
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
    	Document doc = null;
		try {
			//从请求输入流解析xml文档
			ServletInputStream ins = request.getInputStream();			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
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
    		OaTemplate tempbean = TemplateMga.findByID(templateid);
			/**
			 * 字段表单保存
			 */
    		String formid = xmlUtil.getAttribute(xmlRoot,"formid");
			if(!formid.equals("")){
				sysdefManager sysdef = new sysdefManager();
				sysdef.saveDefFormXML(formid,spk,xmlRoot,userid); 
			}
			/**
			 * 其它项的保存
			 */
			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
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
			fjMga.saveFj("oa_flow_fj",spk,spk,xmlUtil.getAttribute(xmlRoot,"fjFiles"),(short)1);				
			fjMga.updateFjSrcType("oa_flow_fj", xmlUtil.getAttribute(xmlRoot,"fjFiles"));
			fileManager.deleteFj(request,xmlUtil.getAttribute(xmlRoot,"deleteFiles"));
			/**
			 * 文件编号的保存，同时与流水号定义功能关联; 
			 */
			if(sdjlx.equals("sw")){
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
    			BASE64Decoder decoder = new BASE64Decoder();
    			NodeList docContext = xmlRoot.getElementsByTagName("doctext");
		    	byte[] DocBytes = decoder.decodeBuffer(docContext.item(0).getTextContent());	
		    	/**
		    	 * 正文文件保存
		    	 */
		    	OaFileManager filebean=new OaFileManager();    		    	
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
		syslogManager.log(userid,username,selfuncid,
				"添加审批流单据："+flowfilebean.getWjName().trim(),request.getRemoteAddr());
	   
		return flowfilebean;
    }	
}
