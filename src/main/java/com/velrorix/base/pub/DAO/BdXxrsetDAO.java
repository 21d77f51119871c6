/*
 * Loads a single BdXxrset by primary key through the inherited BaseHibernateDAO lookup.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdXxrset;

public class BdXxrsetDAO extends BaseHibernateDAO {

   public BdXxrsetDAO() {
   }



  public BdXxrset findByID(String id)
	     {
    	 return (BdXxrset)findByPrimaryKey(BdXxrset.class, id);
	     }
	  

}
