/*
 * Manages SysJoinmis records, each linking a bdUser to a misId with a join account and password,
 * through an injected SysJoinmisDAO. Queries are HQL strings with values escaped by quote. The
 * existence checks return true when any argument is missing. remove checks getIsUsed before
 * loading and deleting each id, and setDao must run first because dao starts out null.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysJoinmisDAO;
import com.velrorix.sys.business.SysJoinmisManager;
import com.velrorix.sys.entity.SysJoinmis;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysJoinmisManagerImpl implements SysJoinmisManager {
	
	private SysJoinmisDAO dao = null;
    private static Logger log = LogManager.getLogger(SysJoinmisManagerImpl.class);
	/*
     *取出所有记录
     */
    public List getAll() {
        return getDao().getObjects(SysJoinmis.class);
    }
	
//	 查询：根据系统ID
    public List getListByMis(String misid) {
        String sql = null;
        // The left join fetch loads each row's bdUser in the same query, which also allows
        // ordering by a.bdUser.usName. misid.trim() throws on null.
        sql = "from SysJoinmis a left join fetch a.bdUser where a.misId='" + quote(misid.trim()) + "' order by a.bdUser.usName";
        return getDao().getObjHQL(sql);
    }

    /**
     * 更新对象
     *
     * @param joinmis
     */
    public void update(SysJoinmis joinmis) {
        dao.updateObject(joinmis);
    }

    /**
     * 删除对象
     *
     * @param idList
     * @throws DaoException
     * @throws RefrenceException   
     */
    
    public void remove(List idList) throws DaoException, RefrenceException {
		// A null or empty list does nothing. A referenced id throws RefrenceException after
		// earlier ids in the list have already been removed.
		if(idList!= null&&idList.size()>0){
			for(Iterator it=idList.iterator();it.hasNext();){
				String id  = it.next().toString().trim();
				if(getDao().getIsUsed(id)){
	    			throw new RefrenceException("记录已被引用,删除操作失败！");
	    		}
				SysJoinmis joinmis = dao.findByID(id);
				try {
					dao.removeObject(joinmis);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}
    
    public SysJoinmisDAO getDao() {
		return dao;
	}

	public void setDao(SysJoinmisDAO dao) {
		this.dao = dao;
	}

    
    public boolean isExistByCode(String userid,String misid) {
    	// A missing misid or userid reports true, as if a link existed, so a caller treating true
    	// as a duplicate rejects the input.
    	if(misid==null || misid.equals("")) return true;
    	if(userid==null || userid.equals("")) return true;
        String sql = "select count(*) from SysJoinmis f" + " where f.bdUser.userid='" + quote(userid.trim()) + "' "
		+ " and f.misId='" + quote(misid.trim()) + "'";
        
        // Any count of one or more means this user is already linked to this system.
        int count = getDao().getRecordCount(sql);
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 用于修改时检查用户在该系统下的关联是否已存在(排除自身)
     */
    public boolean isExistByCodeID(String userid, String id,String misid) {
    	if(misid==null || misid.equals("")) return true;
    	if(userid==null || userid.equals("")) return true;
    	if(id==null || id.equals("")) return true;
    	// The joinmisid<> clause leaves out the record being edited, so saving it unchanged is not
    	// counted as a conflict.
    	String sql = "select count(*) from SysJoinmis f" + " where f.bdUser.userid='" + quote(userid.trim()) + "'"
		+ " and f.misId='" + quote(misid.trim()) + "'" + " and f.joinmisid<>'" + quote(id.trim()) + "'";
		
        int count = getDao().getRecordCount(sql);
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }
    
    
    public SysJoinmis findByID(String id) {
        return dao.findByID(id);
    }
    
    //返回关联账号,密码
    public String getJoinmisMess(String userid,String misid){
    	// A blank argument or no match yields "" instead of null.
    	if(userid==null || userid.equals("")) return "";
    	if(misid==null || misid.equals("")) return "";
    	String sql="from SysJoinmis a  where a.misId='"+quote(misid.trim())+"' and a.bdUser.userid='"+quote(userid.trim())+"'";
    	List list=getDao().getObjHQL(sql);
    	if((list==null)||(list.size()<1)) return "";
    	SysJoinmis joinmis=(SysJoinmis)list.get(0);
    	if(joinmis==null) return "";
    	// Returns the account and password joined by "|", so account "u1" and password "p1" give
    	// "u1|p1". If several rows share the user and system, the first returned wins.
    	return joinmis.getJoinUserid().trim()+"|"+joinmis.getJoinPasswd().trim();
    }

    private static String quote(String value) {
    	// Doubling single quotes keeps the value inside the quoted HQL literal. Null is returned
    	// unchanged.
    	if (value == null) return null;
    	return value.replaceAll("'", "''");
    }
}
