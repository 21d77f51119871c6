/*
 * Builds HQL and SQL query text for news items from caller filters and runs it through the
 * injected OaNewsDAO, which setDao must supply before any other method is called. Most paged list
 * methods follow one pattern: assemble a condition string, run a count query, store the count with
 * setRowCount, then fetch the page with getPageObjHQL. saveFj rewrites a news item's attachment
 * rows, and remove deletes the entity, its linked flow file, its attachment files on disk and its
 * attachment and oa_news_pn rows. The render methods fetch the first page from a list method and
 * print HTML rows to a JspWriter, swallowing IOException. escapeLiteral and checkName process
 * values and field names before they are placed in query text.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.base.face.userRight;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.oa.DAO.OaNewsDAO;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.business.OaNewsManager;
import com.velrorix.oa.entity.OaNews;
import com.velrorix.oa.entity.OaNewsFj;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.fileManager;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;

/**
 * 新闻管理
 * 
 */

public   class    OaNewsManagerImpl     implements   OaNewsManager {

		/**
		 * Stays null until setDao runs. update, saveFj, remove and findByID read the field
		 * directly, while the other methods go through getDao().
		 */
		private OaNewsDAO dao = null ;
		
		private static Logger log = LogManager.getLogger(OaNewsManagerImpl.class);

		/**
		 * Returns every news entity, newest first, with no publish filter and no paging.
		 */
		public List getAll()
		{
			
			String listSql = "from OaNews f order by f.newsDate desc ";
			
			List list = getDao().getObjHQL(listSql);
			return	list ;
		}

		/**
		 * Trims and escapes the id, then returns the first matching entity. It returns null for a
		 * null id, a null result list or no match, and returns only the first row if several news
		 * items share a fileid.
		 */
		public OaNews findByFileID(String fileid)
		{
			if(fileid == null)
				return null ;
			String listSql =new StringBuilder( "from OaNews f where f.fileid='") .append( escapeLiteral(fileid.trim())).append( "'").toString();
			
			List list = getDao().getObjHQL(listSql);
			// Both a null list and an empty list lead to null.
			if(list == null) return null ;
			
			if(list.size() > 0)
				return  (OaNews)list.get(0) ;
			else
				return null ;
		}
		/**
		 * 文件相关文档列表
		 */
		public List getFjList(String newsid)
		{
			// Rows come back ordered by nrow, which saveFj numbers 1, 2, 3 and so on in the order
			// the entries were given.
			String listSql =new StringBuilder( "from OaNewsFj f where f.newsid='") .append( escapeLiteral(newsid)).append( "' order by f.nrow  ").toString();
			
			List list = getDao().getObjHQL(listSql);
			return	list ;
		}
		
		/**
		 * 按标题搜索
		 */ 
		public List getListByKey(String key,String keyword,PageObject pageobject)
		{
			// Searches published news on one field and returns one page ordered pinned-first and
			// then newest-first.
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			// The field filter is added only when key is non-null and keyword is not blank.
			// checkName lets "newsHead" through but throws IllegalArgumentException for "newsHead
			// or 1" because of the spaces.
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.") .append( checkName(key)).append( " like '%").append( escapeLiteral(keyword)).append( "%'").toString();
			}
			
			// The published filter is always appended, so with no keyword the condition reads "1=1
			// and f.fbflag=1".
			sqlCond =new StringBuilder( sqlCond).append( " and f.fbflag=1").toString();
			
			// The fetch joins load each row's user and column, which the render methods read
			// through getBdUser and related getters.
			listSql = "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where " + sqlCond;
			listSql +=  "  order by f.istop desc,f.newsDate desc" ;
			// The count query reuses the same condition without the fetch joins, so the total it
			// reports matches the rows the list query can page through.
			countSql = "select count(*) from OaNews f where  " + sqlCond;
	
			List countList = getDao().getObjHQL(countSql);	
			// The code expects the count query to return a one-element list holding an Integer.
			int count = ((Integer)countList.get(0)).intValue(); 		

