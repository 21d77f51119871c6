/*
 * Builds string keys in two ways. getID is synchronized and uses no manager: it joins a minute
 * stamp with a nine-digit counter held in static fields. getID2 asks the manager fetched from
 * Spring for the next number and pads that number behind a random part.
 */
package com.velrorix.util;

import com.velrorix.base.pub.business.BdIdfactoryManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class IdFactory {
	 private static BdIdfactoryManager IDMga=null;  
	 private static long nIdserial=0;
	 private static String sIdpro =null;
	 private static DecimalFormat nFormat =null;
	 
     private static void setMga(){
		  IDMga=(BdIdfactoryManager)SpringHelper.getBean("bdIdfactoryManager");
	  }
	 
	 private static void setIdPro(){
		 Calendar calendar =Calendar.getInstance();
		 SimpleDateFormat df=new SimpleDateFormat("yyMMddHHmm");
		 sIdpro=df.format(calendar.getTime());
	 }
	 

	private static void setFormatObj(){
		nFormat=new DecimalFormat("000000000");
	}
	
	/**
	 * 产生主键
	 * @param stype
	 * @return
	 */
	public static synchronized  String getID(String stype ){
		if (sIdpro==null)
		{
			setIdPro();	
			// a restart within the same minute goes on past the keys of the run before
			nIdserial = System.currentTimeMillis() % 60000 * 10000;
		}
		
		// Once the counter passes 999999998, the stamp is refreshed and the counter restarts, so
		// the next suffix is 000000001.
		if (nIdserial > 999999998 )
		{
			setIdPro();	
			nIdserial=0;
		}	
		if (nFormat==null)
		{
			setFormatObj();	
		}
		nIdserial++;
	    // A ten-digit stamp plus nine counter digits always gives a 19-character key. For example,
	    // when the counter is seeded 12.345 s into the minute, the first suffix is 123450001.
	    return sIdpro+nFormat.format(nIdserial);
	}
	/**
	    * 产生ID 由 前缀+最多4位随机数+10位数据库索引号，超过20位时截取末尾20位
	    * @param stype    前缀
	    *
	    * @return     产生的ID号
	    */
	   public   static    String getID2(String stype ){
	       Integer nid=0;

	       if (IDMga==null)
	               setMga();

	       nid =IDMga.updateID(stype);

	       String  szero = "";
	       int nlen = nid.toString().trim().length();

	       // Pads nid to ten digits. With stype AB, random 42 and nid 123, the key is
	       // AB420000000123.
	       for(int    i=10;i>nlen;i--)
	           szero+="0";
	          int  j;
	         Random random =new Random();
	         int k=random.nextInt();
	          // Taking the remainder before abs keeps j within 0..9999. It is not zero-padded, so
	          // the key length varies.
	          j=Math.abs( k%10000);
	        String sid =stype.trim()+j+szero+nid.toString().trim();
	        if (sid.length()>20)
	            sid = sid.substring(sid.length()-20,sid.length());
	        return sid;
	   }


}
