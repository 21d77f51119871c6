/*
 * Reads and maintains dictionary directory records (SysDefDir) through an injected SysDefDirDAO,
 * and lists SysMis rows through the same DAO. List queries filter on dirType and fc and sort by
 * dirCode. Lookups by code or name need exactly one match, and the isExist methods turn those
 * outcomes, or a count(*), into a boolean. Removal asks the DAO whether each id is in use before
 * deleting it. String values are spliced into HQL text, so they pass through escapeQuote, and a
 * property name chosen by the caller must pass isPropertyName.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysDefDirDAO;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysDefDir;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class SysDefDirManagerImpl implements SysDefDirManager {

    /**
     * Starts null and is set only by setDao, so that call must come before any query.
     */
    private SysDefDirDAO dao = null;

    /**
     * 转义字符串中的单引号,用于拼接查询语句
     */
    private static String escapeQuote(String value) {
        // Doubling every single quote keeps the value inside its '...' literal, so it's becomes
        // it''s; a null value comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 判断是否为合法的属性名
     */
    private static boolean isPropertyName(String name) {
        // Passes only a non-empty name that forms one Java identifier, such as dirCode; a dot,
        // space, quote or any other non-identifier character returns false.
        if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * *取得全部记录
     *
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List getAll() {
        // Keeps only dirType 1 rows whatever their fc value, ordered by dirCode.
        String sql = "from SysDefDir f where f.dirType=1 order by f.dirCode ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

    /**
     * *取得全部记录
     *
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List getAllUsed() {
        // Filters on fc=0 alone, so rows of every dirType come back.
        String sql = "from SysDefDir f where f.fc=0 order by f.dirCode ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

    /**
     * *取得全部记录
     *
     * @return List
     */
    @SuppressWarnings("unchecked")
    public List getAllDefUsed() {
        String sql = "from SysDefDir f where f.dirType=1 and f.fc=0 order by f.dirCode ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

    /**
     * *取得全部记录
     *
     * @return List
     */
    @SuppressWarnings("unchecked")
	public List getAllBaseUsed() {
    	// Same filter shape as getAllDefUsed, but for dirType 9.
    	String sql = "from SysDefDir f where f.dirType=9 and f.fc=0 order by f.dirCode ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

    
    /**
     * 取得字典列表,可按字典代码,名称或者全部查询
     *
     * @param key
     * @param keyword
     *
     * @return List
     */

    @SuppressWarnings("unchecked")
    public List getListByKey(String key, String keyword) {

        String sql = null;

        // The like filter applies only when key is non-null, keyword has non-blank text and key is
        // a plain identifier; otherwise all dirType 1 rows come back. The untrimmed keyword goes
        // into the pattern: key dirName with keyword ab gives ... and f.dirName like '%ab%' order
        // by f.dirCode.
        if (key != null && keyword.trim().length() > 0 && isPropertyName(key)) {
            sql = new StringBuilder("from SysDefDir f where f.dirType=1 and f.").append(key).append(" like '%")
                    .append(escapeQuote(keyword)).append("%'  order by f.dirCode").toString();
        } else {
            sql = "from SysDefDir f where f.dirType=1 order by f.dirCode";
        }

        return getDao().getObjHQL(sql);
    }


    /**
     * 更新一个字典记录
     * @param Corp SysDefDir
     */
   
    public void update(SysDefDir Corp) {
        // Saves the entity as given; no duplicate-code or duplicate-name check runs here.
        dao.updateObject(Corp);
    }

    /**
     * 删除多个字典记录
     * @param idList List
     */
    
    public void remove(List idList) throws DaoException, RefrenceException {

        // A null or empty list does nothing. Ids are handled one at a time, so a referenced id
        // throws RefrenceException after earlier ids in the list have already been removed.
        if (idList != null && idList.size() > 0) {
            Iterator it = idList.iterator();

            while (it.hasNext()) {
                String id = it.next().toString();
                // The in-use check comes before the lookup, so a referenced record is neither
                // loaded nor removed.
                if(getDao().getIsUsed(id)){
                	throw new RefrenceException("\u8bb0\u5f55\u5df2\u88ab\u5f15\u7528,\u5220\u9664\u64cd\u4f5c\u5931\u8d25\uff01");
                }
                SysDefDir Corp = (SysDefDir)dao.findByID(id);
                try {
                    dao.removeObject(Corp);
                } catch (DaoException e) {
                    throw e;
                }
            }
        }
    }

    /**
     * 返回 dao.
     * @return SysDefDirDAO
     */
    public SysDefDirDAO getDao() {
        return dao;
    }

    /**
     * 设置 dao.
     * @param corpDAO SysDefDirDAO
     */
    public void setDao(SysDefDirDAO corpDAO) {
        dao = corpDAO;
    }

    /**
     * Needs exactly one match: a null or empty list throws NoRecordException, two or more throw
     * MoreRecordException, and a single null element throws InvalidException.
     */
    public SysDefDir findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException {
        List list = dao.findByCode(code);
        if (list == null || list.size() == 0) {
            throw new NoRecordException();
        } else {
            if (list.size() > 1) {
                throw new MoreRecordException();
            } else {
            	SysDefDir corp = (SysDefDir) list.get(0);
                if (corp != null && corp instanceof SysDefDir) {
                    return corp;
                } else {
                    throw new InvalidException();
                }
            }
        }
    }

    /**
     * Same single-match rule as findByCode, applied to the DAO's name lookup.
     */
    public SysDefDir findByName(String name) throws NoRecordException, MoreRecordException, InvalidException {
        List list = dao.findByName(name);
        if (list == null || list.size() == 0) {
            throw new NoRecordException();
        } else {
            if (list.size() > 1) {
                throw new MoreRecordException();
            } else {
            	SysDefDir corp = (SysDefDir) list.get(0);
                if (corp != null && corp instanceof SysDefDir) {
                    return corp;
                } else {
                    throw new InvalidException();
                }
            }
        }
    }

    /**
     * No record gives false. One record, several records or a null single element all give true,
     * so several matches still count as existing.
     */
    public boolean isExistByCode(String code) {
    	SysDefDir corp = null;
        try {
            corp = findByCode(code);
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

    public boolean isExistByName(String name) {
    	SysDefDir corp = null;
        try {
            corp = findByName(name);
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

        // Counts records with this dirCode other than the one whose defdirid is id, so editing a
        // record that keeps its own code is not a clash. Example: code A01 held only by record 5
        // counts 0 for id 5 and 1 for id 6.
        String sql = new StringBuilder("select count(*) from SysDefDir f where f.dirCode='").append(escapeQuote(code))
                .append("' and f.defdirid<>'").append(escapeQuote(id)).append("'").toString();
        List nRs = getDao().getObjHQL(sql);
        // The single count(*) element is unboxed as Integer; 1 or more means the code is taken.
        int Count = (Integer) nRs.get(0);
        if (Count >= 1) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isExistByNameID(String name, String id) {

        // Same check as isExistByCodeID, on dirName; Count > 0 here equals Count >= 1 there.
        String sql = new StringBuilder("select count(*) from SysDefDir f where f.dirName='").append(escapeQuote(name))
                .append("' and f.defdirid<>'").append(escapeQuote(id)).append("'").toString();
        List nRs = getDao().getObjHQL(sql);
        int Count = (Integer) nRs.get(0);
        if (Count > 0) {
            return true;
        } else {
            return false;
        }
    }

    public SysDefDir findByID(String id) {

        return (SysDefDir) dao.findByID(id);
    }

    public List getMisList() {
        // Lists SysMis rows, not SysDefDir rows, with fc 0, ordered by mis.
        String sql = "from SysMis f where f.fc=0 order by f.mis ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

    public List getMisListExpsys() {
        // As getMisList, but also leaves out rows whose mis is 0 or 99.
        String sql = "from SysMis f where f.mis<>0 and f.mis<>99 and f.fc=0 order by f.mis ";
        List list = getDao().getObjHQL(sql);
        return list;
    }

}