			// The total is stored before the page is fetched. Every paged method here keeps this
			// order.
			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		
		/**
		 * 查询
		 */ 
		class     NewsRowMapper     implements      RowMapper
		{
			public Object  mapRow(ResultSet rs, int index) throws SQLException  {
				OaNews news=new OaNews();    
				news.setNewsid(new String(rs.getString("newsid")));           
				news.setNewsHead(rs.getString("news_head"));
				news.setNewsDate(rs.getDate("news_date"));           
				return  news;
			}
		}
		/**
		 * Raw SQL search that unions three visibility branches over oa_news joined to bd_func,
		 * then returns the matching news ordered by date with only id, head and date set.
		 */
		public List getSearchList(String corpid,String key,String keyword,BdUser userbean)
		{
			
			String listSql = null;
			// Only these two property names are translated to column names. Any other key is
			// passed to checkName unchanged and must already be a column name, for example
			// "newsHead" becomes "news_head".
			if(key.equals("newsHead"))
				key ="news_head" ;
			if(key.equals("newsText"))
				key ="news_text" ;
//			按栏目：0 全部；1 按企业；2 按部门，公开(fc=0)的信息
			String cond1 = "1=1";
			
			// The optional corp filter uses alias a, so it applies inside each union branch and
			// not to the outer f.
			if(corpid != null && !corpid.trim().equals(""))
				 cond1 =new StringBuilder( " a.corpid='") .append( escapeLiteral(corpid)).append( "'").toString();
				
			// Apostrophes are replaced by a full-width quote instead of being doubled. The text
			// searched for therefore differs from the input, so "it's" is matched as "it‘s".
			keyword =keyword.replaceAll("'", "‘") ;
			listSql = "select f.newsid,f.news_head,f.news_date from oa_news f where f.newsid in";
			// Branch fu_type=0 takes public, published news in any unit. The next branch restricts
			// fu_type=1 to the user's corp, and the last restricts fu_type=2 to the user's
			// department.
			listSql +=new StringBuilder( " (select a.newsid from oa_news a ,bd_func b where a.") .append( checkName(key)).append( " like '%").append( keyword).append( "%' ").toString(); 
			listSql +=" and b.fu_type=0 and b.fc=0 and a.fbflag=1  and a.funcid=b.funcid and ";
			listSql +=new StringBuilder( cond1).append( " union all ").toString() ;
			listSql +=new StringBuilder( "  select a.newsid from oa_news a ,bd_func b where a.").append( checkName(key)).append( " like '%").append( keyword).append( "%' ").toString(); 
			listSql +=" and b.fu_type=1 and b.fc=0 and a.fbflag=1 and a.funcid=b.funcid and a.corpid='";
			// The user's corp id is read through the bean's department and then its corp and is
			// trimmed, so userbean must have both objects loaded.
			listSql +=new StringBuilder( userbean.getBdDept().getBdCorp().getCorpid().trim()).append( "' and  ").append( cond1).append( " union all ").toString() ;
			listSql +=new StringBuilder( " select a.newsid from oa_news a ,bd_func b where a.").append( checkName(key)).append( " like '%").append( keyword).append( "%' ").toString(); 
			listSql +=" and b.fu_type=2 and b.fc=0 and a.fbflag=1 and a.funcid=b.funcid and   a.deptid='";
			listSql +=new StringBuilder( userbean.getBdDept().getDeptid().trim()).append( "' and ").append( cond1).append( ") order by f.news_date desc").toString();	
			
			// RowMapperResultReader runs NewsRowMapper once per row and collects the resulting
			// OaNews objects into the returned list.
			List  list = getDao().getJdbcTemplate().query(listSql,new RowMapperResultReader(new NewsRowMapper()));
		
			return	list ;
		}
		/**
		 * Public variant with no user context. It keeps only the fu_type=0 branch and also
		 * requires fu_type2=0 and fu_authorize=0 on the column.
		 */
		public List getSearchListPub(String corpid,String key,String keyword)
		{
			
			String listSql = null;
			if(key.equals("newsHead"))
				key ="news_head" ;
			if(key.equals("newsText"))
				key ="news_text" ;
					
				String cond1 = "1=1";
				
				if(corpid != null && !corpid.trim().equals(""))
					 cond1 =new StringBuilder( " a.corpid='") .append( escapeLiteral(corpid)).append( "'").toString();

				keyword =keyword.replaceAll("'", "‘") ;
				listSql = "select f.newsid,f.news_head,f.news_date from oa_news f where f.newsid in";
				listSql +=new StringBuilder( " (select a.newsid from oa_news a ,bd_func b where a.") .append( checkName(key)).append( " like '%").append( keyword).append( "%' ").toString(); 
				listSql +=" and b.fu_type=0 and b.fc=0 and a.fbflag=1 and a.funcid=b.funcid ";
				listSql +=" and b.fu_type2=0 and b.fu_authorize=0 and ";
				listSql +=new StringBuilder( cond1).append( ") order by f.news_date desc").toString();	
				List	list = getDao().getJdbcTemplate().query(listSql,new RowMapperResultReader(new NewsRowMapper()));
				
				return	list ;
		}
		/**
		 * 按标题搜索栏目
		 */ 
		public List getListOwnByKey(String fucode,String key,String keyword,PageObject pageobject,String userid)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			// Overwrites the initial "1=1", so the author filter is always present.
			sqlCond =new StringBuilder( "f.bdUser.userid='") .append( escapeLiteral(userid)).append( "'  and f.bdFunc.fc=0").toString();
			if(key != null && keyword.trim().length() >0)
			{
			  	sqlCond =new StringBuilder( sqlCond).append( " and f.").append( checkName(key)).append( " like '%").append( escapeLiteral(keyword)).append( "%' ").toString();
			}
				
