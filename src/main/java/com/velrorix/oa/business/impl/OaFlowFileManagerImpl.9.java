package com.velrorix.oa.business.impl;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.face.OaFileManager;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.syslogManager;
import com.velrorix.util.xmlUtil;
import java.util.Date;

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

public class OaFlowFileManagerImpl implements OaFlowFileManager {
    private OaFlowFileDAO dao = null;

	/**
	 * 提交从XML文档获取的更改文件信息
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception
	 */
	public void updateFileXML(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
    	Document doc = null;
		try {
			//直接获取XML文件
			ServletInputStream ins = request.getInputStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			//禁止DOCTYPE声明，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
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
    		if (!formid.equals("")){
				sysdefManager sysdef = new sysdefManager();
				//根据动态表单的设计信息保存对应的业务表记录
				sysdef.editSaveFormXML(formid, spk, xmlRoot, userid);
    		}
    		
    		//获取文件名称
    		flowfilebean.setWjName(xmlUtil.getAttribute(xmlRoot,"wjName"));
    		//获取文件文号
    		flowfilebean.setWjWh(xmlUtil.getAttribute(xmlRoot,"wjWh"));
    		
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
				BASE64Decoder decoder = new BASE64Decoder();
				
				//获取编码后的文件的內容
				NodeList docContext = xmlRoot.getElementsByTagName("doctext") ;
				byte[] DocBytes = decoder.decodeBuffer(docContext.item(0).getTextContent());
					
				OaFileManager filebean = new OaFileManager();
				filebean.byteOverFlowFile(request, DocBytes, flowfilebean.getFilePath(), flowfilebean.getFileKey());
				flowfilebean.setWjSize(DocBytes.length);
			}else{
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
					OaXfwjBManager xfwjBMga = (OaXfwjBManager) SpringHelper.getBean("oaXfwjBManager");
					//更新收文标志
					xfwjBMga.updateSwbz(sourceid, userid, (short)9);
				}
	    	}

		}catch(Exception e){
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
