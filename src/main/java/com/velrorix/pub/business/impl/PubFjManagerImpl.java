/*
 * Manages attachment rows and their stored files through PubFjDAO: list queries go through the
 * DAO's getList, while inserts, updates and deletes run directly on the DAO's JDBC template.
 * Several methods take a files string of entries, each ended by ";", with fields separated by "|"
 * in the order name|path|extension|size|sourceType|sourceId; the first two fields are required.
 * Delete methods first load the matching rows, so that fileManager can remove the stored file of
 * each row whose fj_sourcetype is 0, and then delete the rows. The dao field must be set through
 * setDao before any method is called.
 */
package com.velrorix.pub.business.impl;

import com.velrorix.pub.DAO.PubFjDAO;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.pub.entity.PubFj;
import com.velrorix.util.IdFactory;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.md5Key;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PubFjManagerImpl implements PubFjManager {
	/**
	 * Every method uses this field, through getDao() for queries and directly for updates, so it
	 * must be injected before first use.
	 */
	private PubFjDAO dao=null;
	private static Logger log = LogManager.getLogger(PubFjManagerImpl.class);

	public List getFjList(String stable,String mainid,short fjflag){
		if(stable==null||stable.equals("")) return null;
		if(mainid==null||mainid.equals("")) return null;
		String querySql="from "+stable+" where mainid=?";
		// A flag of 0 or less lists every flag. Example: table T with flag 2 gives "from T where
		// mainid=? and fj_flag=2", ordered by fj_flag and then nrow.
		if(fjflag>0) querySql+=" and fj_flag="+fjflag;
		return getDao().getList(querySql,new Object[]{mainid},"fj_flag,nrow");
	}
	
	public List getFjListByRowpk(String stable,String rowPk){
		if(stable==null||stable.equals("")) return null;
		if(rowPk==null||rowPk.equals("")) return null;
		String querySql="from "+stable+"  where fj_rowpk=?";		
		return getDao().getList(querySql,new Object[]{rowPk},"nrow,ts");
	}
	
	public void deleteFjByMainID(String stable,String mainid,HttpServletRequest request){
		if(stable==null||stable.equals("")) return;		
		if(mainid==null||mainid.equals("")) return;
		String querySql="from "+stable+"  where mainid=?";
		List fjList=getDao().getList(querySql,new Object[]{mainid},"nrow,ts");
		if(fjList==null) return;
		if(fjList.size()>0){
			for(Iterator it=fjList.iterator();it.hasNext();){
				PubFj fjbean=(PubFj)it.next();
				// The mapper turns a NULL source type into 0, so unboxing cannot fail. Rows with
				// any other source type keep their stored file.
				if(fjbean.getFjSourcetype().shortValue()==0){	
					fileManager.deleteFile(request, fjbean.getFjPath().trim());
				}
		    }
		}
		// Rows are deleted only after the loop, because the paths needed for the file deletions
		// come from these rows.
		String sql = "delete from "+stable+" where  mainid=?";
		dao.getJdbcTemplate().update(sql,new Object[]{mainid});
		return ;		
	}
	
	public void deleteFj(String stable,String rowPk,HttpServletRequest request){
		if(stable==null||stable.equals("")) return;
		if(rowPk==null||rowPk.equals("")) return;		
		String querySql="from "+stable+"  where fj_rowpk=?";
		List fjList=getDao().getList(querySql,new Object[]{rowPk},"nrow,ts");
		if(fjList==null) return;
		if(fjList.size()>0){
			for(Iterator it=fjList.iterator();it.hasNext();){
				PubFj fjbean=(PubFj)it.next();
				if(fjbean.getFjSourcetype().shortValue()==0){	
					fileManager.deleteFile(request, fjbean.getFjPath().trim());
				}
		    }
		}
		// Same order as deleteFjByMainID: stored files are removed first, then the rows, keyed on
		// fj_rowpk.
		String sql = "delete from "+stable+" where  fj_rowpk=?";
		dao.getJdbcTemplate().update(sql,new Object[]{rowPk});
		return ;		
	}
	
	public void deleteFjByFjid(String stable,String fjid,HttpServletRequest request){
		if(stable==null||stable.equals("")) return;
		if(fjid==null||fjid.equals("")) return;		
		String querySql="from "+stable+"  where fjid=?";
		List fjList=getDao().getList(querySql,new Object[]{fjid},"nrow,ts");
		if(fjList==null) return;
		if(fjList.size()>0){
			for(Iterator it=fjList.iterator();it.hasNext();){
				PubFj fjbean=(PubFj)it.next();
				if(fjbean.getFjSourcetype().shortValue()==0){	
					fileManager.deleteFile(request, fjbean.getFjPath().trim());
				}
		    }
		}
		// Same order again, keyed on fjid.
		String sql = "delete from "+stable+" where  fjid=?";
		dao.getJdbcTemplate().update(sql,new Object[]{fjid});
		return ;		
	}
	
	public void saveFj(String stable,String mainid,String rowPk,String files,short fjflag){
		if(stable==null||stable.equals("")) return;
		if(mainid==null||mainid.equals("")) return;
		// An empty row key falls back to mainid, the same default addFj applies, so the delete
		// finds the rows addFj wrote that way.
		if(rowPk==null||rowPk.equals("")) rowPk=mainid;		
		String sql="delete from "+stable+" where mainid=? and fj_flag="+fjflag+" and fj_rowpk=?";
		// Only the rows for this mainid, flag and row key are removed before they are added again.
		// Unlike deleteFj, this does not delete stored files.
		dao.getJdbcTemplate().update(sql,new Object[]{mainid,rowPk});
		addFj(stable,mainid,rowPk,files,fjflag);
	}
	public void removeFj(String stable,String mainid,String files,HttpServletRequest request){
		if(stable==null||stable.equals("")) return;
		if(mainid==null||mainid.equals("")) return;
		if(files==null||files.equals("")) return;
		int pos=0;
		String fileobj;
		String sch=new String(";");
		pos=files.indexOf(sch);
		Integer nrow=1;
		// An entry is handled only if a ";" follows it. Text after the last separator is ignored,
		// and a string that starts with ";" processes nothing.
		while (pos>0){
			fileobj=files.substring(0,pos);
			files=files.substring(pos+1,files.length());
			String fileParts[]=fileobj.split("\\|");
			// Rows are matched by the path field, fileParts[1], so every row of this mainid with
			// that path is removed, whatever its name.
			List fjList=getDao().getList("from "+stable+"  where mainid=? and fj_path=?",new Object[]{mainid,fileParts[1].trim()},"nrow,ts");
			if(fjList!=null){
				for(Iterator it=fjList.iterator();it.hasNext();){
					PubFj fjbean=(PubFj)it.next();
					if(fjbean.getFjSourcetype().shortValue()==0){
						fileManager.deleteFile(request, fjbean.getFjPath().trim());
					}
				}
			}
			// delete the record
			String sql = "delete from "+stable+" where mainid=? and fj_path=?";
			dao.getJdbcTemplate().update(sql,new Object[]{mainid,fileParts[1].trim()});
			pos=files.indexOf(sch);
			nrow++;
		}
	}
	
	public int addFj(String stable,PubFj bean){
	
		if(stable==null||stable.equals("")) return 0;
		if(bean==null) return 0;
		com.velrorix.util.md5Key md5=new com.velrorix.util.md5Key();
		// pwd is computed from the bean's own fjid, not from an id generated here.
		String pwd=md5.getkeyBeanofStr(bean.getFjid());
		String fjsourceid = "";
		Short fjSourcetype=(short)0;
		if(bean.getFjSourceid()!=null) fjsourceid=bean.getFjSourceid();
		if(bean.getFjSourcetype()!=null) fjSourcetype=bean.getFjSourcetype();
		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		// This column list puts fj_sourceid before fj_sourcetype, the reverse of the file-string
		// overload. The args array follows this order, so keep both in step when editing.
		String sql = "insert into "+stable+" (nrow,mainid,fjid,fj_rowpk,fj_name,fj_path," + 
		"fj_type,fj_size,fj_flag,pwd,fj_sourceid,fj_sourcetype,ts) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args=new Object[]{
				bean.getNrow(),
				bean.getMainid(),
				bean.getFjid(),
				bean.getFjRowpk(),
				bean.getFjName(),
				bean.getFjPath(),
				bean.getFjType(),
				bean.getFjSize(),
				bean.getFjFlag(),
				pwd,
				fjsourceid,
				fjSourcetype,
				dataConvert.getParaValueDTOS2(ts)};		
		// Any failure of the insert is caught and reported as 0, the same value returned for bad
		// arguments. On success the bean's size is returned.
		try{
			dao.getJdbcTemplate().update(sql,args);
		} catch (Exception e) {
			return 0;
		}
		return bean.getFjSize();
	}
	
	
	public int addFj(String stable,String mainid,String rowPk,String files,short fjflag){
		if(stable==null||stable.equals("")) return 0;
		if(mainid==null||mainid.equals("")) return 0;
		if(files == null || files.equals("")) return 0;		
		int pos=0;
		String sql="";
		String fileobj,spk;
		String sch=new String(";");
		pos=files.indexOf(sch);
		if(rowPk==null||rowPk.equals("")) rowPk=mainid;
		Integer nrow=1;
		com.velrorix.util.md5Key md5=new com.velrorix.util.md5Key();
		String pwd,sourceid="";
		Short sourceType=0;
		String sSize="0";
		String sExt="xxxx";
		Integer countSize = 0;
		// Example: "a.doc|/up/a.doc|doc|120;b.pdf|/up/b.pdf|pdf|30;" inserts two rows with nrow 1
		// and 2, types DOC and PDF, source type 0 and source id "", and returns 150.
		while (pos>0){
			spk="";
			// Each entry gets a new fjid, and its pwd is then computed from that id.
			spk=IdFactory.getID("HTFJ");
			fileobj=files.substring(0,pos);
			files=files.substring(pos+1,files.length());
			String fileParts[]=fileobj.split("\\|");
			pwd=md5.getkeyBeanofStr(spk);
			sourceid="";
			sourceType=0;
			sSize="0";
			// The defaults are reset for each entry so that missing trailing fields do not take
			// the previous entry's values.
			sExt="xxx";
			if(fileParts.length>3) sSize=fileParts[3];
			if(fileParts.length>2) sExt=fileParts[2].toUpperCase();
			if(fileParts.length>4) sourceType=dataConvert.getParaValueShort(fileParts[4]);
			if(fileParts.length>5) sourceid=fileParts[5];
			Date ts=new Date();
			ts.setTime(System.currentTimeMillis());
			sql = "insert into "+stable+" (nrow,mainid,fjid,fj_rowpk,fj_name,fj_path," + 
			"fj_type,fj_size,fj_flag,pwd,fj_sourcetype,fj_sourceid,ts) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			Object[] args=new Object[]{
					nrow,
					mainid,
					spk,
					rowPk,
					fileParts[0],
					fileParts[1],
					sExt,
					dataConvert.getParaValueInt(sSize),
					fjflag,
					pwd,
					sourceType,
					sourceid,
					dataConvert.getParaValueDTOS2(ts)};		
			// Unlike the bean overload, this does not catch exceptions, so a failing entry ends
			// the loop after the inserts for earlier entries have already been issued.
			dao.getJdbcTemplate().update(sql,args);
			countSize += dataConvert.getParaValueInt(sSize);
			pos=files.indexOf(sch);
			nrow++;
		}
		return countSize;
	}
	
	public void updateFjSrcType(String stable,String files){
		if(stable==null||stable.equals("")) return;
		if(files == null || files.equals("")) return;		
		int pos=0;
		String sql="";
		String fileobj;
		String sch=new String(";");
		pos=files.indexOf(sch);
		String sourceid="";
		Short sourceType=0;
		while (pos>0){
			fileobj=files.substring(0,pos);
			files=files.substring(pos+1,files.length());
			String fileParts[]=fileobj.split("\\|");
			sourceid="";
			sourceType=0;
			if(fileParts.length>4) sourceType=dataConvert.getParaValueShort(fileParts[4]);
			if(fileParts.length>5) sourceid=fileParts[5];
			if(sourceid==null) sourceid="";
			// Entries without both a positive source type and a source id are skipped. Example:
			// "x|/p|doc|5|1|A1;" sets fj_sourcetype to 9 on the existing row whose fjid is A1; no
			// new row is added.
			if(sourceType>0&&!sourceid.equals("")){
				sql="update "+stable+" set fj_sourcetype=9 where fjid=?";
				dao.getJdbcTemplate().update(sql,new Object[]{sourceid.trim()});
			}
			pos=files.indexOf(sch);			
		}
	}
	
	public void updateFjName(String stable,String fjid,String fjname){
		if(stable==null||stable.equals("")) return;
		if(fjid==null||fjid.equals("")) return;	
		if(fjname == null || fjname.equals("")) return;
		// Names longer than 100 characters are cut to their first 100 characters before the
		// update.
		if(fjname.length()>100) fjname=fjname.substring(0,100);
		String sql="update "+stable+" set fj_name=? where fjid=?";
		dao.getJdbcTemplate().update(sql,new Object[]{fjname,fjid.trim()});
	}
	
	public void updateSrcTypeByMainID(String stable,String mainid){
		if(stable==null||stable.equals("")) return;
		if(mainid == null || mainid.equals("")) return;		
		// Sets source type 9 on every row of the main id. The delete methods remove stored files
		// only for type 0, so the files of these rows stay when the rows are later deleted.
		String sql="update "+stable+" set fj_sourcetype=9 where mainid=?";
		dao.getJdbcTemplate().update(sql,new Object[]{mainid.trim()});
	}
	
	public void updateSrcTypeByRowPk(String stable,String rowpk){
		if(stable==null||stable.equals("")) return;
		if(rowpk == null || rowpk.equals("")) return;		
		String sql="update "+stable+" set fj_sourcetype=9 where fj_rowpk=?";
		dao.getJdbcTemplate().update(sql,new Object[]{rowpk.trim()});
	}	
	
	public PubFjDAO getDao() {	
		return dao;
	}
	
	
	public void setDao(PubFjDAO dao) {
		
		this.dao = dao;
	}
	
	public PubFj findByID(String stable,String id) {
		if(stable==null||stable.equals("")) return null;
		if(id==null||id.equals("")) return null;
		// Repeats the DAO's empty checks, so either layer returns null for a missing table or id.
		return this.getDao().findByID(stable, id);
	}
	
	public PubFj findBySourceID(String stable,String mainid,String sourceid) {
		if(stable==null||stable.equals("")) return null;
		if(mainid==null||mainid.equals("")) return null;
		if(sourceid==null||sourceid.equals("")) return null;
		String querySql="from "+stable+"  where fj_sourceid=? ";
		querySql+=" and mainid=? ";
		// Both ids are trimmed. When several rows match, the first by nrow and then ts is
		// returned.
		List fjList=getDao().getList(querySql,new Object[]{sourceid.trim(),mainid.trim()},"nrow,ts");
		if(fjList==null) return null;
		if(fjList.size()<1) return null;
		PubFj fjbean=(PubFj)fjList.get(0);
		return fjbean;
	}

	

}
