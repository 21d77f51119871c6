/*
 * Keeps license data in a properties file at bin/vendor.lib under the working directory, creating
 * the file with two seeded entries when it is absent. getInstance builds the single instance,
 * whose constructor loads the shared static properties; the static accessors depend on that load
 * having happened first. Entries aaaaaaaa and bbbbbbbb hold encrypted strings that desKey, built
 * from keyword, decrypts into a user ID and a licensed user count, and the count is cached in
 * nLicenseUsers.
 */
package com.velrorix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * 系统许可管理
 *
 */
public class sysProtect {
    /**
     * Cached user count. A value below 1 means it has not been read, and getLicenseUsers then
     * rereads the file.
     */
    private static int nLicenseUsers =0;
    private static Properties properties = null;
    private static Object propertiesLock = new Object();
    /**
     * Set by the constructor; saveProp writes back to this path.
     */
    private static String dataCfgFile;

    private static sysProtect instance = null;
	
	private static final String sCfgFileName ="vendor.lib";
	
	private static final int nDefaultUsers =3;	

	private static final String keyword = "DES_KEY_PLACEHOLDER";  


	public static sysProtect getInstance(){
		synchronized ( sysProtect.class){
			if (instance==null){
				instance = new sysProtect();
			}
		}
		return instance;
	}
	public sysProtect() {
        // Later constructions reuse the properties already loaded instead of rereading the file.
        if (properties != null) {
            return;
        }
       
        properties = new Properties();
        InputStream in = null;
        try {
            File directory = new File(".");          
            sysProtect.dataCfgFile = directory.getCanonicalPath();
            // Backslashes become slashes so the rest of the path can be built with '/'.
            sysProtect.dataCfgFile = sysProtect.dataCfgFile.replace('\\', '/');
            if ( !sysProtect.dataCfgFile.endsWith("/") )
               sysProtect.dataCfgFile = sysProtect.dataCfgFile + "/";
            sysProtect.dataCfgFile = sysProtect.dataCfgFile + "bin/"+sCfgFileName;

            File cfgFile = new File(dataCfgFile);
            if ( !cfgFile.exists() )
             {
				 
				 File file = new File(sysProtect.dataCfgFile);
				 PrintWriter pw=null;
				 try{
                   pw = new PrintWriter(new FileOutputStream(file));
                   pw.println("aaaaaaaa=00000000000000000000");
                   pw.println("bbbbbbbb=00000000000000000000");
					pw.flush();
                     if(pw!=null){pw.close();}
				 } 
				 catch(Exception e)
				 {}
             }
			in = new FileInputStream(dataCfgFile);
			properties.load(in);
		} catch (IOException ioe) {
			System.err.println("读取许可协议时异常:"+ioe.getMessage());
			ioe.printStackTrace();
		}finally {
			try {
				in.close();
			} 
			catch (Exception e) { System.err.println("读取许可协议时异常:"+e.getMessage()); }
		}
    } 
	//依据关键字名称获取到注册码
	public static String getProp(String name) {
	    String sreturn ="";
		try{
           // Before the constructor has run, properties is null; the resulting exception is caught
           // and "" is returned. A missing name gives null.
           sreturn = properties.getProperty(name);
		}
		catch(Exception e){
			sreturn ="";
		}
		return sreturn;
    }

	public static void saveProp() {
		synchronized(propertiesLock) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(dataCfgFile);
				properties.save(out,"");
				out.flush();
			} 
			catch (Exception ioe) {
				System.err.println("设置许可协议时异常："+ioe);
                ioe.printStackTrace();
			}
			finally {
				try {
					out.close();
				} 
				catch (Exception e) {}
			}
		}
	}

	/**
	 * 可使用用户数加密字符串
	 * @return
	 */
	public static String getUsersText(){
		return properties.getProperty("bbbbbbbb");
	}
	/**
	 * 设置可使用用户数加密字符串
	 * @param sals
	 */
	public static void setUsersText(String sals) {
        properties.setProperty("bbbbbbbb",sals);
    }

	public static String getUserID(){
		return properties.getProperty("aaaaaaaa");
	}
	/**
	 * 设置用户注册号加密字符串
	 * @param sals
	 */
	public static void setUserID(String sals) {
        properties.setProperty("aaaaaaaa",sals);
    }

	/**
	 * 获取可使用的用户数
	 * @return
	 */
	public static int getLicenseUsers() {
		//从缓存中获取可用用户数
		if(nLicenseUsers<1){
			// A cached 0, such as one left by a failed decrypt, is never served, so every call
			// rereads the file until a positive count is stored.
			return getUsersFromCfg();  
		}
		else{
		   return nLicenseUsers;
		}		
	}
	public static int getUsersFromCfg(){
		String sUser=getUsersText();
		int nUsers =0;
		try{
			 desKey keybean = new desKey(keyword); 
			// A missing or seeded value is replaced with the encrypted default "3" and saved. 3 is
			// then returned without updating the cache.
			if(sUser==null || sUser.equals("00000000000000000000")) {
				String sTemp="3";
				setUsersText(keybean.encrypt(sTemp));
				saveProp();
				return nDefaultUsers;
			}
			else{
			    String sNums=keybean.decrypt(sUser); 
				nUsers=dataConvert.getParaValueInt(sNums);
			}
		}
		catch(Exception e){
		}		
		// If decryption or parsing throws, nUsers stays 0 and 0 is cached.
		nLicenseUsers   =nUsers;
		return nUsers;
	}
	public static String getUserIDFromCfg(){		
		String sTemp=getUserID();
		String sNums ="";
		try{
			 desKey keybean = new desKey(keyword); 
			 // A missing or seeded value gives "000000", and a failed decrypt gives "".
			 if(sTemp==null || sTemp.equals("00000000000000000000")) {			    
				 return "000000";
			 }
			 else{
			     sNums=keybean.decrypt(sTemp); 				

			 }
		}
		catch(Exception e){
		}

		return sNums;
	}
	
	
}
