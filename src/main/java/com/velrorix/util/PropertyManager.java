/*
 * Reads key-value settings lazily from the classpath resource sbglconfig.properties and can write
 * changes back to a file. getProp loads the settings on first use with double-checked locking on a
 * volatile field. setProp updates the shared set under the same lock and then stores all of it to
 * the file named by the path setting.
 */
package com.velrorix.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

public class PropertyManager {

    private volatile Properties properties = null;

    /**
     * Guards loading and every write; reads after loading take no lock.
     */
    private Object propertiesLock = new Object();

    /**
     * 根据属性名称获得属性值
     *
     * @param name
     * @return
     */
    public String getProp(String name) {
        // See if the properties have been loaded.
        if(properties==null){
            synchronized(propertiesLock){
                // Checked again inside the lock so that two threads arriving together load the
                // settings only once.
                if(properties==null){
                    loadProps();
                }
            }
        }
        // Finally, get the property value.
        return properties.getProperty(name);
    }

    /**
     * 设置属性值并写回 "path" 属性指定的文件.
     *
     * @param name  属性名称.
     * @param value 属性值.
     */
    public void setProp(String name, String value) {
        synchronized(propertiesLock) {
            if(properties==null){

                loadProps();
            }

            // The value is set in memory before the write, so it stays in effect even when storing
            // fails.
            properties.setProperty(name, value);
            String path = properties.getProperty("path").trim();
            OutputStream out = null;

            try {

                out = new FileOutputStream(path);
                properties.store(out, "jive.properties -- " + (new Date()));                
            }
            catch (Exception ioe) {
                System.err.println("There was an error writing jive.properties to " +
                                   path + ". " +
                                   "Ensure that the path exists and that the Jive process has permission " +
                                   "to write to it -- " + ioe);
                ioe.printStackTrace();
                throw new IllegalStateException("Could not write properties to " + path, ioe);
            }
            finally {
                // If opening the file threw, out is still null; the catch also swallows the
                // resulting NullPointerException.
                try { out.close(); }
                catch (Exception ignored) {
                }
            }           
        }
    }

   
    private void loadProps() {
        // Assigned once reading ends, so a failed read leaves an empty set that is never reloaded.
        Properties props = new Properties();
        InputStream in = null;
        try {
           
            in = this.getClass().getResourceAsStream("/sbglconfig.properties");
            props.load(in);         
        }
        catch (IOException ioe) {
            System.err.println("Error reading Pcc properties" + ioe);
            ioe.printStackTrace();

        }
        finally {
            // Published only after load returns, so a thread reading the volatile field never sees
            // a half-filled set.
            properties = props;
            try { in.close(); }
            catch (Exception ignored) {
            }
        }
    }

}
