/*
 * Builds bill numbers from a SysBillrole rule and keeps a running counter in SysBillnum rows read
 * and written through SysBillnumDAO. getNum and updateNum join up to four prefix segments made by
 * getFdNum, then look up the counter row for that rule, the current year, the prefix and, unless
 * numbering runs per company, the user's department. getNum appends the stored counter zero-padded
 * to the last segment length, while updateNum raises the stored counter past a number the user
 * typed. The DAO must be set with setDao before either is called.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.DAO.SysBillnumDAO;
import com.velrorix.sys.business.SysBillnumManager;
import com.velrorix.sys.entity.SysBillnum;
import com.velrorix.sys.entity.SysBillrole;

import java.util.Date;
import java.util.List;

public class SysBillnumManagerImpl implements SysBillnumManager {
	private SysBillnumDAO dao = null;

	public void update(SysBillnum idfactory) {
		dao.updateObject(idfactory);
	}

	public SysBillnumDAO getDao() {
		return dao;
	}

	public void setDao(SysBillnumDAO dao) {
		this.dao = dao;
	}

	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Nothing happens for a null rule or fewer than one level. The trailing number is cut from
	 * inputnum after the prefix and, when it is not smaller than the stored counter, the counter
	 * becomes that number plus one, so the counter never goes down here.
	 */
	public void updateNum(BdUser userbean,SysBillrole rolebean, String djpk,String sdjdm,String inputnum){

		String djh = "";
		if(rolebean==null) return;
		Short nlevel = rolebean.getBiLevels();
		if(nlevel.shortValue()<1) return;
		
		// 获取相关级次编码
		sdjdm = sdjdm.trim();
		int cl_dw = 0;
		int cl_bm = 0;
		Short ntype =  rolebean.getBiNo1Type();
		Short nlen = rolebean.getBiNo1Len();
		String sep = rolebean.getBiNo1Sep();
		// cl_dw and cl_bm record whether any segment is type 2 (company basecode) or type 3
		// (department basecode); together they decide below whether the counter is kept per
		// department.
		if(ntype.shortValue()==2)  cl_dw=1;
		if(ntype.shortValue()==3) cl_bm=1;
		djh = this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
		if(nlevel.shortValue()>=2){
			ntype =  rolebean.getBiNo2Type();
			nlen = rolebean.getBiNo2Len();
			sep = rolebean.getBiNo2Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		if(nlevel.shortValue()>=3){
			ntype =  rolebean.getBiNo3Type();
			nlen = rolebean.getBiNo3Len();
			sep = rolebean.getBiNo3Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		if(nlevel.shortValue()>=4){
			ntype =  rolebean.getBiNo4Type();
			nlen = rolebean.getBiNo4Len();
			sep = rolebean.getBiNo4Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		// A fifth level adds no segment; it only replaces nlen, which sets how many trailing chars
		// of inputnum are kept below.
		if(nlevel.shortValue()>=5){
			ntype =  rolebean.getBiNo5Type();
			nlen = rolebean.getBiNo5Len();
		}
		// 如果含有单位编码而不含有部门编码，则按单位顺序编号
		int bmqs = 0;
		// bmqs is 1 only when a company segment is present without a department segment; the query
		// then drops the deptid filter and a new row stores an empty deptid, so all departments
		// share one counter.
		if(cl_dw==1 && cl_bm==0){
			bmqs=1;
		}
		// 在billnum中查找相关编号
		Date d=new Date();
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year; a new year finds
		// no row and starts a fresh one.
		int nyear = 1900 + d.getYear();
		String hql = " from SysBillnum f where f.billroleid='" + escapeHql(djpk) + "'" +
				" and f.nyear=" + nyear +
				" and f.billcode='" + escapeHql(djh) + "'";
		if(bmqs==0){
			hql = hql + " and deptid='" + escapeHql(userbean.getBdDept().getDeptid().trim()) + "'";
		}
		
		List list = getDao().getObjHQL(hql);
		Integer nlxh=1;
		if(list==null || list.size()==0){
			// 往数据库中插入一条
			SysBillnum idbean=new SysBillnum();
			idbean.setBillcode(djh);
			idbean.setBillroleid(djpk);
			idbean.setNyear((short)nyear);
			if(bmqs==0){
				idbean.setDeptid(userbean.getBdDept().getDeptid().trim());
			}else{
				idbean.setDeptid("");
			}
			idbean.setBillvalue(2);
			this.update(idbean);
		}else{
			SysBillnum idbean=(SysBillnum) list.get(0);
			if(idbean!=null){
				nlxh = idbean.getBillvalue();
				int djh_len = djh.length();	
				int inp_len = inputnum.length();	
				String inp_lsh = "";
				// 如使用中界面上提供的编号位数大于实际编号，则去掉它
				if(inp_len > djh_len){
					inp_lsh = inputnum.substring(djh_len,inp_len);
				}else if(inp_len>nlen.shortValue()){
					inp_lsh = inputnum.substring(inp_len-nlen.shortValue(),inp_len);
				}else{
					inp_lsh = inputnum;
				}
				inp_lsh = inp_lsh.trim();
				
				// 检查是否为数字
				String te_lsh="";
				String sch="";
				if(!inp_lsh.equals("")){
					// Any non-digit clears what has been gathered, and zeros are skipped while
					// nothing is gathered: "0015" gives "15", "12X07" gives "7".
					for(int i=0;i<inp_lsh.length();i++){
						sch = inp_lsh.substring(i,i+1);
						if(!sch.equals("0") && !sch.equals("1") && !sch.equals("2") &&
							!sch.equals("3") && !sch.equals("4") && !sch.equals("5") &&
							!sch.equals("6") && !sch.equals("7") && !sch.equals("8") &&
							!sch.equals("9")){
							te_lsh="";
						}else{
							// 跳过前导零
							if(sch.equals("0") && te_lsh.equals("")){}
							else{
								te_lsh = te_lsh + inp_lsh.substring(i,i+1);
							}
						}
					}
				}
				Integer n_lsh=0;
				if(!te_lsh.equals("")){
					try{
						// The catch covers digit strings too large for an int, which are then
						// treated as 0.
						n_lsh = Integer.parseInt(te_lsh);
					}catch(Exception e){n_lsh=0;}
				}
				// 判断是否大于流水号
				if(n_lsh>=nlxh){
					idbean.setBillvalue(n_lsh+1);
					this.update(idbean);
				}
			}
		}
	}
	
	/**
	 * Returns "" for a null rule or fewer than one level. Otherwise builds the prefix as updateNum
	 * does and appends the stored counter; with no row yet, one is saved with value 1 and 1 is
	 * used. An existing counter is not changed here.
	 */
	public String getNum(BdUser userbean,SysBillrole rolebean, String djpk,String sdjdm) {

		String djh = "";
		if(rolebean==null) return "";
		Short nlevel = rolebean.getBiLevels();
		if(nlevel.shortValue()<1) return "";
		
		// 获取相关级次编码
		sdjdm = sdjdm.trim();
		int cl_dw = 0;
		int cl_bm = 0;
		Short ntype =  rolebean.getBiNo1Type();
		Short nlen = rolebean.getBiNo1Len();
		String sep = rolebean.getBiNo1Sep();
		if(ntype.shortValue()==2)  cl_dw=1;
		if(ntype.shortValue()==3) cl_bm=1;
		djh = this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
		if(nlevel.shortValue()>=2){
			ntype =  rolebean.getBiNo2Type();
			nlen = rolebean.getBiNo2Len();
			sep = rolebean.getBiNo2Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		if(nlevel.shortValue()>=3){
			ntype =  rolebean.getBiNo3Type();
			nlen = rolebean.getBiNo3Len();
			sep = rolebean.getBiNo3Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		if(nlevel.shortValue()>=4){
			ntype =  rolebean.getBiNo4Type();
			nlen = rolebean.getBiNo4Len();
			sep = rolebean.getBiNo4Sep();
			djh = djh + this.getFdNum(userbean,ntype, nlen, sep,sdjdm);
			if(ntype.shortValue()==2)  cl_dw=1;
			if(ntype.shortValue()==3) cl_bm=1;
		}
		if(nlevel.shortValue()>=5){
			ntype =  rolebean.getBiNo5Type();
			nlen = rolebean.getBiNo5Len();
		}
		// 如果含有单位编码而不含有部门编码，则按单位顺序编号
		int bmqs = 0;
		if(cl_dw==1 && cl_bm==0){
			bmqs=1;
		}
		// 在billnum中查找相关编号
		Date d=new Date();
		int nyear = 1900 + d.getYear();
		String hql = " from SysBillnum f where f.billroleid='" + escapeHql(djpk) + "'" +
				" and f.nyear=" + nyear +
				" and f.billcode='" + escapeHql(djh) + "'";
		if(bmqs==0){
			hql = hql + " and deptid='" + escapeHql(userbean.getBdDept().getDeptid().trim()) + "'";
		}
		List list = getDao().getObjHQL(hql);
		Integer nlxh=1;
		if(list==null || list.size()==0){
			// 往数据库中插入一条
			SysBillnum idbean=new SysBillnum();
			idbean.setBillcode(djh);
			idbean.setBillroleid(djpk);
			idbean.setNyear((short)nyear);
			if(bmqs==0){
				idbean.setDeptid(userbean.getBdDept().getDeptid().trim());
			}else{
				idbean.setDeptid("");
			}
			idbean.setBillvalue(1);
			this.update(idbean);
		}else{
			SysBillnum idbean=(SysBillnum) list.get(0);
			if(idbean!=null){
				nlxh = idbean.getBillvalue();
			}
		}
		String szero="";
		// Pads with zeros up to nlen digits: nlen 4 and counter 7 give "0007"; a counter already
		// nlen digits or longer gets no padding.
		for(int i=nlen.shortValue();i>nlxh.toString().trim().length();i--){			
			szero = szero + "0";
		}
		djh = djh.trim() + szero + nlxh.toString().trim();		
		return djh;
	}

	/**
	 * Returns one prefix segment followed by the trimmed sep. Types 1 to 3 take at most nlen chars
	 * of sdjdm, the company basecode or the department basecode (a null basecode gives only sep);
	 * types 4 to 10 are date forms; any other type yields "".
	 */
	private String getFdNum(BdUser userbean,Short ntype,Short nlen,String sep,String sdjdm){
		String fdnum="";
		
		// Type 90 returns before sep is trimmed, so that segment adds nothing.
		if(ntype.shortValue()==90) return "";
		// 生成相应的编号段
		sep = sep.trim();
		Date d=new Date();
		Integer nyear = 1900 + d.getYear();
		Integer nmonth = 1 + d.getMonth();
		Integer nday = d.getDate();
		String syear = nyear.toString().trim();
		String smonth = nmonth.toString().trim();
		String sday = nday.toString().trim();
		if(smonth.length()<2){
			smonth="0"+smonth;
		}
		if(sday.length()<2){
			sday="0"+sday;
		}
		if(ntype.shortValue()==1){
			if(sdjdm.length()>nlen.shortValue()){
				fdnum = sdjdm.substring(0,nlen.shortValue())+sep;
			}else{
				fdnum = sdjdm+sep;
			}
		}else if(ntype.shortValue()==2){
			String sdwdm="";
			if(userbean.getBdDept().getBdCorp().getBasecode()!=null){
				sdwdm = userbean.getBdDept().getBdCorp().getBasecode().trim();
			}else{}
			if(sdwdm.length()>nlen.shortValue()){
				fdnum = sdwdm.substring(0,nlen.shortValue())+sep;
			}else{
				fdnum = sdwdm+sep;
			}
		}else if(ntype.shortValue()==3){
			String sdwdm="";
			if(userbean.getBdDept().getBasecode()!=null){
				sdwdm = userbean.getBdDept().getBasecode().trim();
			}else{}
			if(sdwdm.length()>nlen.shortValue()){
				fdnum = sdwdm.substring(0,nlen.shortValue())+sep;
			}else{
				fdnum = sdwdm+sep;
			}
		}else if(ntype.shortValue()==4){
			fdnum = syear+sep;
		}else if(ntype.shortValue()==5){
			// substring(2,4) keeps the last two digits of the four-digit year.
			fdnum = syear.substring(2,4)+sep;
		}else if(ntype.shortValue()==6){
			fdnum = syear.substring(2,4)+smonth + sep;
		}else if(ntype.shortValue()==7){
			fdnum = syear+smonth + sep;
		}else if(ntype.shortValue()==8){
			fdnum = syear+smonth+sday + sep;
		}else if(ntype.shortValue()==9){
			fdnum = syear.substring(2,4)+smonth+sday + sep;
		}else if(ntype.shortValue()==10){
			fdnum = smonth+sday + sep;
		}
		return fdnum;
	}
}