			// The column code is matched as a substring, not a prefix. For example "01" matches
			// both "0101" and "1012".
			if(fucode != null && !fucode.trim().equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.bdFunc.fuCode like '%") .append( escapeLiteral(fucode.trim())).append( "%' ").toString();
			
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ").append( sqlCond).toString();
			
			listSql += "  order by f.newsDate desc";
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		/**
		 * 取当前新闻栏目下的图片新闻
		 */ 
		public List getPictNewsList(PageObject pageobject,String fucode)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			
			sqlCond =new StringBuilder( "f.bdFunc.fuCode='") .append( escapeLiteral(fucode.trim())).append( "'").toString();
			
			// saveFj upper-cases the stored type, so for rows it writes, only the upper-case
			// entries in this list can match.
			sqlCond =new StringBuilder( sqlCond).append( " and f.newsid in (select b.newsid from OaNewsFj b where ")
					.append( " b.fjType in('jpg' ,'bmp','png','gif','peg','JPG','BMP','PNG','GIF','JPEG'))").toString();
			
			sqlCond =new StringBuilder( sqlCond).append( " and f.fbflag=1 ").toString();
			
			listSql ="from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where " + sqlCond;
			listSql += "  order by f.newsDate desc";
			countSql ="select count(*) from OaNews f  where   " + sqlCond;	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		/**
		 * 按标题搜索栏目
		 */ 
		public List getListByFuncKey(String corpid,String key,String keyword,PageObject pageobject,String fucode,short fbflag)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			if(fucode == null) return null;
			sqlCond =new StringBuilder( "f.bdFunc.fuCode='") .append( escapeLiteral(fucode.trim())).append( "'").toString();
			// Only the exact empty string skips the corp filter. A blank-but-not-empty corpid
			// still adds a filter.
			if(corpid != null && !corpid.equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.corpid='") .append( escapeLiteral(corpid)).append( "'").toString();
			
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( sqlCond).append( " and f.") .append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			if(fbflag >0)
				sqlCond = sqlCond + " and f.fbflag=1";
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ") .append( sqlCond).toString();
			listSql += "  order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}		
		/**
		 * 按栏目编码搜索，只取用户有读权限或公开的栏目；fucode为空时按"xx"查找
		 */ 
		public List getListByFunc(String userid,String corpid,String key,String keyword,PageObject pageobject,String fucode)
		{
			String listSql = null;
			String countSql = null;
			if(fucode == null) fucode ="xx" ;
			// All values are escaped or checked once at the start, so the appends below use the
			// processed variables directly.
			fucode = escapeLiteral(fucode);
			userid = escapeLiteral(userid);
			corpid = escapeLiteral(corpid);
			key = checkName(key);
			keyword = escapeLiteral(keyword);
			// A column qualifies if any group permission row with qxread=1 belongs to one of the
			// user's groups, or has groupid equal to the user id itself, or if the column has
			// fuAuthorize=0 and fuType2=0. The user-id match lets a permission row hold a user id
			// where a group id would go.
			String sqlCond =new StringBuilder( "f.bdFunc.fuCode like '").append( fucode.trim()).append( "%' and (").append( "f.bdFunc.funcid ").append( " in ") 
			.append( " (select e.bdFunc.funcid  from BdGroupqx e ")  
			.append( " where e.qxread=1 and (e.groupid ")
			.append( " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='").append( userid).append( "') or e.groupid='").append( userid).append( "'))")
			.append( "  or (f.bdFunc.fuAuthorize=0 and f.bdFunc.fuType2=0)) ").toString();
			// escapeLiteral returns null for null, so a null corpid is skipped here as well as an
			// empty one.
			if(corpid != null && !corpid.equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.corpid='") .append( corpid).append( "'").toString();
			
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond +=new StringBuilder( " and  f.").append( key).append( " like '%") .append( keyword).append( "%'").toString();
			}
			sqlCond =new StringBuilder( sqlCond).append( " and f.fbflag=1 ").toString();
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ")
			.append( sqlCond).toString();
			listSql += "   order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		/**
		 * 按标题搜索栏目，包括下级栏目
		 */ 
		public List getListByFuncKeyIncChd(String key,String keyword,PageObject pageobject,String fucode)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.") .append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			// The appended text starts with " and", which works because sqlCond is either "1=1" or
			// a keyword condition at this point.
			sqlCond +=new StringBuilder( " and f.bdFunc.fuCode like '").append( escapeLiteral(fucode.trim())).append( "%' ").toString();
			sqlCond = sqlCond + " and f.fbflag=1 ";
			
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ").append( sqlCond).toString();
			listSql += "  order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		/**
		 * 按标题搜索栏目，包括下级栏目，只取置顶的
		 */ 
		public List getListByFuncKeyIncChdTop(String key,String keyword,PageObject pageobject,String fucode)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.").append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			// Only pinned rows (istop=1) are kept, so the istop term in the ordering makes no
			// difference and date alone decides the order.
			sqlCond +=new StringBuilder( " and f.bdFunc.fuCode like '").append( escapeLiteral(fucode.trim())).append( "%' and istop=1").toString();
			sqlCond = sqlCond + " and f.fbflag=1 ";
			
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ").append( sqlCond).toString();
			listSql += "   order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}
		/**
		 * 按标题搜索栏目，包括下级栏目，只取不置顶的
		 */ 
		public List getListByFuncKeyIncChdNoTop(String key,String keyword,PageObject pageobject,String fucode)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.").append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			// Only unpinned rows (istop=0) are kept, so this complements getListByFuncKeyIncChdTop
			// for the same column prefix.
			sqlCond +=new StringBuilder( " and f.bdFunc.fuCode like '").append( escapeLiteral(fucode.trim())).append( "%' and istop=0").toString();
			sqlCond = sqlCond + " and f.fbflag=1 ";
			
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ").append( sqlCond).toString();
			listSql += "   order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}		
		
		/**
		 * 按标题搜索栏目查找本部门的
		 */ 
		public List getListByDeptFuncKey(String key,String keyword,PageObject pageobject,String fucode,String deptid)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			// A null deptid is turned into "" so the department check below skips it.
			if(deptid == null) deptid = "";
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.").append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			if(fucode !=null && !fucode.equals(""))  
				sqlCond =new StringBuilder( sqlCond).append( " and f.bdFunc.fuCode like '").append( escapeLiteral(fucode.trim())).append( "%' ").toString();
			if( deptid != null && !deptid.equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.deptid='") .append( escapeLiteral(deptid)).append( "'").toString();
			sqlCond = sqlCond + " and f.fbflag=1 ";
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ") .append( sqlCond).toString();
			listSql += "   order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}		
		/**
		 * 按标题搜索栏目查找本企业的
		 */ 
		public List getListByCorpFuncKey(String key,String keyword,PageObject pageobject,String fucode,String corpid)
		{
			String listSql = null;
			String countSql = null;
			String sqlCond = "1=1";
			if(corpid ==null) corpid = "";
			if(key != null && keyword.trim().length() >0)
			{
					sqlCond =new StringBuilder( "f.").append( checkName(key)).append( " like '%") .append( escapeLiteral(keyword)).append( "%'").toString();
			}
			if(fucode !=null && !fucode.equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.bdFunc.fuCode like '").append( escapeLiteral(fucode.trim())).append( "%' ").toString();
			if( corpid != null && !corpid.equals(""))
				sqlCond =new StringBuilder( sqlCond).append( " and f.corpid='") .append( escapeLiteral(corpid)).append( "'").toString();
			sqlCond = sqlCond + " and f.fbflag=1 ";
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ") .append( sqlCond).toString();
			listSql += "  order by f.istop desc,f.newsDate desc";
			 
			countSql =new StringBuilder( "select count(*) from OaNews f  where ").append( " ").append( sqlCond).toString();	
			List countList = getDao().getObjHQL(countSql);	
			int count = ((Integer)countList.get(0)).intValue(); 		

			pageobject.setRowCount(count);
			
			return  getDao().getPageObjHQL(listSql,pageobject); 
		}		

		/**
		 * Passes the given news entity straight to the DAO. The parameter named Corp holds an
		 * OaNews.
		 */
		public void update(OaNews Corp)
		{
			this.dao.updateObject(Corp);
		}
		
		/*
		保存附件
		*/
		public void saveFj(String newsid ,String files)
		{
			//首先将原有的附件删除
				String sql =new StringBuilder( "delete from oa_news_fj where newsid='") .append( escapeLiteral(newsid)).append( "'").toString();
				// Existing rows are deleted first, so saving the same list again does not
				// duplicate it. An empty files string leaves the item with no attachments.
				dao.getJdbcTemplate().execute(sql);
			
				int sepIndex =0;
		        String separator = new String(";");
		        // The loop runs while a separator is found after position 0. Text after the last
		        // ';' is ignored, and an entry that starts with ';' ends the loop.
		        sepIndex = files.indexOf(separator);
		        
		        Integer nrow = 1 ;
		        String fjid = "";

		        // 每个附件为 名称|路径|类型|大小，以分号结尾
		        while(sepIndex > 0 ){
		        	fjid = "";
					
		        	// Each attachment gets a fresh id from IdFactory with the "OAFJ" prefix.
		        	fjid = IdFactory.getID("OAFJ");
		        	
		          	String afile = files.substring(0,sepIndex);
		          	files = files.substring(sepIndex+1,files.length());
		          	
		          	// The '|' is escaped because split takes a regex. An entry with fewer than
		          	// four fields throws ArrayIndexOutOfBoundsException at the insert.
		          	String array[] = afile.split("\\|");
		          	
					sql = "insert into oa_news_fj (nrow,newsid,fjid,fj_name,fj_path,fj_type,fj_size) values(?,?,?,?,?,?,?)";
					
		            // The type is upper-cased here, which getPictNewsList's upper-case extension
		            // list matches.
		            dao.getJdbcTemplate().update(sql, new Object[] { nrow, newsid, fjid, array[0], array[1], array[2].toUpperCase(), array[3] });
		            sepIndex = files.indexOf(separator);
		            nrow = nrow+1 ;
			    }
		}
		
		/**
		 * For each id in turn: read its attachments, load and remove the entity, remove its linked
		 * flow file, delete the attachment files, then delete its attachment and oa_news_pn rows.
		 * A null or empty list does nothing.
		 */
		public void remove(List idList,HttpServletRequest request) throws DaoException, RefrenceException {	


				if(idList ==null || idList.size() <1) return ;
				Iterator it = idList.iterator();
				while(it.hasNext())
				{
					 
					  // toString lets the list hold any element type whose string form is the news
					  // id.
					  String id =(String)(  it.next().toString() ) ;
					  //删除文档的附件
					  List fjlist = this.getFjList(id);
					  OaNews Corp = (OaNews)dao.findByID(id) ;
					  String fileid = "";
					  if(Corp != null){
					  		// The fileid is trimmed, and a blank value means no flow file is
					  		// removed.
					  		fileid = Corp.getFileid() == null?"":Corp.getFileid().trim();
					  }
					  try{
						  	dao.removeObject( Corp);
						  	if(!fileid.equals("")){
								// The flow-file manager is fetched from Spring by bean name and
								// given a one-element list holding this item's fileid.
								OaFlowFileManager   fileMga=(OaFlowFileManager)SpringHelper.getBean("oaFlowFileManager");
								List<String>  li_file = new  ArrayList<String> ( 1 );
								li_file.add(new String(fileid)) ;
								fileMga.remove(li_file,request) ;
						  	}
					  }catch(Exception e)
					  {
					  		// A failure in entity or flow-file removal becomes an unchecked
					  		// RuntimeException carrying the original message. It stops the loop
					  		// before this id's files and rows are deleted.
					  		throw new    RuntimeException(e.getMessage());	
					  }
					  if(fjlist !=null && fjlist.size() >0)
					  {
						 // 删除文件
							Iterator it_fj = fjlist.iterator() ;
							while(it_fj.hasNext())
							{	
								OaNewsFj  fjbean = (OaNewsFj)it_fj.next() ;
								// The trimmed stored path is handed to fileManager together with
								// the request to delete the physical file.
								String fjpath = fjbean.getFjPath().trim() ;
								//删除实际文件
								fileManager.deleteFile(request,fjpath) ;
							}
					 }
					  String sql = null;
					  // Both attachment rows and photo rows are keyed by newsid, so each needs its
					  // own delete statement.
					  sql =new StringBuilder( "delete from oa_news_fj where newsid='") .append( escapeLiteral(id)).append( "'").toString();
					  dao.getJdbcTemplate().execute(sql);
					  //删除相片
					  sql =new StringBuilder( "delete from oa_news_pn where newsid='") .append( escapeLiteral(id)).append( "'").toString();
					  dao.getJdbcTemplate().execute(sql);
				}
		}

		
		/**
		 * Doubles each single quote so the value stays inside its quoted literal, for example
		 * O'Neil becomes O''Neil. A null value is returned as null.
		 */
		private static String escapeLiteral(String value)
		{
			return value == null ? null : value.replace("'", "''");
		}

		/**
		 * Accepts only letters, digits, '_' and '.', so "bdUser.usName" passes. Any other
		 * character throws IllegalArgumentException, and null is returned unchanged.
		 */
		private static String checkName(String name)
		{
			if(name != null)
			{
				for(int i = 0; i < name.length(); i++)
				{
					char c = name.charAt(i);
					// Character.isLetterOrDigit also accepts non-Latin letters, so Chinese
					// characters pass this check.
					if(!Character.isLetterOrDigit(c) && c != '_' && c != '.')
						throw new IllegalArgumentException("invalid field name: " + name);
				}
			}
			return name;
		}

		public OaNewsDAO getDao() {
			return dao;
		}

		public void setDao(OaNewsDAO dao) {
			this.dao = dao;
		}

		/**
		 * Looks up by primary key through the DAO, unlike findByFileID, which queries on the
		 * fileid field.
		 */
		public OaNews findByID(String id)
		{
			return 	(OaNews)dao.findByID(id) ;
		}
		/**
		 * 新闻列表显示，日期跟在标题后
		 */ 
		public void getNmListHD_n(String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out,int flag)
		{
	    	
	           try{
	           	
               	// The table is opened before the checks, so each error message below also closes
               	// it.
               	out.println("<TABLE name=tableFrame BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;

               	String strGif = "/images/tb_x_b.jpg" ;
               	
               	// A non-zero nGif picks a numbered icon, for example 3 gives /images/wgt_3.gif.
               	if(nGif != 0)
               		strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
               	
                	String strClassName = "nm_td";
                	
                	if( nHx== 1) strClassName = "nm_td_x" ;
						String keyword = "";
						String key = "";
						PageObject pageObject = new PageObject();
						
				       	BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager") ;
				      String seeType ="seepub" ;
					   // flag 1 links to the seepub view, and any other value links to the see
					   // view.
					   if(flag != 1)   //内网
						   seeType ="see" ;
					   
                       // The page size is nRows and the page is the first, so the list call
                       // returns the first nRows items.
                       pageObject.setPageSize(nRows);
                       pageObject.setPageCurrent(1);
                       
                       BdFunc  funcbean = funcMga.findByCode( strFunc_Code) ;
                       
                       if(funcbean == null)
                       {
                       		out.println("<tr><td align='center'>指定栏目不存在！</td></tr></table>");
                       		return ;
                       }
                       Short  fuAuthorize = funcbean.getFuAuthorize() ;
                       
                       // Any non-zero fuAuthorize prints an access message and ends the table
                       // without running the news query.
                       if(fuAuthorize.shortValue() != 0)
                       {
                       		out.println("<tr><td align='center'>非公开信息，不能访问！</td></tr></table>");
                       		return ;
                       }
                       OaNews  newsbean = null ;
                       Calendar cal = Calendar.getInstance();
					   // The list includes child columns and already puts pinned items first.
					   List newsList = this.getListByFuncKeyIncChd(key,keyword,pageObject,strFunc_Code);
					   if(newsList !=null && newsList.size() > 0)
					   {
							Iterator it = newsList.iterator();
							          		
							while(it.hasNext()) 
           					{
							 	newsbean = (OaNews)it.next() ;
							 	
	                       		out.print("<tr height='22'><td align='center' valign='middle'  width='10%'>") ;
								out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' /></td>").toString());
								out.print("<td   width='90%'> &nbsp;") ;
								// The head is escaped with outXML for both the title attribute and
								// the visible text.
								out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
								           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
								           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
								// A head longer than nCols is cut and given an ellipsis. For
								// example, with nCols 10 a 14-character head shows its first 10
								// characters followed by "…", and escaping happens after the cut.
								if(newsbean.getNewsHead().trim().length() > nCols)
								{
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim().substring(0,nCols)));
									out.print("…" ) ;
								}else	
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
									
								java.util.Date date = newsbean.getNewsDate();	
								// Date.getMonth is zero-based, hence the +1, so 5 March prints as
								// (3-5).
								out.print(new StringBuilder( "(").append( date.getMonth() + 1)
				                	   				   .append( "-")
				                	   				   .append( date	.getDate())
				                	   				   .append( ")").toString());
								out.print("</a>");
								
								// Compares the current calendar with the news date to mark items
								// dated today. getYear counts from 1900, and both month values are
								// zero-based.
								if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
									cal.get(Calendar.MONTH) == date.getMonth() &&
									cal.get(Calendar.DATE) == date.getDate()) {
									out.print("<img border='0'   src='/images/new.gif'>");
								}
								out.print("</td>");
								
								
								out.print("</tr>");
	
							}
						} 
						out.print("</table>");
		                newsList = null ;
	            } catch (java.io.IOException e) 
	            {
	                    
	            } 

		}
		
		
		
		/***
		 * 带时期的
		 */   
		public void getNmListHD(String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out,int flag)
		{
			String keyword = "";
			String key = "";
			PageObject pageObject = new PageObject();
			
			pageObject.setPageSize(nRows);
			pageObject.setPageCurrent(1);
			List newsList = this.getListByFuncKeyIncChd(key,keyword,pageObject,strFunc_Code);
			
			getNmListHD_outHtml(newsList, strFunc_Code, nRows, nCols, nHx, nGif, out,flag);
		}
		
		/**
		 * 置顶的新闻
		 */ 
		public void getNmListTopHD(String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out,int flag)
		{
			String keyword = "";
			String key = "";
			PageObject pageObject = new PageObject();
			pageObject.setPageSize(nRows);
			pageObject.setPageCurrent(1);
			List newsList = this.getListByFuncKeyIncChdTop(key,keyword,pageObject,strFunc_Code);
			
			getNmListHD_outHtml(newsList, strFunc_Code, nRows, nCols, nHx, nGif, out,flag);
		}
		
		/**
		 * 不置顶的新闻
		 */ 
		public void getNmListNoTopHD(String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out,int flag)
		{
			String keyword = "";
			String key = "";
			PageObject pageObject = new PageObject();
			pageObject.setPageSize(nRows);
			pageObject.setPageCurrent(1);
			List newsList = this.getListByFuncKeyIncChdNoTop(key,keyword,pageObject,strFunc_Code);
			
			getNmListHD_outHtml(newsList, strFunc_Code, nRows, nCols, nHx, nGif, out,flag);
		}
		
		
		/**
		 * Shared renderer for the three list variants. It performs the same column and fuAuthorize
		 * checks as getNmListHD_n but prints the date in its own 15% cell.
		 */
		private void getNmListHD_outHtml(List newsList,String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out,int flag)
		{

	           try{
	           	
               	out.println("<TABLE name=tableFrame BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;

               	String strGif = "/images/tb_x_b.jpg" ;
               	if(nGif != 0)
               		strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
               	
                	String strClassName = "nm_td";
                	
                	if( nHx== 1) strClassName = "nm_td_x" ;

                    BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager") ;
                    String seeType = "seepub";
                    if(flag != 1)   //内网
                    	seeType = "see";
                    
                    BdFunc  funcbean = funcMga.findByCode(strFunc_Code);
                    
                    if(funcbean == null)
                    {
                    		out.println("<tr><td align='center'>指定栏目不存在！</td></tr></table>");
                    		return ;
                    }
                    Short  fuAuthorize = funcbean.getFuAuthorize() ;
                    
                    // Rejects columns with a non-zero fuAuthorize even though the list was already
                    // fetched by the caller.
                    if(fuAuthorize.shortValue() != 0)
                    {
                    		out.println("<tr><td align='center'>非公开信息，不能访问！</td></tr></table>");
                    		return ;
                    }
                    OaNews  newsbean = null ;
                    Calendar cal = Calendar.getInstance();
					   if(newsList !=null && newsList.size() > 0)
					   {
							Iterator it = newsList.iterator();
							          		
							while(it.hasNext()) 
           					{
							 	newsbean = (OaNews)it.next() ;
							 	
	                       		out.print("<tr height='22'><td align='center' valign='middle'  width='10%'>") ;
								out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' /></td>").toString());
								out.print("<td   width='75%'> &nbsp;") ;
								out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
								           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
								           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
								if(newsbean.getNewsHead().trim().length() > nCols)
								{
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim().substring(0,nCols)));
									out.print("…" ) ;
								}else	
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
								//显示时间	
								java.util.Date date = newsbean.getNewsDate();	
								out.print("</a>");
								
								// Marks items dated today in the same way as getNmListHD_n.
								if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
									cal.get(Calendar.MONTH) == date.getMonth() &&
									cal.get(Calendar.DATE) == date.getDate()) {
									out.print("<img border='0'   src='/images/new.gif'>");
								}
								out.print("</td>");
								
								out.print("<td  width='15%'>");
								// Prints the month and day in the third cell, for example (3-5).
								out.print(new StringBuilder( "(").append( date.getMonth() + 1)
								   	   				   .append( "-")
								   	   				   .append( date	.getDate())
								   	   				   .append( ")").toString());
								out.print("</td>");
								out.print("</tr>");
	
							}
							newsList = null ;
						} 
						out.print("</table>");
	            } catch (java.io.IOException e) 
	            {
	                    
	            } 

		}
		
		/**
		 * 信息列表
		 * userid    帐号
		 * nRows 显示的条数
		 * nCols 显示的字符的长度
		 * sStyle 显示样式，第一位为前面的样式，第二位为1时用nm_td_x样式
		 * nGif   图标编号
		 */	  
		public void getMessList(String userid,String strFunc_Code,int nRows,int nCols,String sStyle,int nGif,JspWriter out)
		{
			String keyword = "";
			String key = "";
			// A right below 1 prints a no-access table and returns before any query runs.
			int nReadRight = userRight.getRightRead(userid,strFunc_Code) ;
			if(nReadRight < 1)
			{
				try{
               		out.println("<TABLE  BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;
               		out.println("<tr><td align='center'>无该信息栏访问权限！</td></tr></table>");
					
				}catch(IOException e){ }
				return ;
			}
			
			PageObject pageObject = new PageObject();
			
			pageObject.setPageSize(nRows);
			pageObject.setPageCurrent(1);
			// The list is fetched before the table is opened, unlike the render methods that open
			// the table first.
			List newsList = this.getListByFuncKeyIncChd(key,keyword,pageObject,strFunc_Code);
	
				try{
       		out.println("<TABLE  BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;

       	   	String strGif = "/images/tb_x_b.jpg" ;
       	
		    if(nGif != 0)
		    	strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
		    	if(sStyle == null) sStyle ="" ;
			    String endStyle = "0" ; //表示后面的显示样式
			    String firstStyle = "0" ; //表示前面的显示样式
			    // The style is trimmed and needs at least two characters, so "21" gives firstStyle
			    // "2" and endStyle "1". Shorter values keep both at "0".
			    if(sStyle.trim().length() >= 2)
			    {
			    	firstStyle = sStyle.trim().substring(0,1) ;
			    	endStyle = sStyle.trim().substring(1,2) ;
			    }
        	String strClassName = "nm_td";
        
        	if( endStyle.equals("1")) strClassName = "nm_td_x" ;
           BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager") ;
       		// Always uses the see view, because read access has already been checked.
       		String seeType = "see" ;
           BdFunc  funcbean = funcMga.findByCode(strFunc_Code);
           
           if(funcbean == null)
           {
           		out.println("<tr><td align='center'>指定栏目不存在！</td></tr></table>");
           		return ;
           }
			OaNews  newsbean = null ;
            Calendar cal = Calendar.getInstance();
			if(newsList !=null && newsList.size() > 0)
				{
					Iterator it = newsList.iterator();
					          		
					while(it.hasNext()) 
         					{
					 	newsbean = (OaNews)it.next() ;
            			out.print(new StringBuilder( "<tr height='22'><td align='center' class='").append(  strClassName).append( "' valign='middle'  width='10%'>").toString());
						out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' /></td>").toString());
						
						// firstStyle "1" uses a single 90% cell. Every other value leaves room for
						// the 15% side cell.
						if(firstStyle.equals("1"))
							out.print(new StringBuilder( "<td   width='90%'  class='").append(  strClassName).append( "'> &nbsp;").toString()) ;
						else
							out.print(new StringBuilder( "<td   width='75%'  class='").append(  strClassName).append( "'> &nbsp;").toString()) ;							
							
						out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
						           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
						           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
						
						if(newsbean.getNewsHead().trim().length() > nCols)
						{
							out.print( stringConvert.outXML(newsbean.getNewsHead().trim().substring(0,nCols)));
							out.print("…" ) ;
						}else	
							out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
						java.util.Date date = newsbean.getNewsDate();	
							//新闻显示时间
						if(firstStyle.equals("1") || firstStyle.equals("2"))
						out.print(new StringBuilder( "(")
								.append(  date.getMonth() + 1).append( "-")
   	   				               		   .append(  date	.getDate()).append( ")").toString());

						out.print("</a>");
						
						if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
							cal.get(Calendar.MONTH) == date.getMonth() &&
							cal.get(Calendar.DATE) == date.getDate()) {
							out.print("<img border='0'   src='/images/new.gif'>");
						}
						out.print("</td>");
						//新闻的时间和简单信息
					
						if(firstStyle.equals("0") || firstStyle.equals("2"))
						{	
							out.print(new StringBuilder( "<td  width='15%' class='").append(  strClassName).append( "'>").toString());
							if(firstStyle.equals("0"))
								out.print(new StringBuilder( "[")
	   				            		   .append(  date.getMonth() + 1).append( "-")
	   				            		   .append(  date.getDate()).append( "]").toString());
							else
								out.print(new StringBuilder( "[").append(  stringConvert.outXML(newsbean.getBdUser().getUsName().trim())).append( "]").toString());
							out.print("</td>");
						}
						out.print("</tr>");
						
	
					}
		           newsList = null;
					
				}
					out.print("</table>");
	      }catch(IOException e){  }
		}
		

		/**
		 *  按用户来显示
		 * 
		 */ 
		
		public void getNmListByUser(String userid,String strFunc_Code,int nRows,int nCols,int nHx,int nGif,JspWriter out)
		{

	           try{
	           	
               	out.println("<TABLE name=tableFrame BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;

               	String strGif = "/images/tb_x_b.jpg" ;
               	
               	if(nGif != 0)
               		strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
               	
                	String strClassName = "nm_td";
                	
                	if( nHx== 1) strClassName = "nm_td_x" ;

						String keyword = "";
						String key = "";
						PageObject pageObject = new PageObject();
						
				       	BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager") ;
				      				       	
						String seeType ="see" ;
						
                       pageObject.setPageSize(nRows);
                       pageObject.setPageCurrent(1);
                       
                       BdFunc  funcbean = funcMga.findByCode(strFunc_Code) ;
                       
                       if(funcbean == null)
                       {
                       		out.println("<tr><td align='center'>指定栏目不存在！</td></tr></table>");
                       		return ;
                       }
                       
                       OaNews  newsbean = null ;
                       Calendar cal = Calendar.getInstance();
					   // Passing "" as corpid makes getListByFunc skip the corp filter.
					   List newsList = this.getListByFunc(userid,"",key,keyword,pageObject,strFunc_Code);
					   if(newsList !=null && newsList.size() > 0)
					   {
							Iterator it = newsList.iterator();
							          		
							while(it.hasNext()) 
           					{
							 	newsbean = (OaNews)it.next() ;
							 	
	                       		out.print("<tr height='22'><td align='center' valign='middle'  width='10%'>") ;
								out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' /></td>").toString());
								out.print("<td   width='75%'> &nbsp;") ;
								out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
								           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
								           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
								if(newsbean.getNewsHead().trim().length() > nCols)
								{
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim().substring(0,nCols)));
									out.print("…" ) ;
								}else	
									out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
									
								java.util.Date date = newsbean.getNewsDate();	
								out.print("</a>");
								
								if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
									cal.get(Calendar.MONTH) == date.getMonth() &&
									cal.get(Calendar.DATE) == date.getDate()) {
									out.print("<img border='0'  src='/images/new.gif'>");
								}
								out.print("</td>");
								
								out.print("<td  width='15%' align=right>");
								out.print(new StringBuilder( String.valueOf( date.getMonth() + 1))
				                	   				   .append( "-")
				                	   				   .append( date	.getDate()).toString());
								out.print("</td>");
								out.print("</tr>");
	
							}
			                newsList = null ;
						} 
						out.print("</table>");
	            } catch (java.io.IOException e) 
	            {
	                    
	            } 

		}
		
