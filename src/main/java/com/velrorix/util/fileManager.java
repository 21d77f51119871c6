/*
 * File utilities for a servlet application: copying files, streaming a file under the web root to
 * an HTTP response as an attachment, deleting files and writing text files. Methods that take a
 * request resolve filePath against the servlet context's real path and do nothing, or throw, when
 * isInRoot finds the result outside that root. Attachment lists are strings of ';'-terminated
 * records whose fields are separated by '|'. getFjSize sums the fourth field, and deleteFj removes
 * the file named in the second.
 */
package com.velrorix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 文件管理 
 *
 */
public class fileManager {
	
	/**
	 * 文件复制
	 * @param spath  文件存放路径
	 * @param sourceFile 原文件
	 * @return 生成的文件名
	 */
	public static String copyFile(String spath, String sourceFile){
		String outPath ="";
		String sname;
		String spk;
		// Rebuilds the directory part from the non-empty segments, so "/a/b/c.txt" yields "/a/b";
		// the last segment is the file name.
		String [] pathParts = sourceFile.split("/");
		for(int i=0;i<pathParts.length-1;i++){
			if(!pathParts[i].equals("")){
				outPath = outPath +"/"+pathParts[i];
			}
		}
		
		sname = pathParts[pathParts.length-1];
		// The name must contain a dot, because nameParts[1] is read before the try block. The
		// extension kept is the text after the first dot.
		String [] nameParts =sname.split("\\.");
		// The copy gets a name generated by IdFactory in the source's directory, and both paths
		// are resolved under spath.
		spk=IdFactory.getID("PATH");
		outPath=outPath+"/"+spk+"."+nameParts[1];
		try (FileInputStream source = new FileInputStream(spath+sourceFile);
			OutputStream bos = new FileOutputStream(spath+outPath)) {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = source.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
			bos.close();
			source.close();
			return outPath;
		} catch (Exception ex) {
			System.err.print(ex);
			return "";
		}	
	}
	
	/**
	 * 文件复制
	 * @param sourceFile 原文件
	 * @param tagFile    复制到文件
	 * @return
	 */
	public static String cpFile(String sourceFile, String tagFile){
		String sReturn="SUCC";
		try (FileInputStream source = new FileInputStream(sourceFile);
			OutputStream bos = new FileOutputStream(tagFile)) {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = source.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
			bos.close();
			source.close();
			return sReturn;
		} catch (Exception ex) {
		    sReturn =ex.getMessage();
		}	
		return sReturn;
	}
	
	/**
	 * 取附件文件的大小
	 * @param files 文件描述
	 * @return 文件大小
	 */
	public int getFjSize(String files) {
		int nextSep = 0;
		String sch = new String(";");
		nextSep = files.indexOf(sch);
		int nSize = 0;
		// Stops at a ';' at index 0 or when no ';' remains, so text after the last ';' is ignored.
		// For example, "a|b|c|10;d|e|f|5;" gives 15.
		while (nextSep > 0) {
			String fileobj = files.substring(0,nextSep);
			files = files.substring(nextSep + 1,files.length());
			String fields[] =fileobj.split("\\|");
			nextSep = files.indexOf(sch);
			nSize += dataConvert.getParaValueInt(fields[3]);
		}
		return nSize;
	}

