package com.velrorix.oa.business.impl;

import com.velrorix.base.pub.business.BdSwlbManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.business.OaXfwjManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.oa.face.OaFileManager;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysBillnumManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;
import com.velrorix.util.syslogManager;
import java.util.Date;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class OaFlowFileManagerImpl implements OaFlowFileManager{

	private OaFlowFileDAO dao = null;
	
	/** 添加流程表单
	 * @param form DB表单实体
	 * @param request request实体
	 * @param response response实体
	 * @throws Exception Exception
	 * @return OaFlowFile 流程表单实体
	 */
	public OaFlowFile addFile(ActionForm form,HttpServletRequest request,HttpServletResponse response,short officeType) throws Exception {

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
		
		OaFlowFile flowfilebean = new OaFlowFile();
		

		//获取GUID			
		String spk ="";
		spk = IdFactory.getID("FLDJ");
		flowfilebean.setFileid(spk);

		OaTemplateManager TemplateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		OaTemplate tempbean = TemplateMga.findByID(bForm.getTemplateid().trim());
		

		//保存流程定义表单
		if (tempbean!=null && tempbean.getSysFormDir()!=null) {
			sysdefManager sysdef=new sysdefManager();
			try {
				sysdef.saveDefForm(tempbean.getSysFormDir().getFormid().trim(), spk, request, userid);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);
		
		try	{
			flowfilebean.setBdUser(userbean);
			flowfilebean.setCorpid(userbean.getBdDept().getBdCorp().getCorpid().trim());
			flowfilebean.setBdDept(userbean.getBdDept());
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
			if (bForm.getWjBjsx()!=null && !bForm.getWjBjsx().equals("")){
				flowfilebean.setWjBjsx(dataConvert.getParaValueDate(bForm.getWjBjsx()));
			}
			if (bForm.getWjShdate()!=null && !bForm.getWjShdate().equals("")){
				flowfilebean.setWjShdate(dataConvert.getParaValueDate(bForm.getWjShdate()));
			}
			if (bForm.getSwlbid()!=null && !bForm.getSwlbid().trim().equals("")){
				BdSwlb swlbbean = new BdSwlb();
				swlbbean.setSwlbid(bForm.getSwlbid().trim());
				flowfilebean.setBdSwlb(swlbbean);
			}
			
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
			
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			flowfilebean.setWjDate(ts);
			flowfilebean.setTs(ts);
			flowfilebean.setWjName(bForm.getWjName());
			flowfilebean.setWjWh(bForm.getWjWh());
			
			md5Key key = new md5Key();
			String fileKey = key.getkeyBeanofStr(spk);
			flowfilebean.setFileKey(fileKey);
			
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
			
			dao.updateObject(flowfilebean);
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		
		//附件
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		try	{
			fjMga.saveFj("oa_flow_fj", spk, spk,bForm.getFjFiles(),(short)1);
			fjMga.updateFjSrcType("oa_flow_fj", bForm.getFjFiles());
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		
		//删除未使用的附件文件
		fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
		
		//更新基础单据编号表
		if (sdjlx.equals("sw")) {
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

		OaFlowFile bean =null;
		if (bForm.getFileid()!=null){
			bean = findByID(bForm.getFileid().trim());
		}
		
		OaTemplateManager TemplateMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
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
				bean.setWjDate(ts);
				bean.setTs(ts);
				
				if (teDoc.equals("1")) {
					OaFileManager filebean = new OaFileManager();
					FormFile file = bForm.getTheFile();
					filebean.editFlowFile(request, file, bean.getFilePath(), bean.getFileKey());
					bean.setWjSize(file.getFileSize());
				} else {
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
				fjMga.saveFj("oa_flow_fj", bForm.getFileid(), bForm.getFileid(),bForm.getFjFiles(),(short)1);
				fjMga.updateFjSrcType("oa_flow_fj", bForm.getFjFiles());
			}catch(Exception e){
				throw new RuntimeException(e.getMessage());
			}
			
			//删除未使用的附件文件
			fileManager.deleteFj(request, bForm.getDeleteFiles().trim());
			
			//更新收文登记及文件进展情况
			if (sdjlx.toLowerCase().equals("sw") && !bForm.getSourceid().equals("") ){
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
		

}
