/*
 * Manages BdXxrset date ranges through the injected BdXxrsetDAO, which setDao must supply first.
 * Every query is an HQL string ordered by xxrStartdate: getListByYear filters on the start date's
 * year, and getDate finds a range covering a given day and returns its xxrType. Removal deletes
 * each listed id with no reference check.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdXxrsetDAO;
import com.velrorix.base.pub.business.BdXxrsetManager;
import com.velrorix.base.pub.entity.BdXxrset;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BdXxrsetManagerImpl implements BdXxrsetManager {
    private BdXxrsetDAO dao = null;
    
	public List getAll()
	{
	    String sql="from BdXxrset f order by f.xxrStartdate ";
	    List list = getDao().getObjHQL(sql);
	    return list;
	}
	
	public List getListByYear(String nyear)
	{
        String sql = null;
        // nyear is parsed to an int before it is spliced in, so only a number reaches the query
        // and non-numeric text throws NumberFormatException.
        sql = new StringBuilder().append("from BdXxrset f where year(f.xxrStartdate)=").append(Integer.parseInt(nyear.trim())).append(" order by f.xxrStartdate ").toString();
        
        return getDao().getObjHQL(sql);
    }
	
	public void update(BdXxrset Corp)
	{
	    dao.updateObject(Corp);
	}
	   
	public void remove(List idList)throws DaoException, RefrenceException
	{
	    // A null or empty list returns at once; otherwise ids are removed one by one in list
	    // order.
	    if ((idList == null) || (idList.size() <= 0)) return;
	    Iterator it = idList.iterator();
	    while (it.hasNext())
	    {
	        String id = it.next().toString();
	        
	       {
		        BdXxrset Corp = dao.findByID(id);
		        try
		        {
		            dao.removeObject(Corp);
		        }
		        catch (DaoException e)
	            {
	                throw e;
	            }
	        }
	    }
	}

    public BdXxrsetDAO getDao() {
        return dao;
    }

    public void setDao(BdXxrsetDAO dao) {
        this.dao = dao;
    }

	
	public BdXxrset findByID(String id)
	{
	    return dao.findByID(id);
	}
	
	public short getDate(Date date)
	{
		short bflag=0;
		if (date==null) 
			return 0;
		
		SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd");
		String sdate=fmt.format(date);
		String sql=null;
		// The day is passed as a yyyy-MM-dd literal and matches when it lies between start and end
		// inclusive; with several matches the earliest start wins, and a null date or no match
		// returns 0.
		sql = new StringBuilder().append("from BdXxrset f where f.xxrStartdate<='").append(sdate).append("' and f.xxrEnddate>='").append(sdate).append("' order by f.xxrStartdate ").toString();
	    List list = getDao().getObjHQL(sql);
	    
	    if(list!=null && list.size()>=1)
	    {
	    	BdXxrset xxrset=(BdXxrset)list.get(0);
	    	bflag=xxrset.getXxrType();	    	
	    }
	
		return bflag;
	}
}