	/**
	 * 下载文件
	 * @param request
	 * @param response
	 * @param fileType
	 * @param fileName
	 * @param filePath
	 * @param appType
	 */
	public void downFile(HttpServletRequest request,HttpServletResponse response,String fileType,String fileName,String filePath,String appType){
		String sfileName =null;
		String sfileType =null;
		try {
			// Re-encodes the name as GB2312 bytes held in an ISO-8859-1 string, so the header
			// carries the raw bytes. On failure the name falls back to "filename" with no type.
			sfileName = new String(fileName.getBytes("gb2312"), "iso8859-1");
			sfileType = new String(fileType.trim().getBytes("gb2312"), "iso8859-1");
		}catch(Exception ex){
			sfileName="filename";	
			sfileType ="";
		}
		if(!sfileType.equals("")){
			sfileName=sfileName+"."+sfileType;
		} 
		response.setCharacterEncoding("GBK");
		response.setHeader("Location", sfileName);
		// A null or empty appType gives the generic download type; otherwise appType becomes the
		// subtype after "application/".
		if(appType==null || appType.equals("")){
			response.setContentType("application/x-msdownload");
		}else{
			response.setContentType("application/"+appType);
		}
		
		String sroot = request.getSession().getServletContext().getRealPath("/");
		String spath=sroot+ filePath;
		response.setHeader("Content-Disposition",
				"attachment; filename=" + sfileName);
		// Headers are already set at this point, so a path outside the root returns with no body
		// written.
		if(!isInRoot(sroot, spath)){
			return;
		}
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			outputStream = response.getOutputStream();
			inputStream=  new FileInputStream(spath);

			byte[] buffer = new byte[1024];
			int count = -1;
			while ((count = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, count);
			response.flushBuffer();
			outputStream.close();
			inputStream.close();
		} catch (Exception ex) {		
			System.err.print(ex);
		} finally {
			if (outputStream != null)
				outputStream = null;
			if (inputStream != null)
				try { inputStream.close(); } catch (IOException e) { }
		}	
	    
	}
	/**
	 * 输出文件内容
	 * @param request
	 * @param response
	 * @param fileType
	 * @param fileName
	 * @param filePath
	 */	
	public void getFileContext(HttpServletRequest request,HttpServletResponse response,String fileType,String fileName,String filePath){
		String sfileName =null;
		String sfileType =null;
		try {
			sfileName = new String(fileName.getBytes("gb2312"), "iso8859-1");
			sfileType = new String(fileType.trim().getBytes("gb2312"), "iso8859-1");
		}catch(Exception ex){
			sfileName="filename";	
			sfileType ="";
		}
		if(!sfileType.equals("")){
			sfileName=sfileName+"."+sfileType;
		}
		response.setCharacterEncoding("GBK");
		response.setHeader("Location", sfileName);
		// Unlike downFile, the content type is fixed whatever the file type is.
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition",
				"attachment; filename=" + sfileName);
		String sroot = request.getSession().getServletContext().getRealPath("/");
		String spath=sroot+ filePath;
		if(!isInRoot(sroot, spath)){
			return;
		}
		
		OutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			outputStream = response.getOutputStream();
			inputStream=  new FileInputStream(spath);

			byte[] buffer = new byte[1024];
			int count = -1;
			while ((count = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, count);
			response.flushBuffer();
			outputStream.close();
			inputStream.close();
		} catch (Exception ex) {		
			System.err.print(ex);
		} finally {
			if (outputStream != null)
				outputStream = null;
			if (inputStream != null)
				try { inputStream.close(); } catch (IOException e) { }
		}	
	    
	}
	
	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		// Directories and missing paths give false.
		if (file.isFile() && file.exists()) {
		   file.delete();
		   return true;
		} 
		return false;
    }
	
	public static boolean deleteFile(HttpServletRequest request,String filePath) {
		String sroot = request.getSession().getServletContext().getRealPath("/");
		String spath=sroot+ filePath;
		// Rejects paths such as "../x" that resolve outside the web root.
		if(!isInRoot(sroot, spath)){
			return false;
		}
		return deleteFile(spath);
   }

	public static boolean isInRoot(String root, String path) {
		try {
			// Canonical paths resolve ".." before the comparison, and any IOException counts as
			// outside the root.
			String base = new File(String.valueOf(root)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator stops a sibling such as "/app2" from matching the root
			// "/app"; the second test accepts the root itself.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base) || (target + File.separator).equals(base);
		} catch (IOException ex) {
			return false;
		}
	}
	
	
	public static void deleteFj(HttpServletRequest request,String files) {
		int nextSep = 0;
		String sch = new String(";");
		nextSep = files.indexOf(sch);
		boolean bflag = true;
		Short sourceType=(short)0;
		while (nextSep > 0) {
			String fileobj = files.substring(0,nextSep);
			files = files.substring(nextSep + 1,files.length());
			String fields[] =fileobj.split("\\|");
			nextSep = files.indexOf(sch);
			// Records with fewer than five fields default sourceType to 0. Only records with a
			// non-blank path and sourceType 0 are deleted, through the root-checked deleteFile.
			sourceType =(short)0;
			if(fields.length>4){
				sourceType =dataConvert.getParaValueShort(fields[4]);
			}
			if (!(fields[1].trim().equals("")) && (sourceType.shortValue()==0)){
				bflag = deleteFile(request,fields[1]);
			}
		}
	}
	
	public static void saveJspFile(HttpServletRequest request,String sPath, String sText)throws Exception{		
	    String sroot = request.getSession().getServletContext().getRealPath("/");
	    String filePath = sroot+sPath;
	    // Paths outside the web root throw IOException before any file is opened. Otherwise the
	    // file is created or overwritten using the platform default charset.
	    if(!isInRoot(sroot, filePath)){
	    	throw new IOException("文件路径超出应用目录："+sPath);
	    }
		  try (FileWriter fw = new FileWriter(filePath)) {
			  fw.write(sText,0,sText.length());  
			  fw.flush(); 
			  fw.close();
		  }catch(Exception ex){
			  throw ex;  
		  }
	  }

}
