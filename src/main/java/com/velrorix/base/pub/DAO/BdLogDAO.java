/*
 * Loads one BdLog record by primary key through the inherited lookup helper.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdLog;

public class BdLogDAO extends BaseHibernateDAO {
    public BdLog findById(String id) {
        return (BdLog) findByPrimaryKey(BdLog.class, id);
    } 
}
