/*
 * Sets out the operations on BdDept records through a BdDeptDAO. These cover saving with a user
 * id, corp-scoped lists, the leader links between users and departments, and code and name
 * lookups. Its duplicate checks are scoped by a corp id.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdDeptDAO;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdDeptManager {

    public void update(BdDept obj, String userId);
    
    /**
     *  部门（递归） - 长名称改变处理 
     */
    public void updateNameAll();

    public void remove(List ids) throws DaoException, RefrenceException;

    public BdDeptDAO getDao();

    public void setDao(BdDeptDAO dao);

    public List getAll();

    public List getListByCorp(String id);

    public List getLeadlist(String userId);

    /**
     * addLeader and removeLeader declare the checked Exception, so each caller must catch it or
     * declare it in turn; both take the leader id first and the department id second.
     */
    public void addLeader(String leaderId, String deptId) throws Exception;

    public void removeLeader(String leaderId, String deptId) throws Exception;

    /**
     * getUsedListByCorp takes a type String beside the corp id, unlike getUsedSwListByCorp, which
     * takes the id alone.
     */
    public List getUsedListByCorp(String id, String type);

    public List getUsedSwListByCorp(String id);

    public List getUserNotUsed(BdUser obj);

    public short getCurrentLevel(BdDept obj);

    public boolean getOprFc(BdDept obj);

    /**
     * Both lookups declare NoRecordException, MoreRecordException and InvalidException; callers
     * must handle them or pass them on.
     */
    public BdDept findByCode(String code) throws NoRecordException,
            MoreRecordException, InvalidException;

    public BdDept findByName(String name) throws NoRecordException,
            MoreRecordException, InvalidException;

    /**
     * Each check takes corpId first; the ID variants add a record id as the last argument.
     */
    public boolean isExistByCode(String corpId, String code);

    public boolean isExistByName(String corpId, String name);

    public boolean isExistByCodeID(String corpId, String code, String id);

    public boolean isExistByNameID(String corpId, String name, String id);

    public BdDept findByID(String id);

    public String getItemsXML(String[] id);
}
