/*
 * Loads a single BdUsgroup by primary key through the inherited BaseHibernateDAO lookup.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdUsgroup;

public class BdUsgroupDAO extends BaseHibernateDAO {

   public BdUsgroupDAO() {
   }



  public BdUsgroup findByID(String id)
	     {
    	 return (BdUsgroup)findByPrimaryKey(BdUsgroup.class, id);
	     }
	  

}
