/*
 * Looks up, filters, pages, checks for duplicates and deletes OaTemplate records through an
 * injected OaTemplateDAO, building each HQL query by joining strings. Most list methods share one
 * base filter: fc=0 plus ownership, meaning public templates (teOwn=0) or those owned by the given
 * corpid (teOwn=1). They then narrow by template type, by program mis (skipped when mis is 99), or
 * by category or business type, and order by teCode. Caller text is passed through quote before it
 * goes inside a string literal, and the paged lists run a count query first so the PageObject
 * knows its row count. getCondFieldList and getFormFieldList build in-memory field descriptor
 * lists, fetching other managers from SpringHelper.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaTemplateDAO;
import com.velrorix.oa.business.OaMblbFdManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaMblbFd;
import com.velrorix.oa.entity.OaTempCondfield;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OaTemplateManagerImpl implements OaTemplateManager {

	/**
	 * Starts as null and is filled by setDao. Some methods read it through getDao() and others
	 * read the field directly; both reach the same object, so it must be set before any call.
	 */
	private OaTemplateDAO dao = null;

	private static Logger log = LogManager.getLogger(OaTemplateManagerImpl.class);

	public OaTemplateManagerImpl() {
		super();
	}

	/**
	 * Applies neither the fc filter nor the ownership filter, so every stored template comes back,
	 * ordered by code.
	 */
	public java.util.List getAll() {
		String sql = "from OaTemplate f order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 用于流程中获取模版
	 * @param corpid 所在人单位ID
	 * @return
	 */
	public java.util.List getAllUsed(String corpid) {
		// Escaping must happen before concatenation because corpid is placed between single quotes
		// in the HQL text.
		corpid = quote(corpid);
		
		
		String sql = "from OaTemplate f  where f.fc=0 ";
		// For example, corpid "C01" matches every public template plus those with teOwn=1 and
		// corpid 'C01'.
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		sql += " order by f.mis,f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	
	/**
	 * 公文新增时可用的模版
	 * @param mis 程序
	 * @param corpid 机构
	 * @return
	 */
	public java.util.List getAllUsed(Integer mis,String corpid) {
		corpid = quote(corpid);
		
		String sql = "from OaTemplate f  where f.fc=0 ";
		// mis is an Integer, so equals(99) compares against a boxed Integer by value; a null mis
		// throws here.
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	
	/**
	 * 用于流程中获取模版
	 * @param mis 程序
	 * @param corpid 所属单位
	 * @param mblbid 模版类别
	 * @return
	 */
	public java.util.List getAllUsedByMblb(Short mis,String corpid,String mblbid) {
		corpid = quote(corpid);
		mblbid = quote(mblbid);
		
		String sql = "from OaTemplate f  where f.fc=0 ";
		// mis is a Short, so the cast is required: without it 99 boxes to Integer, equals is
		// always false, and the mis filter would always be added.
		if(!mis.equals((short)99))
			sql += " and f.mis="+mis;
		// 加上模版类别
		sql+=" and f.oaMblb.mblbid='"+mblbid.trim()+"'";
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 获取所有可用的一般模版
	 * @param corpid 所属单位
	 * @param mis 程序
	 * @return
	 */
	public java.util.List getListNormal(String corpid,Integer mis) {
		corpid = quote(corpid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		//加上一般模版
		sql += " and f.teType="+ 0;
		
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 获取所有可用的一般模版
	 * @param corpid 所属单位
	 * @param mis 程序
	 * @param mblbid 类别ID
	 * @return
	 */
	public java.util.List getListNormal(String corpid,Integer mis,String mblbid) {
		corpid = quote(corpid);
		mblbid = quote(mblbid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		//加上一般模版
		sql += " and f.teType="+ 0;
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql+=" and f.oaMblb.mblbid='"+mblbid.trim()+"'";
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 获取一般模版,采用特殊流程,按照业务类型查询
	 * @param corpid 所属单位
	 * @param mis 程序
	 * @param ywtypeid 业务类型
	 * @return
	 */
	public java.util.List getListNormalByYwtype(String corpid,Integer mis,String ywtypeid){
		corpid = quote(corpid);
		ywtypeid = quote(ywtypeid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		//加上一般模版
		sql += " and f.teType="+ 0;
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		// A null business type becomes the empty string so that trim succeeds; the query then
		// matches only ywtypeid=''.
		if(ywtypeid==null)
			ywtypeid="";
		sql+=" and f.oaYwtype.ywtypeid='"+ywtypeid.trim()+"'";
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

		
		
	}
	/**
	 * 带自定义表单的可用的一般模版.在资金管理中使用
	 * @param mis 所属程序
	 * @param corpid 所属单位
	 * @param ywtypeid 所属业务
	 * @return
	 */
	public java.util.List getHaveFormByYwtype(String corpid,Integer mis,String ywtypeid){
		corpid = quote(corpid);
		ywtypeid = quote(ywtypeid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		//加上一般模版
		sql += " and f.teType="+ 0;
		//加上表单信息
		sql += " and (f.sysFormDir is not null) ";
		//再加上程序
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		if(ywtypeid==null)
			ywtypeid="";
		sql+=" and f.oaYwtype.ywtypeid='"+ywtypeid.trim()+"'";
		sql += " order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

		
		
	}	

	/**
	 * 获取所有可用的收文模版
	 * @param corpid 所属单位
	 * @param mis 程序
	 * @return
	 */
	public java.util.List getListSW(String corpid,Integer mis) {
		corpid = quote(corpid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单位
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";		
		//加上收文模版
		sql += " and f.teType="+ 1;
		
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql += "  order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 获取所有收文及发文模版
	 * @param mis 程序
	 * @param corpid 所属单位
	 * @return
	 */
	public java.util.List getListGW(String corpid,Integer mis) {
		corpid = quote(corpid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		
		//加上收文或发文模版
		sql += " and "+" (f.teType="+ 1;
		// The parentheses group the two teType tests, so the fc and ownership conditions still
		// apply to both types.
		sql+=" or f.teType="+2+")";
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql += "  order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	/**
	 * 获取所有可用模版
	 * @param mis 程序
	 * @param corpid 所属单位
	 * @return
	 */
	public java.util.List getListAll(String corpid,Integer mis) {
		corpid = quote(corpid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
 
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql += "  order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}	
	/**
	 * 获取需要审核的可用模版
	 * @param corpid 所属单位
	 * @return
	 */
	public java.util.List getListAudit(String corpid) {
		corpid = quote(corpid);
		
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单据
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";
		// Unlike the other filtered lists, this one takes no mis, so audited templates from every
		// program are returned.
		sql += " and f.teAudit=1 ";
		
		sql += "  order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}
	
	/**
	 * 获取所有可用的发文模版
	 * @param corpid 所属单位
	 * @param mis 程序
	 * @return
	 */
	public java.util.List getListFW(String corpid,Integer mis) {
		corpid = quote(corpid);
		String sql = "from OaTemplate f  where f.fc=0 ";
		//加上所属单位
		sql += " and (f.teOwn=0 or (f.teOwn=1 and f.corpid='"+corpid+"'))";		
		//加上发文模版
		sql += " and f.teType="+ 2;
		
		if(!mis.equals(99))
			sql += " and f.mis="+mis;
		sql += "  order by f.teCode ";
		List list = getDao().getObjHQL(sql);
		return list;

	}	
	/**
	 * 获取用于公开管理的
	 * @param mis 程序
	 * @param key 关键字
	 * @param keyword 内容
	 * @param pageobject 分页信息
	 * @return
	 */
	public List getListByPublic(Integer mis,String key,String keyword,PageObject pageobject){
		String listSql=null;
		String sql=null;
		String scond="1=1";
		int Count=0;
		// With no key, scond stays "1=1" so the later "and" clauses still form valid HQL.
		// Otherwise propertyName checks the key and quote escapes the keyword; key "teName" with
		// keyword "a'b" gives " f.teName like '%a''b%'".
		if (key != null && keyword.trim().length() > 0) {
			scond = " f."+propertyName(key)+" like '%"+quote(keyword)+"%'";
		}
		//加上公共单据条件
		scond+=" and f.teOwn=0 ";
		//加上模块条件
		if(!mis.equals(99))
			scond+=" and f.mis="+mis;
		// 获取总行数
		listSql = "from OaTemplate f where "+scond+" order by f.teCode";
		sql = "select count(*) from OaTemplate f where "+scond;
		List rs = getDao().getObjHQL(sql);
		// The count query yields a single row whose value is cast to Integer. It is stored on the
		// PageObject before getPageObjHQL runs, so paging sees the total for the same scond.
		Count = ((Integer) rs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(listSql, pageobject);
	}
	
	/**
	 *  获取用于单位管理的
	 * @param mis 程序
	 * @param corpid 单位id
	 * @param key 关键字
	 * @param keyword 内容
	 * @param pageobject 分页信息
	 * @return
	 */
	public List getListByCorp(Integer mis,String corpid,String key,String keyword,PageObject pageobject){
		String listSql=null;
		String sql=null;
		String scond="1=1";
		int Count=0;
		if (key != null && keyword.trim().length() > 0) {
			scond = " f."+propertyName(key)+" like '%"+quote(keyword)+"%'";
		}
		//加上单位条件
		scond+=" and f.teOwn=1 and f.corpid='"+quote(corpid)+"'";
		//加上模块条件
		if(!mis.equals(99))
			scond+=" and f.mis="+mis;
		// 获取总行数
		listSql = "from OaTemplate f where "+scond+"  order by f.teCode";
		sql = "select count(*) from OaTemplate f where "+scond;
		List rs = getDao().getObjHQL(sql);
		Count = ((Integer) rs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(listSql, pageobject);
	}	
	
	
	/**
	 * Passes the entity straight to the DAO with no duplicate check, so callers should run
	 * isExistByCodeID or isExistByNameID first.
	 */
	public void update(OaTemplate Corp) {
		dao.updateObject(Corp);
	}

	public void remove(List idList,HttpServletRequest request) throws DaoException,
			RefrenceException {
		// Ids are handled one at a time in list order, and each id's toString() is used as the
		// key. When a referenced id is found the loop stops with RefrenceException, but ids
		// earlier in the list have already been passed to removeObject by then.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString();
				if(getDao().getIsUsed(id)){
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				OaTemplate Corp = (OaTemplate) dao.findByID(id);
				try {
					// The template record is removed first, then its attachments stored under
					// "oa_public_fj" with this template id as the main id.
					dao.removeObject(Corp);
					
					PubFjManager fjMga=(PubFjManager)SpringHelper.getBean("pubFjManager");
					fjMga.deleteFjByMainID("oa_public_fj",id,request);
					
				} catch (DaoException e) {
					// The DaoException is rethrown unchanged, so the attachment step is skipped
					// for this id and later ids are not processed.
					throw e;
				}
			}
		}
	}
	public OaTemplateDAO getDao() {
		return dao;
	}

	public void setDao(OaTemplateDAO dao) {
		this.dao = dao;
	}

	public OaTemplate findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException {
		// Resolves to exactly one template: an empty or null result throws NoRecordException, more
		// than one throws MoreRecordException, and a null first element throws InvalidException.
		List list = (List) dao.findByCode(code);
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		} else {
			if (list.size() > 1)
				throw new MoreRecordException();
			OaTemplate corp = (OaTemplate) list.get(0);
			if (corp == null) {
				throw new InvalidException();
			} else {
				return corp;
			}
		}
	}

	public OaTemplate findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException {
		List list = (List) dao.findByName(name);
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		} else {
			if (list.size() > 1)
				throw new MoreRecordException();
			OaTemplate corp = (OaTemplate) list.get(0);
			if (corp == null) {
				throw new InvalidException();
			} else {
				return corp;
			}
		}
	}

	/**
	 * Turns findByCode's outcomes into a boolean: no record gives false, while several matches or
	 * a null element still count as existing and give true.
	 */
	public boolean isExistByCode(String code) {
		OaTemplate corp = null;
		try {
			corp = this.findByCode(code);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same mapping as isExistByCode, applied to the name lookup.
	 */
	public boolean isExistByName(String name) {
		OaTemplate corp = null;
		try {
			corp = this.findByName(name);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isExistByCodeID(String code, String id) {
		// Counts templates with the same code but a different templateid, so a record being edited
		// does not clash with itself; any count of 1 or more means the code is taken.
		String sql = "select count(*) from OaTemplate f where f.teCode='"+quote(code)+"' and f.templateid<>'"+quote(id)+"'";
		java.util.List rs = getDao().getObjHQL(sql);
		int Count = ((Integer) rs.get(0)).intValue();
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}

	
	public boolean isExistByNameID(String name, String id) {
		// Name counterpart of isExistByCodeID; Count > 0 is the same test as Count >= 1 above.
		String sql = "select count(*) from OaTemplate f where f.teName='" + quote(name) + "' and f.templateid<>'" + quote(id)+ "'";
		java.util.List rs = getDao().getObjHQL(sql);
		int Count = ((Integer) rs.get(0)).intValue();
		if (Count > 0) {
			return true;
		} else {
			return false;
		}
	}	
	/**
	 * 字符串常量中的单引号转义
	 */
	private static String quote(String value) {
		// Doubles each single quote so the value stays inside an HQL string literal, for example
		// "O'Neil" becomes "O''Neil"; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 查询属性名称(字母、数字、下划线及点)
	 */
	private static String propertyName(String key) {
		// The key is trimmed and then checked character by character. Identifier characters
		// (letters, digits, underscore, $) and dots pass, so "oaMblb.mblbid" is accepted, while
		// "teName or 1=1" fails at the first space. Empty input also throws
		// IllegalArgumentException.
		String name = key.trim();
		if (name.length() == 0)
			throw new IllegalArgumentException(key);
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(Character.isJavaIdentifierPart(c) || c == '.'))
				throw new IllegalArgumentException(key);
		}
		return name;
	}

	public OaTemplate findByID(String id) {
		return (OaTemplate) dao.findByID(id);
	}
	
	public List getCondFieldList(String templateid) {	
		List fieldList=new ArrayList();
		// A null or empty id, or an id with no stored template, returns null rather than an empty
		// list, so callers must handle both.
		if(templateid==null||templateid.equals(""))
			return null;
		OaTemplate templatebean=findByID(templateid);
		if(templatebean==null)
			return null;

		// Every template gets three fixed conditions on oa_flow_file, in this order: submitting
		// unit, department and user, each of type C with its own ref action.
		OaTempCondfield bean_temp=new OaTempCondfield();
		//所属单位
		bean_temp.setCondTable("oa_flow_file");
		bean_temp.setCondField("corpid");
		bean_temp.setCondFdType("C");
		bean_temp.setCondFdRefact("refCorp");
	    bean_temp.setCondFdName("提交单位");
	    fieldList.add(bean_temp);
	    //所属部门
		bean_temp=new OaTempCondfield();
		bean_temp.setCondTable("oa_flow_file");
		bean_temp.setCondField("deptid");
		bean_temp.setCondFdType("C");
		bean_temp.setCondFdRefact("refDept");
	    bean_temp.setCondFdName("提交部门");
	    fieldList.add(bean_temp);	
	    //用户
	    bean_temp=new OaTempCondfield();
		bean_temp.setCondTable("oa_flow_file");
		bean_temp.setCondField("userid");
		bean_temp.setCondFdType("C");
		bean_temp.setCondFdRefact("refUser");
	    bean_temp.setCondFdName("提交人");
	    fieldList.add(bean_temp);	    

	    
	    //收文其他条件,仅在收文或者发文存在
	    if(templatebean.getTeType().shortValue()!=0){
	    	//文件类型
		    bean_temp=new OaTempCondfield();
			bean_temp.setCondTable("oa_flow_file");
			bean_temp.setCondField("wjtypeid");
			bean_temp.setCondFdType("C");
			bean_temp.setCondFdRefact("refWjtype");
		    bean_temp.setCondFdName("文件类型");
		    fieldList.add(bean_temp);
		    //文件密级
		    bean_temp=new OaTempCondfield();
			bean_temp.setCondTable("oa_flow_file");
			bean_temp.setCondField("wjmjid");
			bean_temp.setCondFdType("C");
			bean_temp.setCondFdRefact("refWjmj");
		    bean_temp.setCondFdName("文件密级");
		    fieldList.add(bean_temp);
		    //文件缓急
		    bean_temp=new OaTempCondfield();
			bean_temp.setCondTable("oa_flow_file");
			bean_temp.setCondField("wjhjid");
			bean_temp.setCondFdType("C");
			bean_temp.setCondFdRefact("refWjhj");
		    bean_temp.setCondFdName("文件缓急");
		    fieldList.add(bean_temp); 
		    if(templatebean.getTeType().shortValue()==1){
		    	//收文类别
			    bean_temp = new OaTempCondfield();
				bean_temp.setCondTable("oa_flow_file");
				bean_temp.setCondField("swlbid");
				bean_temp.setCondFdType("C");
				bean_temp.setCondFdRefact("refSwlb");
			    bean_temp.setCondFdName("收文类别");
			    fieldList.add(bean_temp); 
		    }
	    }
	    //字段
	    //是否存在自定义表单
	    if(templatebean.getSysFormDir()!=null){
	    	// Form fields point at the form's own table, found through the form directory, rather
	    	// than oa_flow_file.
	    	SysFormDir formDirBean=templatebean.getSysFormDir();
	    	String sTable=formDirBean.getSysTable().getTaTable().trim();
	    	SysFormFieldManager formFieldMga=(SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
	    	List fdlist=formFieldMga.getUsedListByDir(formDirBean.getFormid().trim());
	    	if(fdlist!=null&&fdlist.size()>0){
	    		Iterator it=fdlist.iterator();
	    		while(it.hasNext()){
	    			SysFormField fieldBean=(SysFormField)it.next();
	    			// Form fields with no linked SysField are skipped.
	    			if(fieldBean.getSysField()==null)
	    				continue;
	    			String ctype=fieldBean.getSysField().getFdType().trim();
	    			// Only fields of type N, C, R or B become conditions; every other type is
	    			// skipped.
	    			if(!(ctype.equals("N")||ctype.equals("C")||ctype.equals("R")||ctype.equals("B"))) //数字型,字符型,下拉录入,下拉选择
	    				continue;
	    			String sfdname=fieldBean.getSysField().getFdName().trim();
	    			// Fields of type B or R are matched by id, so a field "dept" becomes condition
	    			// field "dept_id".
	    			if(ctype.equals("B")||ctype.equals("R"))//有引出
	    				sfdname+="_id";
	    			//	字段说明
	    			String sfdnote=fieldBean.getSysField().getFdNote().trim();	    			
	    			//参照方式
	    			String sRefact="";//refCorp:所属单位,refDept:所属部门,refUser:提交人,
	    					//refWjtype:文件类型,refWjhj:文件缓急,refWjmj:文件密级,refSwlb:收文类别
	    					//refDefdoc$+自定义档案id:自定义档案 
	    			if(fieldBean.getSysField().getSysDefDir()!=null){//自定义档案
	    				// For a type B field the ref action is the directory's script name; for
	    				// type R it is "refDefdoc$" followed by the directory id. Every other case
	    				// keeps the empty string.
	    				if(ctype.equals("B"))
	    					sRefact=fieldBean.getSysField().getSysDefDir().getDirJsname().trim();
	    				if(ctype.equals("R"))
	    					sRefact="refDefdoc$"+fieldBean.getSysField().getSysDefDir().getDefdirid().trim();
	    			}
	    					
	    			OaTempCondfield bean_fdtemp=new OaTempCondfield();
	    			bean_fdtemp.setCondTable(sTable);//表名称
	    			bean_fdtemp.setCondField(sfdname);
	    			bean_fdtemp.setCondFdType(ctype);
	    			bean_fdtemp.setCondFdRefact(sRefact);
	    			bean_fdtemp.setCondFdName(sfdnote);
	    			fieldList.add(bean_fdtemp);
	    		}
	    		// This early return gives back the same list as the final return; it is reached
	    		// only when the form has at least one field.
	    		return fieldList;
	    	}
	    }
	    
		return fieldList;
	}

	
	public List getFormFieldList(String sformid, OaTemplate tempbean) {		
		List rtnList=new ArrayList();
		List nameList=new ArrayList();
		//公文默认字段
		//如果是系统级的模版
		if(tempbean.getOaMblb().getMblbid().trim().toLowerCase().equals("sys001")){
			//	默认字段
			nameList.add(new String("qt_num|单号"));
			nameList.add(new String("qt_date|日期"));
			nameList.add(new String("qt_bz|备注"));
			//如果是发文或者收文另外一些参数
			if(!tempbean.getTeType().equals((short) 0)){
				nameList.add(new String("qt_wh|文件编号"));
				nameList.add(new String("qt_bt|文件名称"));
				nameList.add(new String("qt_hj|缓急"));
				nameList.add(new String("qt_mj|密级"));
			}
			//如果是收文另外一些参数			
			if(tempbean.getTeType().equals((short) 1)){
				nameList.add(new String("qt_fwdw|来文单位"));
				nameList.add(new String("qt_fwbm|来文部门"));
				nameList.add(new String("qt_lf|联发单位/部门"));
				nameList.add(new String("qt_swbh|收文编号"));
				nameList.add(new String("qt_swlb|收文归类"));
				nameList.add(new String("qt_swrq|收文日期"));
				nameList.add(new String("qt_bjsx|办结时限"));
				nameList.add(new String("qt_ngr|拟稿人"));
				nameList.add(new String("qt_key|主题词"));
				nameList.add(new String("qt_dyfs|打印份数"));
				nameList.add(new String("qt_fwh|批复文号"));
			}
			//如果是发文另外一些参数
			if(tempbean.getTeType().equals((short) 2)){
				nameList.add(new String("qt_ngr|拟稿人"));
				nameList.add(new String("qt_fwdw|发文单位"));
				nameList.add(new String("qt_fwbm|发文部门"));
				nameList.add(new String("qt_lf|联发单位/部门"));
				nameList.add(new String("qt_zs|主送"));
				nameList.add(new String("qt_f|发"));
				nameList.add(new String("qt_cs|抄送"));
				nameList.add(new String("qt_cg|抄告"));
				nameList.add(new String("qt_key|主题词"));
				nameList.add(new String("qt_dyfs|打印份数"));
			}
		}
		else{
			OaMblbFdManager fdMga=(OaMblbFdManager)SpringHelper.getBean("oaMblbFdManager");
			List fdList=fdMga.getUsedByMblb(tempbean.getOaMblb().getMblbid().trim());
			if(fdList!=null&&fdList.size()>0){
				Iterator it=fdList.iterator();
				while(it.hasNext()){
					OaMblbFd fdbean=(OaMblbFd)it.next();
					//	默认字段
					String stemp=(fdbean.getFdCode()==null?"":fdbean.getFdCode().trim())+"|"+(fdbean.getFdName()==null?"":fdbean.getFdName().trim());
					nameList.add(new String(stemp));					
				}
			}
		}
		//用户信息
		nameList.add(new String("sys_username|用户名称"));
		nameList.add(new String("sys_corpname|用户所属单位名称"));
		nameList.add(new String("sys_deptname|用户所属部门名称"));
		nameList.add(new String("sys_date|系统日期(年-月-日)"));
		nameList.add(new String("sys_time|系统时间(年-月-日  时:分:秒)"));
		Iterator nameIt=nameList.iterator();
		while(nameIt.hasNext()){
			String sName=nameIt.next().toString();
			// The limit -1 keeps trailing empty strings, so "abc|" still splits into two parts and
			// parts[1] exists. Each entry must contain "|".
			String[] parts=sName.split("\\|",-1);
			SysField fieldbean=new SysField();
			fieldbean.setFdName(parts[0]);
			// For example, "qt_num|单号" gives fdName "qt_num" and fdNote "[qt_num]单号"; only these
			// two properties of the new SysField are set.
			fieldbean.setFdNote("["+parts[0]+"]"+parts[1]);			
			rtnList.add(fieldbean);
		}		
		return rtnList;
	}

}
