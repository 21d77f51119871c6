package com.velrorix.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 系统参数管理。
 *
 */
public class syscfgManager {
	
	
    /**
     * Shared by all instances and loaded from the classpath on first use.
     */
    private static volatile Properties properties = null;

    /**
     * A globally shared lock object that all properties file operations
     * must be done within.
     */
    private static Object propertiesLock = new Object();

    /**
     * 读入系统参数文件
     */
    private void loadProps(){
        Properties props = new Properties();
        InputStream in = null;
        try {
			// The file is read from the classpath root, but setProp writes to the file named by
			// its own "path" key.
			in= getClass().getResourceAsStream("/syscfg.properties");
            props.load(in);
        }
        catch (IOException ioe) {
			System.err.println("装入系统参数时出现错误"+ioe);
            ioe.printStackTrace();
        }
        finally {
            properties = props;
            try {
                in.close();
            } 
            catch (Exception e) {}
        }
    } 
    /**
     * 取得参数
     * @param name
     * @return
     */
    public String getProp(String name){
		if (properties == null) {
            // Second check inside the lock so concurrent first calls load only once.
            synchronized (propertiesLock) {
                if (properties == null) {
					loadProps();
				}
			}
        }
        return properties.getProperty(name);
    }
	/**
     * Sets the named property.
     *
     * @param name the name of the property.
     * @param value the new value to set the property to.
     */
    public void setProp(String name, String value){
        synchronized(propertiesLock) {
            if (properties==null) {
                loadProps();
			}
            // The new value stays in memory even if writing the file below fails.
            properties.setProperty(name, value);

			// The "path" property must be present in the loaded file, or trim() throws inside the
			// lock.
			String path = (properties.getProperty("path")).trim();
               
            OutputStream out = null;
            try {
                out = new FileOutputStream(path);
                properties.store(out, "");
            } 
            catch (Exception ioe) {
				System.err.println("设置系统属性值时出错异常!"+ioe);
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

}
