/*
 * Manages an internal mail system's sent headers (MailH, table mail_h), per-recipient receipts
 * (MailB, mail_b) and attachments (mail_fj) through one MailHDAO. Counts and paged lists use HQL,
 * while writes and purges use JdbcTemplate SQL. The mail_dele column drives folders: 0 is active,
 * 1 is junk, and 4 makes deleMailAndFj purge files and rows once no header or receipt of that mail
 * stays unflagged. saveMailB checks each recipient's quota through the box-size methods, and
 * outMailList renders the first inbox page as HTML rows. The dao field must be set through setDao
 * before any call, since every method reaches the database through it.
 */
package com.velrorix.mail.business.impl;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.mail.DAO.MailHDAO;
import com.velrorix.mail.business.MailBManager;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailB;
import com.velrorix.mail.entity.MailFj;
import com.velrorix.mail.entity.MailH;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class MailHManagerImpl implements MailHManager{
       /**
        * Shared by every method and null until setDao runs, so any call made before injection
        * fails with a NullPointerException.
        */
       private MailHDAO dao=null;
       /**
        * Counts this user's MailH headers with mailDele 0 by reading the single count(*) row the
        * HQL returns; userid is spliced into the query text between quotes.
        */
       public int getSendMails(String userid)
	   {
		 StringBuilder countSql=new StringBuilder();
		 countSql.append("select count(*) from MailH a where a.bdUser.userid='").append(userid);
		 countSql.append("'  and a.mailDele=0");
		 List countRows = this.getDao().getObjHQL(countSql.toString());
		 int Count = ((Integer)countRows.get(0)).intValue();
		 return Count;
	   }
	   /**
	    * Same count over MailB receipts with mailDele 0, the rows getGetMailList lists as the
	    * inbox.
	    */
	   public int getGetMails(String userid)
	   {
		 StringBuilder countSql=new StringBuilder();
		 countSql.append("select count(*) from MailB a where a.bdUser.userid='").append(userid);
		 countSql.append("'  and a.mailDele=0");
		 List countRows = this.getDao().getObjHQL(countSql.toString());
		 int Count = ((Integer)countRows.get(0)).intValue();
		 return Count;
	   }
	   /**
	    * Inbox count narrowed to receipts with mailRead 0, which outMailList also treats as
	    * unread.
	    */
	   public int getGetNoReadMails(String userid)
	   {
		 StringBuilder countSql=new StringBuilder();
		 countSql.append("select count(*) from MailB a where a.bdUser.userid='").append(userid);
		 countSql.append("'  and a.mailDele=0 and a.mailRead=0");
		 List countRows = this.getDao().getObjHQL(countSql.toString());
		 int Count = ((Integer)countRows.get(0)).intValue();
		 return Count;
	   }
	   /**
	    * Counts receipts with mailDele 1, the value getJunkList and getJunkBoxSize also use for
	    * junk.
	    */
	   public int getJunkMails(String userid)
	   {
		 StringBuilder countSql=new StringBuilder();
		 countSql.append("select count(*) from MailB a where a.bdUser.userid='").append(userid);
		 countSql.append("'  and a.mailDele=1 ");
		 List countRows = this.getDao().getObjHQL(countSql.toString());
		 int Count = ((Integer)countRows.get(0)).intValue();
		 return Count;
	   }
	   /**
	    * Runs the count query first and stores it as the row count of pageobject, then fetches the
	    * requested page of the user's active sent headers, newest mailDate first.
	    */
	   public List getSendMailList(String userid, PageObject pageobject) {
		 String listSql=null;
		 String countSql=null;
		 listSql=new StringBuilder("from MailH a where a.bdUser.userid='").append(userid).append("' ")
		   	.append(" and a.mailDele=0 order by a.mailDate desc").toString();
		 countSql=new StringBuilder("select count(*) from MailH a where a.bdUser.userid='")
		 .append(userid).append("'  and a.mailDele=0").toString();
		 List countRows = this.getDao().getObjHQL(countSql);
		 int Count = ((Integer)countRows.get(0)).intValue();
		 pageobject.setRowCount(Count);
		 return this.getDao().getPageObjHQL(listSql, pageobject); 
		} 
	   /**
	    * Inbox variant: active receipts (mailDele 0), ordered by the mailDate of their parent
	    * header.
	    */
	   public List getGetMailList(String userid, PageObject pageobject) {
		 String listSql=null;
		 String countSql=null;
		 listSql=new StringBuilder("from MailB a where a.bdUser.userid='").append(userid).append("' ")
		   	.append(" and a.mailDele=0 order by a.mailH.mailDate desc").toString();
		 countSql=new StringBuilder("select count(*) from MailB a where a.bdUser.userid='")
		 .append(userid).append("'  and a.mailDele=0").toString();
		 List countRows = this.getDao().getObjHQL(countSql);
		 int Count = ((Integer)countRows.get(0)).intValue();
		 pageobject.setRowCount(Count);
		 return this.getDao().getPageObjHQL(listSql, pageobject); 
		} 
	    public void update(MailH Func) {
            dao.updateObject(Func);
		}
		/**
		 * Same count-then-page pattern as getGetMailList, but for receipts with mailDele 1.
		 */
		public List getJunkList(String userid, PageObject pageobject) {
			 String listSql=null;
			 String countSql=null;
			 listSql=new StringBuilder("from MailB a where a.bdUser.userid='").append(userid).append("' ")
			   	.append(" and a.mailDele=1 order by a.mailH.mailDate desc").toString();
			 countSql=new StringBuilder("select count(*) from MailB a where a.bdUser.userid='")
			 .append(userid).append("'  and a.mailDele=1").toString();
			 List countRows = this.getDao().getObjHQL(countSql);
			 int Count = ((Integer)countRows.get(0)).intValue();
			 pageobject.setRowCount(Count);
			 return this.getDao().getPageObjHQL(listSql, pageobject); 
			}
		/**
		 * Looks up each id (via toString and trim) as a MailH and removes it; a null or empty list
		 * returns at once, and the first DaoException stops the loop and propagates, so later ids
		 * are left untouched.
		 */
		public void remove(List idList) throws DaoException,RefrenceException	{
			String id;
			MailH Func;
			if ((idList == null) || (idList.size() <= 0))
			     return;
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				     id = it.next().toString().trim();
					 Func = (MailH)dao.findByID(id);
				try {
					 dao.removeObject(Func);
					} catch (DaoException e) {
					  throw e;
					}
		   }
		}
		public MailHDAO getDao() {
			return dao;
		}
		public void setDao(MailHDAO dao) {
			this.dao = dao;
		}
		public MailH findByID(String id) {
			return (MailH)this.dao.findByID(id);
		}
		/**
		 * 读取信件附件
		 * */
		public List getFjList(String pkmail)
		{
			// Attachments come back in nrow order, the 1-based sequence that saveFj assigns.
			List list=this.getDao().getHibernateTemplate().find("from MailFj f where f.pkMail=? order by f.nrow  ", pkmail);
			return list;
		}
		public void updateRepair()
		{
			// Removes orphan receipts whose pk_mail no longer has a header row.
			String sql="delete  from mail_b where pk_mail not in (select pk_mail from mail_h)\t";
			this.dao.getJdbcTemplate().execute(sql);
		}
		/**
		 * 保存附件
		 * */
		public void saveFj(String pkmail,String files)
		{
			// Existing attachment rows for the mail are wiped first, so calling again with a new
			// list replaces rather than appends.
			String sql=new StringBuilder("delete from mail_fj where pk_mail='").append(pkmail).append("'").toString();
			this.dao.getJdbcTemplate().execute(sql);
			int index=0;
		    String sch=new String(";");
		    index=files.indexOf(sch);
		    md5Key md5=new md5Key();
		    Integer nrow=1;
		    // Each entry must end with ';' because only text before a ';' is consumed; e.g.
		    // "a.doc|/up/a.doc|doc|2048;" yields one row with nrow 1, type DOC and size 2048,
		    // while a last entry without ';' is ignored and a leading ';' (index 0) ends the loop
		    // at once.
		    while(index>0)
		    {
		      String spk="";
		      spk=IdFactory.getID("MAIL");
		      String fileobj=files.substring(0,index);
		      files=files.substring(index+1,files.length());
		      // name|path|type|size
		      String[] fields=fileobj.split("\\|");
		      // Each attachment gets a fresh id, and its pwd column is derived by md5Key from that
		      // id.
		      String pwd=md5.getkeyBeanofStr(spk);
		      sql="insert into mail_fj (nrow,pk_mail,pk_fj,fj_name,fj_path,fj_type,fj_size,pwd) values(?,?,?,?,?,?,?,?)";
		      this.dao.getJdbcTemplate().update(sql, new Object[]{nrow, pkmail, spk, fields[0], fields[1],
		        fields[2].toUpperCase(), new BigDecimal(fields[3].trim()), pwd});
		      index=files.indexOf(sch);
		      nrow++;
		    }	
			
		}
		/**
		 * 增加收件帐户
		 * */
		public String saveMailB(String pkmail,String users,int nsize)
		{
		    // Recipient rows for the mail are replaced wholesale, so a resend starts from an empty
		    // list.
		    String sql=new StringBuilder("delete from mail_b where pk_mail='").append(pkmail).append("' ").toString();
		    this.dao.getJdbcTemplate().execute(sql);
		    String sReturn="";
		    String sSendFlag="0";
            Date ts=new Date();
            ts.setTime(System.currentTimeMillis());
            BdUserManager usermga=(BdUserManager)SpringHelper.getBean("bdUserManager");
            int mailBoxSize=0;
            int defSize=0;
            // users is a ';'-separated list of user ids; empty pieces are skipped and each id is
            // trimmed before use.
            String[] suser=users.split(";");
            for(int i=0;i<suser.length;i++)
            {
            	if(!suser[i].equals(""))
            	{
            	   //进行邮箱容量的检测
            	   mailBoxSize=this.getMailBoxSize(suser[i].trim());
            	   defSize=usermga.getDefMailSize(suser[i].trim());
            	   // mailBoxSize is in KB (see getValueBySql) and defSize is scaled by 1024*1024,
            	   // so nsize is compared as bytes; e.g. a quota of 10, 10000 KB used and nsize
            	   // 200000 give 10240000+200000=10440000 ≤ 10485760, so the receipt is inserted.
            	   if((mailBoxSize*1024+nsize)<=(defSize*1024*1024))
            	   {
        		       String spk="";
        		       spk=IdFactory.getID("MAIL");
        		       // New receipts start unread (mail_read 0) and active (mail_dele 0).
        		       sql="insert into mail_b (pk_mail,pk_mailb,mail_getopr,mail_read,mail_dele,mail_readdate)  values(?,?,?,0,0,null)";
        			     this.dao.getJdbcTemplate().update(sql, new Object[]{pkmail, spk, suser[i].trim()});
            		     sSendFlag="1";
            	   }
            	   else
            	   {
            		   // A recipient over quota gets no receipt; if the user exists, their name is
            		   // collected for the caller.
            		   BdUser userbean=(BdUser)usermga.findByID(suser[i].trim());
            		   if(userbean!=null)
            		   {
            			   if(sReturn.equals(""))
            			   {
         				      sReturn=userbean.getUsName().trim();            				
            			   }
            			   else
            			   {
                               sReturn=new StringBuilder().append(sReturn).append("、").append(userbean.getUsName().trim()).toString();
            			   }

            		   }
            	   }
            	}
            }
            // The result is '1' if at least one receipt was inserted, else '0', then a space and
            // the rejected names joined by '、', e.g. "1 nameA、nameB" or "0 ".
            return new StringBuilder().append(sSendFlag).append(" ").append(sReturn).toString();
		}
		/**
		 * 邮件删除处理
		 * */
		public void deleGetMail(String pkmailb,short flag, HttpServletRequest request)
		{
		    if(pkmailb==null)return;
		    // pkmailb is a ';'-separated list of receipt ids; blank entries are skipped.
		    String[] mailb=pkmailb.split(";");
		    for(int i=0;i<mailb.length;i++)
		    {
		        if( !mailb[i].trim().equals(""))
		        {
		           // flag is written straight into mail_dele, so the same method moves receipts to
		           // the inbox (0) or junk (1), or marks them with 4.
		           String sql=new StringBuilder("update mail_b set mail_dele=").append(flag).append(" where pk_mailb=?").toString();
		           this.dao.getJdbcTemplate().update(sql, new Object[]{mailb[i].trim()});		           
		           // Flag 4 additionally attempts a full purge of the parent mail once the receipt
		           // is marked.
		           if(flag==4)
		           {
		        	   //进行邮件删除处理
		        	   MailBManager MailBMga=(MailBManager)SpringHelper.getBean("mailBManager");
		        	   // Fallback key passed on when the receipt lookup returns null.
		        	   String pkMail="XXXX";
		        	   MailB mailbean=(MailB)MailBMga.findByID(mailb[i].trim());
		        	   if(mailbean!=null)
		        	   {
		        		   pkMail=mailbean.getMailH().getPkMail().trim();
		        	   }
		        	   this.deleMailAndFj(pkMail, request);
		           }
		        }
		    }
		}
		/**
		 * 进行该邮件的有效收件箱进行 检测，如果没有，则进行该邮件的完全删除
		 * @param pkMail
		 */
		private void deleMailAndFj(String pkMail, HttpServletRequest request)
		{
		  if(pkMail==null || pkMail.equals("")) return;
		  // Counts the header and every receipt of the mail not yet flagged 4; any survivor,
		  // sender or recipient, keeps the whole mail.
		  int ncount_h=this.dao.getJdbcTemplate().queryForInt("select count(*) from mail_h where pk_mail=? and mail_dele<>4", new Object[]{pkMail});
		  int ncount_b=this.dao.getJdbcTemplate().queryForInt("select count(*) from mail_b where pk_mail=? and mail_dele<>4", new Object[]{pkMail});
		  if((ncount_h+ncount_b)<=0)
		  {
		     List fjlist=this.getFjList(pkMail);
		     if(fjlist!=null&&fjlist.size()>0)
		     {
		    	 Iterator it=fjlist.iterator();
		    	 while(it.hasNext())
		    	 {
		    		 MailFj fjbean=(MailFj)it.next();
		    		 String fjpath=fjbean.getFjPath().trim();
		    		 // A file path may be shared by several attachment rows, so the physical file
		    		 // is deleted only when this mail's row is its sole reference (count ≤ 1).
		    		 int ncount_zf=this.dao.getJdbcTemplate().queryForInt("select count(*) from mail_fj where fj_path=?", new Object[]{fjpath});
		    		 if(ncount_zf<=1)
		    		 {
		    			fileManager.deleteFile(request, fjpath);
		    		 }
		    	 }
		     }
		     // Rows are deleted child tables first: attachments, then receipts, then the header.
		     this.dao.getJdbcTemplate().update("delete from mail_fj  where pk_mail=?", new Object[]{pkMail});
		     this.dao.getJdbcTemplate().update("delete from mail_b  where pk_mail=?", new Object[]{pkMail});
		     this.dao.getJdbcTemplate().update("delete from mail_h  where pk_mail=?", new Object[]{pkMail});
		  }
		}
	    /**
	     * Sender side of deleGetMail: flags headers by pk_mail and, for flag 4, purges with the
	     * header key directly, since no receipt lookup is needed.
	     */
	    public void deleSendMail(String pkmail,short flag, HttpServletRequest request)
	    {
	        if(pkmail==null)return;
	        String[] mailb=pkmail.split(";");
	        for(int i=0;i<mailb.length;i++)
	        {
	            if( !mailb[i].trim().equals(""))
	            {
	               String sql=new StringBuilder("update mail_h set mail_dele=").append(flag).append(" where pk_mail=?").toString();
	               this.dao.getJdbcTemplate().update(sql, new Object[]{mailb[i].trim()});
	               if(flag==4)
	               {
	            	   deleMailAndFj(mailb[i].trim(), request);
	               }
	            }
	        }	    	
	    }

	/**
	 * 根据SQL获取容量大小（KB，不足1KB按1KB计）
	 * @param sql
	 */
	private int getValueBySql(String sql)
	{
	    int nsize=0;
	    List list_row=this.dao.getJdbcTemplate().queryForList(sql);
	    if(list_row!=null&&list_row.size()>0)
	    {
	    	Map tjbean=(Map)list_row.get(0);
	    	if(tjbean.get("nsize")==null)
	    	   return 0;
	        nsize=dataConvert.getParaValueInt(tjbean.get("nsize").toString()); 	
	    }	
	    if(nsize>0)
	    {
            if(nsize<1024)
            {
          	   nsize=1;
            }
            else
            {
              nsize=Math.round(nsize/1024);
            }	    	
	    }
	    return nsize;
	}
	public int getJunkBoxSize(String userid)
	{
        int hsize=0;
		if(userid==null) return 0;
        // Sums header mail_size over mails this user received and holds as junk (receipt mail_dele
        // 1).
        String sql=new StringBuilder("select sum(mail_size) as nsize from mail_h where pk_mail in (select pk_mail from mail_b where  mail_getopr='")
        .append(userid.trim()).append("' and mail_dele=1)").toString();
        hsize=this.getValueBySql(sql);
        return hsize;
	}
	public int getGetBoxSize(String userid)
	{
		int hsize=0;
		if(userid==null) return 0;
        // Same sum for mails held in the user's inbox (receipt mail_dele 0).
        String sql=new StringBuilder("select sum(mail_size) as nsize from mail_h where pk_mail in (select pk_mail from mail_b where  mail_getopr='")
        .append(userid.trim()).append("' and mail_dele=0)").toString();
        hsize=this.getValueBySql(sql);
        return hsize;		
	}
	public int getSendBoxSize(String userid)
	{
		int hsize=0;
		if(userid==null) return 0;
        // Sums the sizes of headers this user sent (mail_sendopr) that are still active.
        String sql=new StringBuilder("select sum(mail_size) as nsize from mail_h  where  mail_sendopr='")
        .append(userid.trim()).append("' and mail_dele=0").toString();
        hsize=this.getValueBySql(sql);
        return hsize;		
	}
	public int getMailBoxSize(String userid)
	{
		if(userid==null) return 0;
		// Total usage in KB across sent, inbox and junk, which saveMailB compares against the
		// quota; each part is rounded on its own, so three 500-byte parts count as 3 KB.
		return this.getSendBoxSize(userid)+this.getGetBoxSize(userid)+this.getJunkBoxSize(userid);
	}
	public void outMailList(String userid,JspWriter out,int rowsize,int nDivs,int nDispHeader)
	{
         // Always renders page 1 of the inbox list, with rowsize rows.
         PageObject pageObject=new PageObject();
         pageObject.setPageSize(rowsize);
         pageObject.setPageCurrent(1);
         List mailList=this.getGetMailList(userid, pageObject);
         if(mailList==null) return ;
         try
         {
        	if(nDispHeader>0)
        	{ 
              out.print("<tr><td height='26' class=th_own  valign='middle'>");
              out.print("<table width=100% border=0>");
              out.print("<tr><td width=70% align=left>");
              out.print("<img src='/images/nm_tb1.gif' width='18'><font color='#f00000'>&nbsp;内部邮件</font>");
              // The count shown is the size of that first page, so it never exceeds rowsize.
              out.print(new StringBuilder("(").append(mailList.size()).append("封)").toString());
              out.print("</td><td width=30% align=right>");
              out.print("<a href='/jsp/mail/mail_main.jsp'>");
              out.print("&gt;&gt;进入</a>");
              out.print("</td></tr></table></td></tr>");
              // Emits a CSS expression that splits the body height among nDivs panels after
              // reserving 40 px each; e.g. nDivs 2 gives (clientHeight-80)/2.
              out.print(new StringBuilder("<tr  style='HEIGHT:expression((document.body.clientHeight-").append(nDivs*40).append(")/").append(nDivs).append(");'>").toString());
              out.print("<td class=nm_td valign='top'>");
        	}
        	out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
            MailB mailb=null;
            Iterator it=mailList.iterator();
            Integer nrow=1;
            while(it.hasNext())
            {
            	mailb=(MailB)it.next();
              
            	out.print("<tr class=td_blank>");
            	out.print("<td height='20' width='10%' valign='center' align='center'>");
            	out.print(nrow.toString()+"</td>");
            	out.print("<td height='20' width='75%' valign='center' align='left'>");
            	// The subject is escaped through stringConvert.outXML both for the title attribute
            	// and for the link text.
            	out.print("<a title='"+stringConvert.outXML(mailb.getMailH().getMailHead().trim())+"' ");
            	out.print(" href=\"javascript:open_win_noscr('/jsp/mail/mail_main.jsp?id="+mailb.getMailH().getPkMail().trim()+"&bid="+mailb.getPkMailb().trim()+"','mailsys',0,0);\">");                
            	// Unread receipts (mailRead 0) are wrapped in bold, opened here and closed after
            	// the subject.
            	if(mailb.getMailRead().shortValue()==0)
            	{
            	   out.print("<b>");	
            	}
            	// Subjects longer than 25 characters after trim are cut to the first 25 characters
            	// of the untrimmed text plus an ellipsis.
            	if(mailb.getMailH().getMailHead().trim().length()>25)
            	{
            		out.print(stringConvert.outXML(mailb.getMailH().getMailHead().substring(0,25))+"…");
            	}
            	else
            	{
              		out.print(stringConvert.outXML(mailb.getMailH().getMailHead().trim()));
            	}
            	if(mailb.getMailRead().shortValue()==0)
            	{
               	   out.print("</b>");	
            	}
            	out.print("</a></td>");
            	out.print("<td height='20' width='15%' valign='center' align='right'>");
            	Date date=mailb.getMailH().getMailDate();
            	Calendar calendar=Calendar.getInstance();
            	calendar.setTime(date);
            	// Calendar months are zero-based, hence the +1; the date prints as month-day, e.g.
            	// 3-7.
            	out.print((calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE));
                out.print("&nbsp;</td>");
            	out.print("</tr>");
           	    nrow++;
            }
            out.print("</table>");
            if(nDispHeader>0)
            {
               out.print("</td></tr>");
            }
            out.flush();
         }
         catch(IOException e)
         {}
	}
}
