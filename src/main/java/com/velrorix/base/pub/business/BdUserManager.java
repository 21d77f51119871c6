/*
 * Declares the user service that callers program against: login and lookups that return BdUser,
 * update and removal, and lists of corporations, departments, rights and menus scoped by a login
 * user and Short operation codes, with String-returning variants of several of those lists. The
 * DAO is supplied through setDao and read back through getDao, so an implementation needs setDao
 * before its data methods run. Most lists are raw List with no element type, so callers cast each
 * element themselves.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdUserDAO;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdUserManager {
	/**
	 * 根据CODE查询用户信息
	 */
	public BdUser Login(String code, String pwd) throws NoRecordException,InvalidException;

	/**
	 * Takes the BdUser to store in the parameter named ListPrice, plus operatorLevel and pcs
	 * strings; unlike remove it declares no checked exception.
	 */
	public void update(BdUser ListPrice,String operatorLevel,String pcs);
	/**
	 * Takes a raw List of ids; DaoException and RefrenceException are both checked, so a refused
	 * removal reaches the caller explicitly.
	 */
	public void remove(List idList) throws DaoException, RefrenceException ;

	public boolean isAdministrator(BdUser user) ;
	
	public BdUserDAO getDao();
	public void setDao(BdUserDAO model);
	public List getAll();
	/**
	 * Compared with getUsedListByCorp, this form also filters by deptCode and extraCode and takes
	 * a PageObject for paging.
	 */
	public List getUsedListByCorpDept(String corpCode, String deptCode,String roleCode,String extraCode, PageObject pageobject);
	public List getListByCorp(String corpCode);
	public List getListByDept(String deptCode);
	public List getUsedListByCorp(String corpCode, String roleCode);
	/**
	 * Overloads getListByCorp(String); the extra level, key and keyword arguments plus a
	 * PageObject select the paged, filtered form.
	 */
	public List getListByCorp(String corpCode,String level, String key,
			String keyword, PageObject pageobject);

	public List getListByCorpDept(String corpCode,String deptCode,String roleCode, String extraCode,String key, 
			PageObject pageobject);
	public List getUsedListByDept(String corpCode, String deptCode,
			String roleCode);
	public List getUsedListByCDR(String corpCode, String deptCode,String roleCodes,String functionID);
	public List getUsedListByKeyword(String KW,String level);
	/**
	 * The overloads below share loginUser and extraArg and differ in whether an OperatorLevel, an
	 * OperateAction or an exclusion string is passed.
	 */
	public List getOprCorpList(BdUser loginUser,Short OperatorLevel, Short OperateAction,String extraArg);
	public List getOprCorpList(BdUser loginUser,Short OperateAction,String extraArg);
	public List getOprCorpListExpIds(BdUser loginUser,Short OperatorLevel,String ExpIds,String extraArg);
	public List getOprCorpListExpERPIds(BdUser loginUser,Short OperatorLevel,String ExpCodes,String extraArg);
	public List getOprCorpListReal(BdUser loginUser,Short OperateAction,String extraArg);
	/**
	 * The ToTxt and ErpIds methods return one String instead of a List; one ToTxt overload
	 * identifies the user by BdUser, the other by an id string.
	 */
	public String getOprCorpListToTxt(BdUser loginUser,Short OperateAction,String extraArg);
	
	public String getOprCorpListToTxt(String loginUserId,Short OperateAction,String extraArg);
	public String getOprCorpErpIds(String loginUserId,Short OperateAction,String extraArg);
	
	public List getOprDeptList(BdUser loginUser,String InproType,Short OperateAction,String extraArg);
	public List getOprDeptList(BdUser loginUser,String InproType,Short OperateAction,Short SerialLevel,String extraArg);
	public String getOprDeptListToTxt(BdUser loginUser,String InproType,Short OperateAction,String extraArg);
	public String getFpDeptListToTxt(BdUser loginUser,Short OperateAction);
	
	/**
	 * These three take both a login BdUser and separate userCode and corpCode strings, and each
	 * returns a String.
	 */
	public String getDCRightSQL(BdUser loginUser,String userCode,String corpCode,Short OperateAction);
	public String getDCRightSQLForJoin(BdUser loginUser,String userCode,String corpCode,Short OperateAction);
	public String getCRightSQL(BdUser loginUser,String userCode,String corpCode,Short OperateAction);

	/**
	 * Unlike findByID, the code and name lookups declare MoreRecordException as well as
	 * NoRecordException, so a lookup that matches more than one row reaches the caller as a
	 * checked exception.
	 */
	public BdUser findByCode(String code) throws NoRecordException,MoreRecordException, InvalidException;
	public BdUser findByName(String Name) throws NoRecordException,MoreRecordException, InvalidException;
	public boolean isExistByCode(String code) ;
	public boolean isExistByName(String Name) ;
	/**
	 * The CodeID and NameID forms take a record ID alongside the value being checked.
	 */
	public boolean isExistByCodeID(String code,String ID) ;
	public boolean isExistByNameID(String Name,String ID) ;
	public BdUser findByID(String id);
	
	public List getRightListByUserid(String userid,Short ftype);
	public List getRightListByUseridAndGroup(String userid,Short ftype);

	/**
	 * Each right getter takes a user id and a function id and returns a boxed Integer, so the type
	 * allows null and callers should not unbox the result blindly.
	 */
	public Integer getUserRightRead(String userid,String functionID);
	public Integer getUserRightWrite(String userid,String functionID);
	public Integer getUserRightPrint(String userid,String functionID);
	public Integer getUserRightDownload(String userid,String functionID);
	public Integer getUserRightMan(String userid,String functionID);
	
	/**
	 * The ByID family repeats the same five right kinds with identical parameter types, so the two
	 * groups differ only by method name.
	 */
	public Integer getUserRightReadByID(String userid,String functionID);
	public Integer getUserRightWriteByID(String userid,String functionID);
	public Integer getUserRightPrintByID(String userid,String functionID);
	public Integer getUserRightDownloadByID(String userid,String functionID);
	public Integer getUserRightManByID(String userid,String functionID);
	
	/**
	 * The three menu queries share the same user id, corp code and Integer level arguments.
	 */
	public List getUserMenu(String userId, String corpCode,Integer level);
	public List getUserAllMenu(String userId, String corpCode,Integer level);
	public List getUserAllNextMenu(String userId, String corpCode,Integer level);
	
	public List getUserNewsMenu(String userId, String corpCode,String menuheadId);
	public List getUserNewsEndMenu(String userId, String corpCode,String menuheadId);
	public List getPubNewsMenu(String userId);
	public List getUserFuncMenu(String userId, String corpCode,String menuheadId);
	public String getFirstFunction(String userId, String corpCode);
	
	public short getDefMailSize(String userId);
	public List getUserListById(String selectno,String language);
	public void updatePassAll();
	public String getPop3Email(String userId);
	
	public String getUserDeptCorpName(String userId);
	
	public List getCorpDeptTree(BdUser loginUser,Short OperateAction,String extraArg);
	public List getSeleCorpDeptTree(BdUser loginUser,String InproType,Short OperateAction,String extraArg);
	
	/**
	 * Takes a String array and returns one String; the area and business-mode managers build sitem
	 * element text under the same method name.
	 */
	public String getItemsXML(String[] paras);
}
