/*
 * Sets out id counter operations: updateID returns an Integer for a type string, and
 * updateIdfactory saves a BdIdfactory.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdIdfactoryDAO;
import com.velrorix.base.pub.entity.BdIdfactory;

public interface BdIdfactoryManager {

    /**
     * The return type is boxed Integer, so the type admits null.
     */
    public Integer updateID(String type);
    
    public BdIdfactoryDAO getDao();
    
    public void setDao(BdIdfactoryDAO dao);
    
    public void updateIdfactory(BdIdfactory bdidfactory);
}
