/*
 * Renders the file records attached to a row as numbered HTML links in a JSP page. outFjList (by
 * row key) and outFjListFlag (by main id and flag) fetch the list from the pubFjManager bean
 * obtained through SpringHelper. Both hand the list to outJsp, which writes one link per record.
 * getFjList returns the same flag-based list without rendering it. A null or empty table or key
 * argument ends each entry point before any lookup.
 */
package com.velrorix.pub.face;

import com.velrorix.pub.business.PubFjManager;
import com.velrorix.pub.entity.PubFj;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

public class fjFace {

	public static void outFjList(String stable, String rowPk, short nEnter, JspWriter out){
		if (stable== null || stable.equals("")){
			return;
		}
		if (rowPk== null || rowPk.equals("")){
			return;
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		// The list comes back in the order PubFjManager gives, and that order sets the numbering
		// in outJsp.
		List fjList = fjMga.getFjListByRowpk(stable, rowPk);
		outJsp(stable, fjList, nEnter, out);
	}
	
	public static void outFjListFlag(String stable, String mainid, short nflag, short nEnter, JspWriter out){
		if (stable== null || stable.equals("")){
			return;
		}
		if (mainid== null || mainid.equals("")){
			return;
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		List fjList = fjMga.getFjList(stable, mainid, nflag);
		outJsp(stable, fjList, nEnter, out);
	}
	
	/**
	 * Writes one link per record: viewable types call the page's seefjByID script with table, id,
	 * pwd and type, and others link to the downfile action. With nEnter equal to 1 a <br> follows
	 * each link so entries stack; any other value keeps them on one line. An empty list writes
	 * nothing but still flushes.
	 */
	public static void outJsp(String stable, List fjList, short nEnter, JspWriter out){
		try {
			PubFj fjbean;
			// Display counter starting at 1, so three records show as "1.", "2." and "3.".
			Integer nrow = 1;
			Iterator it = fjList.iterator();
			while(it.hasNext()) {
				fjbean = (PubFj)it.next();
				String fjtype = fjbean.getFjType().trim().toUpperCase();
				// viewable types open in the page, everything else is downloaded
				if (fjtype.equals("GIF") || fjtype.equals("BMP") || fjtype.equals("JPG") 
						|| fjtype.equals("JPEG") || fjtype.equals("PNG") || 
						fjtype.equals("DOC") || fjtype.equals("XLS") || fjtype.equals("TXT")){
					out.print("<a href=\"javascript:seefjByID('" + stable +  "','" + fjbean.getFjid().trim() + "','" + fjbean.getPwd() + "','" + fjtype + "');\">");
				}else{
					// pwd travels in the query string because downFile forwards to pbnofile unless
					// it matches the stored pwd.
					out.print("<a href=\"/pubFj.do?method=downfile&stable=" + stable + "&fjid=" + fjbean.getFjid() + "&pwd=" + fjbean.getPwd() + "\">");
				}
				out.print("<font color='#0000f0'> " + nrow + "." + stringConvert.outXML(fjbean.getFjName().trim()) + "</font></a>");
				if (nEnter == 1){
					out.print("<br>");
				}
				nrow++;
			}
			// Flushing here pushes the links out immediately; an IOException from the writer is
			// caught and dropped, so a failed write just ends the output early.
			out.flush();
		} catch (IOException e) {
			
		}
	}
	
	/**
	 * Returns null rather than an empty list for a null or empty stable or mainid, so callers must
	 * check for null before iterating.
	 */
	public static List getFjList(String stable, String mainid, short nflag){
		if (stable== null || stable.equals("")){
			return null;
		}
		if (mainid== null || mainid.equals("")){
			return null;
		}
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		List fjList = fjMga.getFjList(stable, mainid, nflag);
		return fjList;
	}
}
