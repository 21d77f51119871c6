/*
 * Reads users and answers rights questions for them: lookups by key or property, whether other
 * records still reference a user, per-function rights summed from group grants, and the companies
 * and departments a user may operate on. Company and department lists match grants held by the
 * user id itself or by any group the user belongs to within the given mis; company lists also add
 * the company of the user's own department. getCorpDeptTree builds on getOprCorpList and, for a
 * single company, on getSeleCorpDeptTree, which uses getOprDeptList. getUserqxListAndGroup runs
 * getUserqxList first and then merges the group-only rights into its entries.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdTreeList;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempQxList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;

public class BdUserDAO extends BaseHibernateDAO  {
	
	 	/**
	 	 * Property names on BdUser passed to findByProperty by the three finders below.
	 	 */
	 	public static final String YXZH = "usCode";
	 	public static final String YXMC = "usName";
	 	public static final String PASSWORD = "usPass";

	
		public BdUser findByID(String id)
	     {
	    	 return (BdUser)findByPrimaryKey(BdUser.class, id);
	     }
		  
		 /**
		  * Returns a list rather than one user because findByProperty matches every BdUser whose
		  * usCode equals the value.
		  */
		 public List findByCode(Object yxzh)
		 {
			return findByProperty(BdUser.class,YXZH, yxzh);
		 }

		 public List findByName(Object yxmc)
		 {
			return findByProperty(BdUser.class,YXMC, yxmc);
		 }

		 public List findByPassword(Object password)
		 {
			return findByProperty(BdUser.class,PASSWORD, password);
		 }

		 /**
		  * Doubles each single quote so the value can sit inside a '...' literal in the
		  * concatenated queries; for example O'Neil becomes O''Neil. A null value throws
		  * NullPointerException.
		  */
		 private static String quoteLiteral(String value)
		 {
			 return value.replaceAll("'", "''");
		 }
		 
		   /**
		    * Returns true as soon as one of seven entities references the trimmed user id, checked
		    * in the order BdUsgroup, BdLog, MailB, HtHtbasedoc, OaNews, OaFlowFile, OaXfwj, and
		    * false when all counts are zero. A null id throws before the first query.
		    */
		   public boolean getIsUsed(String id)
		   {
			   
			   String sql=""; 
			   int count;
			   sql = "select count(*) from BdUsgroup "+ 
			            " f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
			   count=getRecordCount(sql);
			   if (count>0)
			   { return true;}
			   else
			   {
				   sql ="select count(*) from BdLog  f where f.userid='"+quoteLiteral(id.trim())+"'";
				   count=getRecordCount(sql);
				   if (count>0)
				   { return true;}
				   else
				   {  
				    sql ="select count(*) from MailB  f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
				    count=getRecordCount(sql);
					   if ( count>0)
					   { 
						    return true;
					   }
					   else
					   {
						     // Only the last four counts sit inside this try, so a failure there
						     // yields false, while a failure in the first three propagates to the
						     // caller.
						     try{
							    sql ="select count(*) from HtHtbasedoc  f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
							    count=getRecordCount(sql);
								   if ( count>0)
								   { return true;}
								   else
								   {  
									 sql ="select count(*) from OaNews  f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
									 count=getRecordCount(sql);
									 if ( count>0)
									 { return true;}
									 else
									 {
										 sql ="select count(*) from OaFlowFile  f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
										 count=getRecordCount(sql);
										 if ( count>0)
										 { return true;}
										 else
										 {
										    sql ="select count(*) from OaXfwj  f where f.bdUser.userid='"+quoteLiteral(id.trim())+"'";
										    count=getRecordCount(sql);
											  if ( count>0)
											  {  return true; }
											  else
											  { return false;}
										 }										
									 }
								  }  
						     }catch (Exception ex)
				             {
						       return false;
				             }
					   }
				   }
			   }
		 }
		
	 	 /**
	 	  * Maps one row of the rights queries into a TempQxList; the column labels it reads are
	 	  * the aliases used by getUserqxList and getUserqxListAndGroup.
	 	  */
	 	 class GroupqxRowMapper implements RowMapper {
	 		   public Object mapRow(ResultSet rs, int index)throws SQLException { 
	 			   TempQxList jsqx=new TempQxList();
                   String strs="";
                   
                   strs=new String(rs.getString("funcid")); 
                   jsqx.setFuncid(strs);
                   
                   jsqx.setFuCode(rs.getString("fucode"));
                   jsqx.setFuName(rs.getString("funame"));
                   // getShort returns 0 when the column is SQL NULL, so an ungranted function type
                   // reads as 0.
                   jsqx.setFuType2(rs.getShort("futype2")); 
 	               jsqx.setFuType(rs.getShort("futype")); 
 	               jsqx.setFuAuthorize(rs.getShort("fuauthorize"));
                   jsqx.setFuEnd(rs.getShort("fuend")); 
                   // The rights columns are wrapped in coalesce in the SQL, so they arrive as
                   // numbers and never as NULL.
                   jsqx.setQxread(new Integer(rs.getInt("qxread")));
                   jsqx.setQxwrite(new Integer(rs.getInt("qxwrite")));
                   jsqx.setQxprint(new Integer(rs.getInt("qxprint")));
                   jsqx.setQxdownload(new Integer(rs.getInt("qxdownload")));
                   jsqx.setQxman(new Integer(rs.getInt("qxman")));
	 			  
		 		return jsqx;
	 		}        
	 	}   
	 	
	 	/**
	 	 * Returns one entry per bd_func row with fc=0 and the given mis, ordered by fu_code. Each
	 	 * right is the sum over bd_groupqx rows whose groupid is either a group of the user in
	 	 * bd_usgroup or the user id itself, so a value above 0 means at least one grant. For
	 	 * example, group G1 giving qxread 1 plus a direct row giving qxread 1 yields qxread 2 for
	 	 * that function. Functions with no grant still appear, with 0 from the left join and
	 	 * coalesce. A null or empty userid returns null.
	 	 */
	 	public List getUserqxList(String userid,Short mis)
	 	{ if ((userid==null)||(userid.equals("")))
	 	   { 
	 		  return null;
	 	   }
	        String sql="select a.funcid,a.fu_code as fucode,a.fu_name as funame, a.fu_type as futype, a.fu_type2 as futype2,fu_authorize as fuauthorize,"
	        	   +"coalesce(a.fu_end,0) as fuend, coalesce(b.qxread,0) as qxread , coalesce(b.qxwrite,0) as qxwrite , coalesce(b.qxprint,0) as qxprint ,"
	        	   +"coalesce(b.qxdownload,0) as qxdownload  ,coalesce(b.qxman,0) as qxman  from bd_func a  left outer join (select d.funcid,"
	        	   +"coalesce(sum(d.qxread),0) as qxread,coalesce(sum(d.qxwrite),0) as qxwrite,coalesce(sum(d.qxprint),0) as qxprint,"
	        	   +"coalesce(sum(d.qxdownload),0) as qxdownload  ,coalesce(sum(d.qxman),0) as qxman from"
	        	   +"(select funcid,coalesce(qxread,0) as qxread,coalesce(qxwrite,0) as qxwrite, coalesce(qxprint,0) as qxprint,"
	        	   +"coalesce(qxdownload,0) as qxdownload,coalesce(qxman,0) as qxman from bd_groupqx where (groupid in (select groupid "
	        	   +"from bd_usgroup where userid=?) "
	       	       +"or (groupid=?))"
                   +") d group by d.funcid "
	        	   
                     +") b\t"
                     +" on a.funcid=b.funcid where a.fc=0 and a.mis="+mis+" order by a.fu_code";  
	        
	        // userid is bound twice, once for the bd_usgroup placeholder and once for the direct
	        // groupid placeholder; mis is inlined into the text.
	        List list=getJdbcTemplate().query(sql,
	        		new Object[]{userid,userid},
                    new RowMapperResultReader(
                    		new GroupqxRowMapper()));
	        
	        return list;
	           
	        
	 	}
	 	
	 	
	 	// Returns the user's combined rights, each entry also carrying the rights granted through the user's groups only
	 	public List getUserqxListAndGroup(String userid,Short mis)
	 	{ if ((userid==null)||(userid.equals("")))
	 	   { 
	 		  return null;
	 	   }
	       // The combined rights (groups plus direct grants) come first; the query below repeats
	       // the same function filter without the groupid=? branch, so it yields the group-only
	       // rights.
	       List list_oper=getUserqxList(userid,mis);
	        String sql="select a.funcid,a.fu_code as fucode,a.fu_name as funame,a.fu_type as futype, a.fu_type2 as futype2,"+
                    "fu_authorize as fuauthorize,coalesce(a.fu_end,0) as fuend, coalesce(b.qxread,0) as qxread , coalesce(b.qxwrite,0) as qxwrite , "+
                    "coalesce(b.qxprint,0) as qxprint ,coalesce(b.qxdownload,0) as qxdownload  ,coalesce(b.qxman,0) as qxman  "+
                    "from bd_func a  left outer join (select d.funcid,coalesce(sum(d.qxread),0) as qxread,coalesce(sum(d.qxwrite),0) as qxwrite,coalesce(sum(d.qxprint),0) as qxprint,"+
                    "coalesce(sum(d.qxdownload),0) as qxdownload  ,coalesce(sum(d.qxman),0) as qxman from(select funcid,coalesce(qxread,0) as qxread,coalesce(qxwrite,0) as qxwrite, "+
                    "coalesce(qxprint,0) as qxprint,coalesce(qxdownload,0) as qxdownload,coalesce(qxman,0) as qxman from bd_groupqx "+
                    "where groupid in (select groupid from bd_usgroup where userid=?) "+
                    ") d group by d.funcid "+
                     ") b\t"+
                     " on a.funcid=b.funcid where a.fc=0 and a.mis="+mis+" order by a.fu_code"; 
                     
             List list_adm=getJdbcTemplate().query(sql,
                    new Object[]{userid},
                    new RowMapperResultReader(
                    		new GroupqxRowMapper()));
                            
	         // For each combined entry, scans the group-only list for the same funcid and copies
	         // its rights into the _adm fields. For example, a direct qxread 1 plus a group qxread
	         // 1 gives qxread 2 and qxread_adm 1. Entries with no counterpart keep their _adm
	         // fields unset.
	         if ((list_oper!=null)&&(list_oper.size()>0))
	         {
	        	Iterator it_oper=list_oper.iterator(); 
	        	Iterator it_adm;
	     	    while(it_oper.hasNext())
	    	    {
	    	    	TempQxList bean_oper=(TempQxList)it_oper.next();
	    	    	it_adm=list_adm.iterator();
	    	    	while(it_adm.hasNext())
	       	        {
	    	    	 TempQxList bean_adm=(TempQxList)it_adm.next();
	       	         if (bean_oper.getFuncid().equals(bean_adm.getFuncid()))
	       	         {
	       	         	bean_oper.setQxread_adm(bean_adm.getQxread());
	       		         bean_oper.setQxwrite_adm(bean_adm.getQxwrite());
	       		         bean_oper.setQxprint_adm(bean_adm.getQxprint());
	       		         bean_oper.setQxdownload_adm(bean_adm.getQxdownload());
	       		         bean_oper.setQxman_adm(bean_adm.getQxman());
	       	         }
	       	        }
	      	    }
	    	    return list_oper;
	           }
	            else
	            {
	              // An empty combined list is returned as is, without the merge.
	              return list_oper;
	            }
	     			
	     }
	 	
	   /**
	    * Lists the companies for mis found in BdUscorp under the user id or any of the user's
	    * groups in that mis, plus the company of the user's own department, ordered by coCode. A
	    * null userid or mis returns null. fcbz must not be null because it is trimmed; "0" keeps
	    * only companies with fc=0.
	    */
	   public List getOprCorpList(String userid,Short mis,String fcbz)
	   {
		   
		     if (userid==null) { return null;}
		     if (mis==null){return null;}
		     
		     
			 String sql=null;
			 sql="from BdCorp c where "+
			     " (c.corpid in (select d.corpid "+
			     " from BdUscorp d "+
			     " where (d.userid='"+quoteLiteral(userid.trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userid.trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+") or (c.corpid in "+
			     " (select d.bdDept.bdCorp.corpid from BdUser d where d.userid='"+quoteLiteral(userid)+
			     "' ))) ";
	
			     // The fc filter is appended after the closing parenthesis, so it narrows both the
			     // granted companies and the own-department company.
			     if (fcbz.trim().equals("0"))
			     {sql=sql+" and c.fc=0  ";}
			     sql=sql+ " order by c.coCode";
			     List result = getObjHQL(sql);
			     
			     
			   
			   
	             return result;
	   }
		
	   	/**
	   	 * Same company set as getOprCorpList, except the user's own company is read from
	   	 * userbean's department, which must have a company. Companies whose corpid is listed in
	   	 * ids are left out. ids is a semicolon-separated list; for example "A;B;" becomes "A;B",
	   	 * then "A','B", giving c.corpid not in ('A','B'). fcbz is compared without trimming and
	   	 * must not be null.
	   	 */
	   	public List getOprCorpListExpIds(BdUser userbean,
	   									 Short mis,
	   									 String ids,
	   									 String fcbz)
		   {
			    if (userbean==null) { return null;}
			    if (mis==null){return null;}
			    String sql=null;
			    String sqlCond="1=1";
			    if (ids!=null &&!ids.equals(""))
			    {
			    	// Takes the last character so that one trailing separator can be dropped.
			    	String endchr=ids.substring(ids.length()-1,ids.length());
			        if (endchr.equals(";"))
			        {
			        	ids=ids.substring(0,ids.length()-1);
			        }	
			        // Quotes are doubled before the separators are rewritten, so the '' pairs are
			        // not split by the inserted ',' sequences.
			        ids=quoteLiteral(ids).replaceAll(";","','");
			        // An ids value that is empty after trimming leaves the condition at 1=1, so no
			        // company is excluded.
			        if (!ids.trim().equals(""))
			        {  sqlCond=" c.corpid not in ('"+ids+"')";}	
			    }
			     sql="from BdCorp c where "+
			     " (c.corpid in (select d.corpid "+
			     " from BdUscorp d "+
			     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+") "+
			     " or c.corpid='"+quoteLiteral(userbean.getBdDept().getBdCorp().getCorpid().trim())+"') ";
			     if (fcbz.equals("0"))
			     {
			    	 sql=sql+" and c.fc=0 ";
			     }   
			     sql=sql+" and "+sqlCond+" order by c.coCode";
			     List result = getObjHQL(sql);
			     return result;
		   }
	   	
	   	/**
	   	 * Works like getOprCorpListExpIds, but the excluded values in ids are matched against
	   	 * pkErp instead of corpid, for example "X1;X2" gives c.pkErp not in ('X1','X2').
	   	 */
	   	public List getOprCorpListExpERPIds(BdUser userbean,
	   									 Short mis,
	   									 String ids,
	   									 String fcbz)
		   {
			    if (userbean==null) { return null;}
			    if (mis==null){return null;}
			    String sql=null;
			    String sqlCond="1=1";
			    if (ids!=null &&!ids.equals(""))
			    {
			    	String endchr=ids.substring(ids.length()-1,ids.length());
			        if (endchr.equals(";"))
			        {
			        	ids=ids.substring(0,ids.length()-1);
			        }	
			        ids=quoteLiteral(ids).replaceAll(";","','");
			        if (!ids.trim().equals(""))
			        {  sqlCond=" c.pkErp not in ('"+ids+"')";}	
			    }
			     sql="from BdCorp c where "+
			     " (c.corpid in (select d.corpid "+
			     " from BdUscorp d "+
			     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+") "+
			     " or c.corpid='"+quoteLiteral(userbean.getBdDept().getBdCorp().getCorpid().trim())+"') ";
			     if (fcbz.equals("0"))
			     {
			    	 sql=sql+" and c.fc=0 ";
			     }   
			     sql=sql+" and "+sqlCond+" order by c.coCode";
			     List result = getObjHQL(sql);
			     return result;
		   }
	   /**
	    * Same company set as getOprCorpListExpIds with no exclusions, keeping only companies with
	    * coReal=0; that condition follows the closing parenthesis, so it applies to the
	    * own-department company as well.
	    */
	   public List getOprCorpListReal(BdUser userbean,Short mis,String fcbz)
	   {
		     if (userbean==null) { return null;}
		     if (mis==null){return null;}
		     String corpid=userbean.getBdDept().getBdCorp().getCorpid().trim();
		     String sql=null;
		     sql="from BdCorp c where "+
		     " (c.corpid in (select d.corpid "+
		     " from BdUscorp d "+
		     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
		     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
		     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
		     " and d.mis="+mis+") "+
		     " or c.corpid='"+quoteLiteral(userbean.getBdDept().getBdCorp().getCorpid().trim())+"') " +
		     " and c.coReal=0 ";
		     if (fcbz.equals("0"))
		     {
		    	 sql=sql+" and c.fc=0 ";
		     }
		     sql=sql+" order by c.coCode";
		     List result = getObjHQL(sql);
		     return result;
	   } 
	   
	   /**
	    * Same company set, optionally narrowed by coPro and fc. coPro must not be null; 0 means no
	    * coPro filter. A null fcbz counts as empty. For example, coPro 2 and fcbz "0" give the
	    * condition c.coPro=2 and c.fc=0.
	    */
	   public List getOprCorpList(BdUser userbean,Short mis,
			   			Short coPro,String fcbz)
	   {
		     if (userbean==null) { return null;}
		     if (mis==null){return null;}
		     if (fcbz==null) {fcbz="";}
		     String corpid=userbean.getBdDept().getBdCorp().getCorpid().trim();
		     String sql=null;
		     String sqlCond="1=1";
		     if (coPro.shortValue()!=0)
		     {
		    	 sqlCond=" c.coPro="+coPro;
		     }
		     if (fcbz.trim().equals("0"))
		     {
		    	 sqlCond=sqlCond+" and c.fc=0 ";
		     }
		     sql="from BdCorp c where "+
		     " (c.corpid in (select d.corpid "+
		     " from BdUscorp d "+
		     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
		     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
		     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
		     " and d.mis="+mis+") "+
		     " or c.corpid='"+quoteLiteral(userbean.getBdDept().getBdCorp().getCorpid().trim())+"') "+
		     " and  "+sqlCond+" order by c.coCode";
		     List result = getObjHQL(sql);
		     return result;
	   }		   
	   
	   /**
	    * Lists the departments of corpid found in BdUsdept under the user id or any of the user's
	    * groups in mis, ordered by deCode. Unlike the company lists, no own department is added. A
	    * null userid or mis, or an empty corpid, returns null; a null fcbz counts as empty.
	    */
	   public List getOprDeptList(String userid,
			   					  String corpid,
			   					  Short mis,
			   					  String fcbz)
	   {
		     if (userid==null) { return null;}
		     if (mis==null){return null;}
		    	 
		     if (corpid==null||corpid.equals(""))
		     {
		    	 return null;
		     }  
		     if (fcbz==null) {fcbz="";}
			 String sql=null;
			 sql="from BdDept c where "+
			     " (c.deptid in (select d.deptid "+
			     " from BdUsdept d "+
			     " where (d.userid='"+quoteLiteral(userid.trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userid.trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+")"+
			     ") ";
	
			    if (fcbz.trim().equals("0"))
			    {sql=sql+" and c.fc=0 ";}
			    sql=sql+" and c.bdCorp.corpid='"+quoteLiteral(corpid)+"'"+
			             " order by c.deCode";
			    List result = getObjHQL(sql);     
	            return result;  
	   }
	   
	   /**
	    * Same department set as the other getOprDeptList, with deType limited to dePro when dePro
	    * is not 0. dePro must not be null. fcbz "0" adds the fc=0 filter.
	    */
	   public List getOprDeptList(BdUser userbean,
			   					  String corpid,
			   					  Short mis,
			   					  Short dePro,
			   					  String fcbz)
	   {
		     if (userbean==null) { return null;}
		     if (mis==null){return null;}
		     if (corpid==null||corpid.equals(""))
		     {return null;}
		     if (fcbz==null) {fcbz="";}
		     String sqlCond="1=1";
		     if (dePro.shortValue()!=0)
		     {
		    	 sqlCond=" c.deType="+dePro;
		     } 
		     if (fcbz.trim().equals("0"))
		     {
		    	 sqlCond=sqlCond+" and c.fc=0 ";
		     } 
		     String sql=null;
			 sql="from BdDept c where "+
			     " (c.deptid in (select d.deptid "+
			     " from BdUsdept d "+
			     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+")) "+
			     " and "+sqlCond+" and c.bdCorp.corpid='"+quoteLiteral(corpid)+"'"+
			     " order by c.deCode";
			     List result = getObjHQL(sql);     
	             return result;  
	   }
	   
	   /**
	    * Lists the user's granted departments in every company at once, always limited to fc=0 and
	    * ordered by deCode.
	    */
	   public List getFpDeptList(BdUser userbean, Short mis){
		     if (userbean==null) { return null;}
		     if (mis==null){return null;}
		     
		     String sql=null;
			 sql="from BdDept c where "+
			     " (c.deptid in (select d.deptid "+
			     " from BdUsdept d "+
			     " where (d.userid='"+quoteLiteral(userbean.getUserid().trim())+"' "+
			     " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "+
			     "  where f.bdUser.userid='"+quoteLiteral(userbean.getUserid().trim())+"' and f.bdGroup.sysMis.mis="+mis+"))"+
			     " and d.mis="+mis+") "+
			     ") and c.fc=0 "+
			     "  order by c.deCode";
			     List result = getObjHQL(sql);     
	             return result;  
	   }
	   
		 /**
		  * Builds a company and department tree for the user's operable companies. With more than
		  * one company, a single SQL query returns company rows (nodetype 0, nodelevel co_level)
		  * and department rows (nodetype 1, nodelevel de_level plus co_level). With exactly one
		  * company, it delegates to getSeleCorpDeptTree. No company returns null.
		  */
		 public List getCorpDeptTree(String userid,Short mis,String fcbz)
		    { if (userid==null) { return null;}
		      if (mis==null){return null;}
		      String sql =null;
		      String sCorps="'@@@@@@@@'";
			  List oprcorpList=getOprCorpList(userid,mis,fcbz);
			  
			  if ((oprcorpList==null)||(oprcorpList.size()<1))
			  {
			    return null;	  
			  }
			  else
			  {
			    int Count=oprcorpList.size();
			    if (Count>1)
			    { BdCorp corpbean=null;
			      sCorps="";
			      // Collects the bind values in placeholder order: one company id per ? in the IN
			      // list, then the two user ids.
			      List corpArgs=new ArrayList();
			      Iterator it2=oprcorpList.iterator();
			      while(it2.hasNext())
		 		     { corpbean=(BdCorp)it2.next();
		 		     corpArgs.add(corpbean.getCorpid().trim());
		 		     
		 		     // Builds one placeholder per company; for example, three companies give
		 		     // ?,?,?.
		 		     if (sCorps.equals(""))
		 		     {
		 		    	 sCorps="?";
		 		     }
		 		     else
		 		     {
		 		    	 sCorps=sCorps+","+"?";
		 		     }	 
		 		     
		 		     }
			    // A department's nodecode is its company code followed by its department code, for
			    // example company 01 and department 0203 give 010203. Ordering by nodecode
			    // therefore puts each department right after the company row 01. rtrim removes
			    // padding so the codes join without gaps. Departments come from every company the
			    // user has department grants for, with the company joined by a left outer join.
			    sql =  "select corpid,deptid,nodetype,nodecode,nodename,nodeend,nodelevel from "+
			           "(select rtrim(co_code) as pkcorp,corpid,corpid as deptid,0 as nodetype,co_code as nodecode,co_name as nodename,0 as nodeend,co_level as nodelevel from bd_corp "+
			           "where corpid in ("+sCorps+")"+ 
			           " union all "+
			           "select concat(rtrim(b.co_code),rtrim(a.de_code)) as pkcorp,a.corpid,a.deptid ,1 as nodetype,"+
			           " concat(rtrim(b.co_code),rtrim(a.de_code)) as nodecode,a.de_name as nodename,"+
			           " a.de_end as nodeend,(a.de_level+b.co_level) as nodelevel from ("+
			           " select corpid,deptid,de_code,de_name,de_end,de_level" +
			           " from bd_dept where "+
			           " deptid in (select d.deptid  from bd_usdept d "+
			           " where (d.userid=? "+
			           " or d.userid in (select groupid from bd_usgroup  "+
			           "  where  userid=? "+
			           "  and groupid in (select groupid from bd_group where mis="+mis+")))"+
			           " and d.mis="+mis+") "+
			           ") a"+
			           " left outer join bd_corp b on a.corpid=b.corpid) c order by nodecode";
			           System.out.println("sql:"+sql);
			     // The two user ids must follow the company ids because their placeholders come
			     // after the IN list in the SQL.
			     corpArgs.add(userid.trim());
			     corpArgs.add(userid.trim());
			     List list=getJdbcTemplate().query(sql,corpArgs.toArray(),new RowMapperResultReader(
	                           new CorpDeptRowMapper()));
			     return list;
			    }
			    else
			    {
			    	String corpid="";
			    	// With one company, the tree is only that company's departments, produced by
			    	// getSeleCorpDeptTree.
			    	corpid=((BdCorp)oprcorpList.get(0)).getCorpid().trim();
			    	return getSeleCorpDeptTree(userid,corpid,mis,fcbz);
			    }
			  }  	
		  }
			  /**
			   * Turns the user's departments in one company into BdTreeList nodes with nodetype 1
			   * and nodeid 0. Here nodecode is the bare department code, without the company
			   * prefix used in the multi-company tree. No company node is added. A null mis makes
			   * getOprDeptList return null, and so does an empty department list. deEnd and
			   * deLevel must not be null since intValue is called on them.
			   */
			  public List getSeleCorpDeptTree(String userid,
					  						  String corpid,
					  						  Short mis,
					  						  String fcbz)
			  { if ((userid==null)||(corpid==null)||(corpid.equals(""))) 
			    { return null;}
				 
			    List deptList=getOprDeptList(userid,corpid,mis,fcbz);
			    if ((deptList==null)||(deptList.size()<1))
				  {
				    return null;	  
				  }
			    List resultList=new ArrayList();
			    BdTreeList djBean = null;
			    BdDept deptbean=null;
			    Iterator it=deptList.iterator();
			    while(it.hasNext())
	 		     { deptbean=(BdDept)it.next();
				   djBean = new BdTreeList();
			       djBean.setCorpid(corpid);
			       djBean.setDeptid(deptbean.getDeptid());
			       djBean.setNodeid(0);
			       djBean.setNodetype(1);
			       djBean.setNodecode(deptbean.getDeCode());
			       djBean.setNodename(deptbean.getDeName());
			       djBean.setNodeend(deptbean.getDeEnd().intValue()); 
			       djBean.setNodelevel(deptbean.getDeLevel().intValue());
				   resultList.add(djBean); 
	 		    }	
			  
				return resultList;
			  }  
    
}