		/**
		 * Prints the items one after another with no table, separated by two non-breaking spaces.
		 * Missing or non-public columns print plain text messages.
		 */
		public void getNmListHr(String strFunc_Code,int nRows,int nGif,JspWriter out,int flag) // 水平显示
		{

	           try{
	           	
               	String strGif = "/images/tb_x_b.jpg" ;
               	
               	if(nGif != 0)
               		strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
               	
						String keyword = "";
						String key = "";
						PageObject pageObject = new PageObject();
						
				       	BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager") ;
						
						String seeType ="seepub" ;
						if(flag != 1)   //内网
							seeType ="see" ;
						
                       pageObject.setPageSize(nRows);
                       pageObject.setPageCurrent(1);
                       
                       BdFunc  funcbean = funcMga.findByCode( strFunc_Code) ;
                       
                       if(funcbean == null)
                       {
                       		out.println("指定栏目不存在！");
                       		return ;
                       }
                       
                       Short  fuAuthorize = funcbean.getFuAuthorize() ;
                       
                       if(fuAuthorize.shortValue() != 0)
                       {
                       		out.println("非公开信息，不能访问！");
                       		return ;
                       }
                       
                       OaNews  newsbean = null ;
                       Calendar cal = Calendar.getInstance();
					   List newsList = this.getListByFuncKeyIncChd(key,keyword,pageObject,strFunc_Code);
					   if(newsList !=null && newsList.size() > 0)
					   {
						Iterator it = newsList.iterator();
						          		
						while(it.hasNext()) 
       					{
						 	newsbean = (OaNews)it.next() ;
						 	
							out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' />").toString());
							out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
							           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
							           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
							
							// The full head is printed with no nCols truncation.
							out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
								
							java.util.Date date = newsbean.getNewsDate();	
							out.print(new StringBuilder( "(").append( date.getMonth() + 1)
			                	   				   .append( "-")
			                	   				   .append( date	.getDate())
			                	   				   .append( ")").toString());
							out.print("</a>");
							if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
								cal.get(Calendar.MONTH) == date.getMonth() &&
								cal.get(Calendar.DATE) == date.getDate()) {
								out.print("<img border='0'   src='/images/new.gif'>");
							}
							out.print("&nbsp;&nbsp;");

						}
					} 
		                newsList = null ;
	            } catch (java.io.IOException e) 
	            {
	                    
	            } 

		}
		//按用户读权限显示最新信息
		public void getNewMessList(String userid,int nRows,int nCols,String sStyle,int nGif,JspWriter out)
		{
			PageObject pageObject = new PageObject();
			
			pageObject.setPageSize(nRows);
			pageObject.setPageCurrent(1);
				
		     String sqlCond =new StringBuilder( "f.bdFunc.funcid in (select e.bdFunc.funcid  from BdGroupqx e ") .append( " where e.qxread=1 and (e.groupid ")
		         	.append( " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='").append( escapeLiteral(userid)).append( "')").append( " or e.groupid='").append( escapeLiteral(userid)).append( "'))")
		             .append( "  and f.bdFunc.fc=0 and f.bdFunc.fuType2=0 and f.fbflag=1").toString();
			
			String listSql = null;
			listSql =new StringBuilder( "from OaNews f  left join fetch f.bdUser  left join fetch f.bdFunc where ").append( sqlCond).toString();
			listSql += "  order by f.newsDate desc";
				
			// No count query runs and setRowCount is never called, so only the first page of nRows
			// items is fetched.
			List   newsList = getDao().getPageObjHQL(listSql,pageObject);
			
			try{
       		out.println("<TABLE  BORDER=0 cellspacing=0 cellpadding=0 width='100%'>") ;

       	   	String strGif = "/images/tb_x_b.jpg" ;
       	
		    if(nGif != 0)
		    	strGif =new StringBuilder( "/images/wgt_").append( nGif).append( ".gif").toString();
		    	// sStyle is parsed and applied in the same way as in getMessList.
		    	if(sStyle == null) sStyle ="" ;
			    String endStyle = "0" ; //表示后面的显示样式
			    String firstStyle = "0" ; //表示前面的显示样式
			    if(sStyle.trim().length() >= 2)
			    {
			    	firstStyle = sStyle.trim().substring(0,1) ;
			    	endStyle = sStyle.trim().substring(1,2) ;
			    }
        	String strClassName = "nm_td";
        
        	if( endStyle.equals("1")) strClassName = "nm_td_x" ;
       		String seeType = "see" ;
			OaNews  newsbean = null ;
            Calendar cal = Calendar.getInstance();
			if(newsList !=null && newsList.size() > 0)
				{
					Iterator it = newsList.iterator();
					          		
					while(it.hasNext()) 
         					{
					 	newsbean = (OaNews)it.next() ;
            			out.print(new StringBuilder( "<tr height='22'><td align='center' class='").append(  strClassName).append( "' valign='middle'  width='10%'>").toString());
						out.print(new StringBuilder( "<img  src='").append(  strGif).append( "' /></td>").toString());
						
						if(firstStyle.equals("1"))
							out.print(new StringBuilder( "<td   width='90%'  class='").append(  strClassName).append( "'> &nbsp;").toString()) ;
						else
							out.print(new StringBuilder( "<td   width='75%'  class='").append(  strClassName).append( "'> &nbsp;").toString()) ;	
						out.print(new StringBuilder( "<a title='").append( stringConvert.outXML(newsbean.getNewsHead().trim())).append( "' ")
						           																	.append( " href=\"javascript:open_win_scr('/oaNews.do?method=") .append( seeType)	
						           																	.append( "&newsid=").append( newsbean.getNewsid().trim()).append( "','seenews',0,0);\">").toString());
						
						if(newsbean.getNewsHead().trim().length() > nCols)
						{
							out.print( stringConvert.outXML(newsbean.getNewsHead().trim().substring(0,nCols)));
							out.print("…" ) ;
						}else	
							out.print( stringConvert.outXML(newsbean.getNewsHead().trim())) ;
						java.util.Date date = newsbean.getNewsDate();	
							//新闻显示时间
						if(firstStyle.equals("1") || firstStyle.equals("2"))
						out.print(new StringBuilder( "(")
								.append(  date.getMonth() + 1).append( "-")
   	   				               		   .append(  date	.getDate()).append( ")").toString());

						out.print("</a>");
						
						if(cal.get(Calendar.YEAR) == date.getYear()+1900 &&
							cal.get(Calendar.MONTH) == date.getMonth() &&
							cal.get(Calendar.DATE) == date.getDate()) {
							out.print("<img border='0'   src='/images/new.gif'>");
						}
						out.print("</td>");
						//新闻的时间和简单信息
					
						if(firstStyle.equals("0") || firstStyle.equals("2"))
						{	
							out.print(new StringBuilder( "<td  width='15%' class='").append(  strClassName).append( "'>").toString());
							if(firstStyle.equals("0"))
								out.print(new StringBuilder( "[")
	   				            		   .append(  date.getMonth() + 1).append( "-")
	   				            		   .append(  date.getDate()).append( "]").toString());
							else
								out.print(new StringBuilder( "[").append(  stringConvert.outXML(newsbean.getBdUser().getUsName().trim())).append( "]").toString());
							out.print("</td>");
						}
						out.print("</tr>");
						
	
					}
		           newsList = null;
					
				}
					out.print("</table>");
	      }catch(IOException e){  }
			
		}
}
