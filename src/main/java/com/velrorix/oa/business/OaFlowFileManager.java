/*
 * Declares the service contract for OaFlowFile records. It covers creating and changing them from
 * a Struts ActionForm with the request and response, state updates, removal, workflow sending,
 * statistics and a large family of filtered queries. Several query families come in three forms
 * with near-identical parameters: a plain List method, an _SQL method that also takes a List of
 * ids, and an _Xml method that returns the query result as a String. getDao and setDao expose the
 * OaFlowFileDAO the implementation works with.
 */
package com.velrorix.oa.business;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.oa.DAO.OaFlowFileDAO;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.PageObject;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public interface OaFlowFileManager
{
	public OaFlowFileDAO getDao();

	public void setDao(OaFlowFileDAO dao);

	/**
	 * update takes an entity that is already built, while addFile and updateFile build or change
	 * the entity from form and request data and return it.
	 */
	public void update(OaFlowFile file);

	/**
	 * The meaning of the short flag is left to the implementation. Every method here that takes an
	 * ActionForm declares Exception, so callers must catch or rethrow it.
	 */
	public OaFlowFile addFile(ActionForm form, HttpServletRequest request, HttpServletResponse response, short flag) throws Exception;

	/**
	 * 保存flow_id, 新增时无flow_id,需要新增流程, 还可能存在对驳回的表单的更新
	 */
	public OaFlowFile updateFile(ActionForm form, HttpServletRequest request, HttpServletResponse response, short flag) throws Exception;

	/**
	 * These three state updates return nothing, so their outcome shows only in the data they
	 * change or in a thrown Exception.
	 */
	public void updateDjgd(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public void updateQxgd(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public void updateQxcx(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;
	
	/**
	 * ids is a raw List, so the compiler does not check its element type.
	 */
	public void remove(List ids, HttpServletRequest request) throws Exception;

	/**
	 * getListOwn_Xml takes exactly these parameters and returns a String instead of a List. The
	 * _SQL variant inserts a List of ids after keyword and adds zbrName at the end.
	 */
	public List getListOwn(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd,
			String keyword, String zbr);

	/**
	 * ids comes before zbr here. Because so many arguments are positional Strings, an order slip
	 * still compiles.
	 */
	public List getListOwn_SQL(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd,
			String keyword, List ids, String zbr, String zbrName);

	/**
	 * Description:集团查询
	 */
	public List getListJtcx_SQL(BdUser user, Integer userId, String title, String type, String status, String startDate, String endDate, String corpId,
			Short level, String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd,
			String zbjd, String keyword, List ids, String zbr);

	public String getListOwn_Xml(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd,
			String keyword, String zbr);

	/**
	 * The parameter order differs from getListOwn: deptId comes before level, keyword follows
	 * level, and there is no orderProp or orderFlag. Check every argument when switching calls
	 * between the two families.
	 */
	public List getListYpdj(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			Short level, String keyword, String queryType, PageObject page, String querySearchType, String fbjd, String zbjd, String id, String zbr,
			String zbrName);

	/**
	 * This replaces getListYpdj's id with orderProp, orderFlag and a List of ids. getListWtsw_SQL
	 * below has exactly the same parameter list.
	 */
	public List getListYpdj_SQL(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			Short level, String keyword, String queryType, PageObject page, String querySearchType, String fbjd, String zbjd, String orderProp,
			String orderFlag, List ids, String zbr, String zbrName);

	public List getListWtsw_SQL(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			Short level, String keyword, String queryType, PageObject page, String querySearchType, String fbjd, String zbjd, String orderProp,
			String orderFlag, List ids, String zbr, String zbrName);

	/**
	 * It takes the same parameters as getListYpdj and returns the result as a String.
	 */
	public String getListYpdj_Xml(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			Short level, String keyword, String queryType, PageObject page, String querySearchType, String fbjd, String zbjd, String id, String zbr,
			String zbrName);

	/**
	 * It takes no user, organisation or PageObject, so nothing in the signature limits or pages
	 * the result.
	 */
	public List getListToCz(String title, String type, String status, String startDate, String endDate);

	/**
	 * It takes the same parameters as getListOwn minus keyword and zbr, and getListDjgd_Xml
	 * matches it exactly.
	 */
	public List getListDjgd(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd);

	/**
	 * It adds ids and then keyword at the end, the reverse of getListOwn_SQL, where keyword comes
	 * before ids.
	 */
	public List getListDjgd_SQL(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd,
			List ids, String keyword);

	public String getListDjgd_Xml(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, Short level,
			String deptId, String queryType, PageObject page, String orderProp, String orderFlag, String querySearchType, String fbjd, String zbjd);

	/**
	 * Here page sits before queryType and level comes last, unlike the other list methods.
	 */
	public List getListOwnWhdj(Integer userId, String title, String type, String status, String startDate, String endDate, String corpId, PageObject page,
			String queryType, String querySearchType, Short level);

	/**
	 * getListCorp and getListDept share one parameter list, which includes deptId and has no
	 * endDate.
	 */
	public List getListCorp(Integer userId, String title, String type, String status, String startDate, Short level, String deptId, String querySearchType,
			PageObject page);

	public List getListDept(Integer userId, String title, String type, String status, String startDate, Short level, String deptId, String querySearchType,
			PageObject page);

	/**
	 * It filters by a BdUser object rather than a userId. getListAudit_Xml takes the same
	 * arguments and returns a String.
	 */
	public List getListAudit(BdUser user, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			String keyword, PageObject page, String orderProp, String orderFlag, String querySearchType);

	public String getListAudit_Xml(BdUser user, String title, String type, String status, String startDate, String endDate, String corpId, String deptId,
			String keyword, PageObject page, String orderProp, String orderFlag, String querySearchType);

	/**
	 * Description:查询到期催办
	 */
	public List getListDqcb(Integer userId, BdUser user, String title, String type, String status, PageObject page, String orderProp, String orderFlag,
			String querySearchType, String keyword);

	public OaFlowFile findByID(String id);

	public String getRefrenceFlowID(String id, String fileId, String flowId);

	/**
	 * Description:汇总查询
	 * 
	 * @param user
	 * @param startDate
	 * @param endDate
	 * @param corpId
	 * @param deptId
	 * @param keyword
	 * @return
	 */
	public List getTjhz(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	/**
	 * Description: 登记情况统计
	 * 
	 * @param user
	 * @param startDate
	 * @param endDate
	 * @param corpId
	 * @param deptId
	 * @param keyword
	 * @return
	 */
	public List getTjfxDjqptj(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	/**
	 * getTjfxHjqptjCount takes the same six arguments and returns an int instead of the rows.
	 */
	public List getTjfxHjqptj(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	public int getTjfxHjqptjCount(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	/**
	 * It shares the six-argument filter shape of getTjhz, as do getTjfxQprxltj and getTjfxGrxltj.
	 */
	public List getTjfxCqxtj(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	public List getTjfxQprxltj(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	public List getTjfxGrxltj(BdUser user, String startDate, String endDate, String corpId, String deptId, String keyword);

	/**
	 * It identifies the user by a name String, not by a BdUser or an id.
	 */
	public List getTjfxUserWorkTj(String userName, String startDate, String endDate);

	/**
	 * Description:openflow更新表单状态(包含收文中派发,收文(提交,直接归档),发文(提交,直接办结),内部事务,工作计划)
	 * 
	 * @param flowId
	 * @return
	 */
	public boolean updateFlowCondValue(String flowId);

	/**
	 * The sysdefManager and FlowNodeManager collaborators are passed in on each call rather than
	 * set on the manager through this interface.
	 */
	public String getBeanXml(OaFlowFile file, List listFile, Integer userId, String type, sysdefManager opFileService, FlowNodeManager hrService);

	public List getListHtspb(String id, String opStatus, String oaType);

	/**
	 * fileType is a short and userId a String here, unlike the Integer userId of the list queries.
	 */
	public List getListFlowSpb(short fileType, String userId, String opStatus, String oaType, String keyStr);

	/**
	 * Description: default action person push file into flow
	 */
	public void flowSend(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * Description:取消并重新启动
	 * 
	 * @param form
	 * @param request
	 * @param response
	 */
	public void flowCancelSend(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * The reference time is passed in rather than read inside, so the caller decides which moment
	 * counts as now.
	 */
	public List getFlowWaringList(Date now);

	public List getSprDbsxList(String userId);

	/**
	 * Unlike the other _SQL methods, userId is a String and there is no title or date-range
	 * filter.
	 */
	public List getFormTjList_SQL(String type, String querySearchType, String fbjd, String zbjd, String keyword, String zbr, List ids, String userId,
			PageObject page);

	/**
	 * These reporting methods return a String, not a List, and take the user as a String.
	 */
	public String getMainbbhzXML(String keyword, String fbjd, String zbjd, String querySearchType, String user, String zbr);

	/**
	 * getZbFztjResult and getFbFztjResult differ only in their zbsj or fbsj argument, while
	 * getZbMxbResult and getFbMxbResult both take zbsj.
	 */
	public String getZbFztjResult(String keyword, String fbjd, String zbjd, String querySearchType, String user, String zbsj, String hzdw);

	public String getFbFztjResult(String keyword, String fbjd, String zbjd, String querySearchType, String user, String fbsj, String hzdw);

	public String getZbMxbResult(String keyword, String fbjd, String zbjd, String querySearchType, String user, String zbsj, String hzdw);

	public String getFbMxbResult(String keyword, String fbjd, String zbjd, String querySearchType, String user, String zbsj, String hzdw);

	/**
	 * Unlike addFile and updateFile, these take no flag, and updateFileXML returns nothing.
	 */
	public OaFlowFile addFileXML(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public void updateFileXML(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;
}
