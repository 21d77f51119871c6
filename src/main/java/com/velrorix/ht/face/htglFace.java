/*
 * Renders contract-management statistics as HTML written straight into a JSP page. Each method
 * resolves the user through the "bdUserManager" Spring bean and returns without output if no user
 * is found. Otherwise it asks the "htHtbasedocManager" bean for aggregated figures and prints them
 * as rows whose links call page-side JavaScript functions with the year and month. outHtSummary
 * builds a complete table for the current year and month. outLyqktj prints only rows for a given
 * year and month, so the caller must supply the enclosing table markup.
 */
package com.velrorix.ht.face;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.doubleFunc;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

/**
 * 合同管理Face资源
 */
public class htglFace {
	/**
	 * 合同签订、履行概况统计
	 */
	public static void outHtSummary(HttpSession oSession,JspWriter out) {
		// A session without userid looks up the empty id; when no user is found, nothing is
		// output.
		String userid = "";
		// The attribute is read twice, and its trimmed string form becomes the lookup id.
		if(oSession.getAttribute("userid")!=null){
			userid = oSession.getAttribute("userid").toString().trim();
		}else{
			userid = "";
		}
		// Both managers are fetched from Spring by bean name on every call rather than held in
		// fields.
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager)SpringHelper.getBean("htHtbasedocManager");
		BdUser userbean = userMga.findByID(userid);
		if(userbean==null) return;
		try{
			//当前年、月
			Calendar cal=Calendar.getInstance();
			int nyear = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so the +1 gives 1 to 12; in March the field reads 2
			// and nmonth becomes 3, which goes both to the manager queries and into the links.
			int nmonth = cal.get(Calendar.MONTH)+1;
			//进行合同签订、履行概况统计
			
			double[] tjBnlj = htbaseMga.getSummaryBnlj(userbean,nyear);
			// The table is opened here, and the catch block prints its closing tag, so a failure
			// mid-way still ends the table.
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					// The link passes month 0 for the year-wide listing, while the monthly rows
					// pass nmonth. Index 0 of each summary array is a count shown with 0 decimals,
					// and index 1 is an amount shown with 2 decimals.
					out.print("本年累计签订："
		          			+"<a href='javascript:ht_ljqdht(\"\","+nyear+",0);'>"
		          			+"<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBnlj[0]),0)+"</font>份，"
		          			+"金额<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBnlj[1]),2)+"</font>元</a>");
				out.print("</td></tr>");
			
			double[] tjBylj = htbaseMga.getSummaryBylj(userbean,nyear,nmonth);
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					out.print("本月签订合同："
							  +"<a href='javascript:ht_ljqdht(\"\","+nyear+","+nmonth+");'>"
		          			  +"<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBylj[0]),0)+"</font>份，"
		          			  +"金额<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBylj[1]),2)+"</font>元</a>");
				out.print("</td></tr>");
			
			double[] tjBydq = htbaseMga.getSummaryBydq(userbean,nyear,nmonth);
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					out.print("本月到期合同："
							+"<a href='javascript:ht_bydqht(\"\","+nyear+","+nmonth+");'>"
		          			+"<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBydq[0]),0)+"</font>份，"
		          			+"金额<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBydq[1]),2)+"</font>元</a>");
				out.print("</td></tr>");
			
			double[] tjBydjs = htbaseMga.getSummaryBydjs(userbean,nyear,nmonth);
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					// This row and the overdue row read index 2 instead of index 1 for the amount.
					// The arrays from getSummaryBydjs and getSummaryYqwjs must therefore hold at
					// least three elements, or an ArrayIndexOutOfBoundsException lands in the
					// catch block.
					out.print("本月待结算合同："
							+"<a href='javascript:ht_byyjsht(\"\","+nyear+","+nmonth+");'>"
							+"<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBydjs[0]),0)+"</font>份，"
		          			+"待结算<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjBydjs[2]),2)+"</font>元</a>");
				out.print("</td></tr>");
			
			double[] tjYqwjs = htbaseMga.getSummaryYqwjs(userbean,nyear,nmonth);
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					out.print("逾期未结算："
							+"<a href='javascript:ht_aqwjsht(\"\","+nyear+","+nmonth+");'>"
		          			+"<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjYqwjs[0]),0)+"</font>份，"
		          			+"未结算<font color='#0000f0'>"+doubleFunc.dToString(Double.valueOf(tjYqwjs[2]),2)+"</font>元</a>");
				out.print("</td></tr>");
				
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					// The count returned by the manager is concatenated unformatted. It is shown
					// in red, unlike the blue figures above.
					out.print("逾期未终止："
							+"<a href='javascript:ht_waqzzht()'>"
		          			+"<font color='#f00000'>"+htbaseMga.getHttjWaqzzhts(userbean)+"</font>&nbsp;份</a>");
				out.print("</td></tr>");
				
			out.print("<tr height='25' class=td_blank>");
				out.print("<td  width='10%' valign='center' align='center'>");
					out.print("<img src='/images/wgt_9.gif'/></td>");
				out.print("<td   width='90%' valign='center' align='left'>");
					out.print("执行异常合同："
							+"<a href='javascript:ht_ycht()'>"
		          			+"<font color='#f00000'>"+htbaseMga.getHttjYchts(userbean)+"</font>&nbsp;份</a>");
				out.print("</td></tr>");
				
				
			out.print("</TABLE>");
		}catch(Exception e){
			// The error goes only to standard output, not to the page.
			System.out.print("进行合同签订、履行概况统计时异常："+e.getMessage());
			// If closing the table also fails, that second IOException is dropped.
			try { out.print("</TABLE>"); } catch (IOException ioe) { }
		}
	}
	
	
	
	
	/**
	 * 输出合同签订、履行情况统计
	 * @param userid
	 * @param nyear
	 * @param nmonth
	 * @param out
	 */
	public static void outLyqktj(String userid,int nyear,int nmonth,JspWriter out){
		// Here the caller supplies the user id rather than the session. An unknown id returns
		// before anything is printed.
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		HtHtbasedocManager htbaseMga = (HtHtbasedocManager)SpringHelper.getBean("htHtbasedocManager");
		BdUser userbean = userMga.findByID(userid);
		if(userbean==null) return;
		try{
			// Everything is emitted as table rows, so this output must sit inside a table the
			// caller has opened.
			out.print("<tr class='td_blank' height=25><td>一、"+nyear+"年合同签订、履行概况</td></tr>");
			//合同签订、履行概况统计
			List tjList = htbaseMga.getHttjByBusi(userbean,nyear);
			Integer nrow = 1;
			String buName = "";
			String buCode = "";
			Double htMoney = 0.0;
			Double htJsmoney = 0.0;
			Double htWjsmoney = 0.0;
			int nsize = tjList.size();
			// nrow counts from 1 for the printed numbering, while nrow-1 indexes the list. An
			// empty list prints no rows under this heading.
			while(nrow<=nsize){
				Map tjbean = (Map)tjList.get(nrow-1);
				buName = tjbean.get("bu_name").toString().trim();
				htMoney = doubleFunc.sToDouble(tjbean.get("htMoney").toString().trim());
				htJsmoney = doubleFunc.sToDouble(tjbean.get("htJsmoney").toString().trim());
				// The unsettled amount is the total minus the settled amount, and the rate is
				// settled divided by total times 100. For example, 1000 and 250 give 750 unsettled
				// and a rate of 25.
				htWjsmoney = doubleFunc.sub(htMoney, htJsmoney);
				out.print("<tr height=25><td class='td_blank'>&nbsp;&nbsp;"+nrow+"."
						+nyear+"年共签订'"+buName+"'合同"+tjbean.get("hts").toString().trim()+"份，总金额为"+doubleFunc.moneyToStr(htMoney)+"元，其中：已结算"+doubleFunc.moneyToStr(htJsmoney)+"元，未结算"+doubleFunc.moneyToStr(htWjsmoney)+"元，结算率为"+doubleFunc.moneyToStr(doubleFunc.div(htJsmoney.doubleValue(), htMoney.doubleValue())*100.0)+"%"
						+"</td></tr>");
				nrow++;
			}
			
			out.print("<tr class='td_blank' height=25><td>二、"+nyear+"年"+nmonth+"月到期合同提醒</td></tr>");
			//合同到期提醒
			tjList = htbaseMga.getHttjBydq(userbean,nyear,nmonth);
			nrow = 1;
			nsize = tjList.size();
			while(nrow<=nsize){
				Map tjbean = (Map)tjList.get(nrow-1);
				buName = tjbean.get("bu_name").toString().trim();
				buCode = tjbean.get("bu_code").toString().trim();
				htMoney = doubleFunc.sToDouble(tjbean.get("htMoney").toString().trim());
				htJsmoney = doubleFunc.sToDouble(tjbean.get("htJsmoney").toString().trim());
				htWjsmoney = doubleFunc.sub(htMoney, htJsmoney);
				out.print("<tr height=25><td class='td_blank'>&nbsp;&nbsp;"+nrow+".按合同约定，本月将到期的'"+buName+"'合同共"+tjbean.get("hts").toString().trim()+"份，总金额为"+doubleFunc.moneyToStr(htMoney)+"元，其中：已结算"+doubleFunc.moneyToStr(htJsmoney)+"元，未结算"+doubleFunc.moneyToStr(htWjsmoney)+"元，结算率为"+doubleFunc.moneyToStr(doubleFunc.div(htJsmoney.doubleValue(), htMoney.doubleValue())*100.0)+"%["
						+"<a href=\"javascript:butt_bydqht('"+buCode+"','"+nyear+"','"+nmonth+"')\"><font color='#0000f0'>查看明细</font>]</td></tr>");
				nrow++;
			}
			
			out.print("<tr class='td_blank' height=25><td>四、"+nyear+"年"+nmonth+"月待结算金额统计</td></tr>");
			//本月待结算合同提醒
			tjList = htbaseMga.getHttjByyjs(userbean,nyear,nmonth);
			nrow = 1;
			nsize = tjList.size();
			// Unlike the first two sections, an empty result here prints a single "无" row instead
			// of nothing.
			if(nsize>=1){
				while(nrow<=nsize){
					Map tjbean = (Map)tjList.get(nrow-1);
					buName = tjbean.get("bu_name").toString().trim();
					buCode = tjbean.get("bu_code").toString().trim();
					// The unsettled amount comes directly from the htWjsmoney key instead of being
					// computed, and no rate is shown.
					htWjsmoney = doubleFunc.sToDouble(tjbean.get("htWjsmoney").toString().trim());
					out.print("<tr height=25><td class='td_blank'>&nbsp;&nbsp;"+nrow+".按合同约定，本月应进行结算的'"+buName+"'合同共"+tjbean.get("hts").toString().trim()+"份，尚未结算金额为"+doubleFunc.moneyToStr(htWjsmoney)+"元"+
							"[<a href=\"javascript:butt_byyjsht('"+buCode+"','"+nyear+"','"+nmonth+"')\"><font color='#0000f0'>查看明细</font>]</td></tr>");
					nrow++;
				}
			}else{
				out.print("<tr class='td_blank' height=25><td>&nbsp;&nbsp;无</td></tr>");
			}
			
			out.print("<tr class='td_blank' height=25><td><font color='#f00000'>五、"+nyear+"年"+nmonth+"月前，逾期未结算金额统计</font></td></tr>");
			//逾期未结算合同提醒
			tjList = htbaseMga.getHttjYqwjs(userbean,nyear,nmonth);
			nrow = 1;
			nsize = tjList.size();
			if(nsize>=1){
				while(nrow<=nsize){
					Map tjbean = (Map)tjList.get(nrow-1);
					buName = tjbean.get("bu_name").toString().trim();
					buCode = tjbean.get("bu_code").toString().trim();
					htWjsmoney = doubleFunc.sToDouble(tjbean.get("htWjsmoney").toString().trim());
					out.print("<tr height=25><td class='td_blank'><font color='#f00000'>&nbsp;&nbsp;"+nrow+".逾期未结算的'"+buName+"'合同共"+tjbean.get("hts").toString().trim()+"份，尚未结算金额为"+doubleFunc.moneyToStr(htWjsmoney)+"元</font>"+
							"[<a href=\"javascript:butt_aqwjsht('"+buCode+"','"+nyear+"','"+nmonth+"')\"><font color='#0000f0'>查看明细</font>]</td></tr>");
					nrow++;
				}
			}else{
				out.print("<tr class='td_blank' height=25><td><font color='#f00000'>&nbsp;&nbsp;无</font></td></tr>");
			}
			
			
			// The two alarm counts are queried inline while the rows are built, making two more
			// manager calls.
			out.print("<tr class='td_blank' height=25><td><font color='#f00000'>六、系统报警</font></td></tr>");
			//执行异常合同统计
			out.print("<tr height=25><td class='td_blank'><font color='#f00000'>&nbsp;&nbsp;1.共"+htbaseMga.getHttjYchts(userbean)+"份合同存在异常！"+
					"</font>[<a href='javascript:butt_ycht()'><font color='#0000f0'>查看明细</font>]</td></tr>");
			//过期未终止
			out.print("<tr height=25><td class='td_blank'><font color='#f00000'>&nbsp;&nbsp;2.已过约定终止日期，但现在尚未终止的合同共"+htbaseMga.getHttjWaqzzhts(userbean)+"份！</font>"+
					"[<a href='javascript:butt_waqzzht()'><font color='#0000f0'>查看明细</font>]</td></tr>");
			// The buffered rows are flushed once at the end. An IOException anywhere is swallowed,
			// so a partial set of rows may already have been written.
			out.flush();
		}catch(IOException e){//异常不处理

		}
	}
	
}
