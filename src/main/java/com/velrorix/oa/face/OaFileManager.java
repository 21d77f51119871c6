/*
 * Stores and serves form files under the web application's real root directory. Saving methods
 * build a name from an id plus a key string and place it in a yyyy_MM subfolder created on demand;
 * the flow-file savers also write the key's bytes as a header before the content. Reading and
 * copying methods skip that many header bytes before streaming the rest. Paths returned by the
 * save and copy methods have the same root-relative form that readFile, editFlowFile,
 * byteOverFlowFile and the copy methods append to the root, and isWithin checks such caller-given
 * paths before files are opened.
 */
package com.velrorix.oa.face;

import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.md5Key;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.upload.FormFile;

public class OaFileManager {
	/**
	 * Extension given to files written by saveTemplate, saveFlowFile and byteSaveFlowFile; the
	 * copy methods name their output .doc instead.
	 */
	private final static String extType = "odt";

	/** 保存模板文件到服务器 **/
	public String saveTemplate(HttpServletRequest request, FormFile file,
			String templateid, String fileKey) {
		String sReturnPath = "";
		InputStream stream = null;
		OutputStream bos = null;
		try {
			stream = file.getInputStream();
			String filename = "";
			String sFext = extType;
			// The key becomes part of the name but, unlike the flow-file savers, no key header is
			// written. Example: templateid "T1" and fileKey "K9" give "T1K9.odt". A null
			// templateid or fileKey throws here and the catch returns "".
			filename = templateid.trim() + fileKey.trim() + "." + sFext;

			String filedir = "";
			Date dNow = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
			filedir = formatter.format(dNow).toString().trim();
			String filePath = request.getSession().getServletContext()
					.getRealPath("/")
					+ "/templatedoc/" + filedir;
			File sdir = new File(filePath);
			// mkdir creates only the last level, so the templatedoc folder must already exist
			// under the root; if it does not, the FileOutputStream below throws and "" is
			// returned.
			if (!sdir.exists()) {
				sdir.mkdir();
			}

			sReturnPath = "/templatedoc/" + filedir + "/" + filename;

			bos = new FileOutputStream(filePath + "/" + filename);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];

			while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}

			// Closed here and again by closeQuietly in finally; closing an already closed stream
			// has no effect.
			bos.close();
			stream.close();

			return sReturnPath;
		} catch (Exception e) {
			System.err.print(e);
			return "";
		} finally {
			closeQuietly(bos);
			closeQuietly(stream);
		}
	}

	/** 读取流文件并转出到浏览器 **/
	public void readFile(HttpServletRequest request,
			HttpServletResponse response, String filePath, String sfileName,
			String fileKey) {
		// With no path given, nothing is sent, not even headers.
		if (filePath == null || filePath.equals("")) {
			return;
		}

		if (fileKey == null) {
			fileKey = "";
		}
		fileKey = fileKey.trim();

		String root = request.getSession().getServletContext().getRealPath(
				"/");
		String spath = root + filePath;

		OutputStream outputStream = null;
		InputStream inputStream = null;

		try {
			// Headers are set before the path check, so a rejected path still produces the
			// attachment headers with no body.
			response.reset();
			response.setCharacterEncoding("GBK");
			response.setHeader("Location", sfileName);
			response.setContentType("application/octet-stream");
			response.setHeader("Content-Disposition", "attachment; filename="
					+ sfileName);
			if (!isWithin(root, spath)) {
				return;
			}
			outputStream = response.getOutputStream();
			inputStream = new FileInputStream(spath);
			byte[] buffer = new byte[1024];
			int i = -1;

			// 跳过文件头部写入的密钥
			if (!fileKey.equals("")) {
				// The header length is the key's byte count in the platform default charset, so it
				// must match the charset that was in effect when the key was written.
				byte[] keyBuf = fileKey.getBytes();
				inputStream.read(keyBuf);
			}

			while ((i = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, i);
			}

			response.flushBuffer();
			outputStream.close();
			inputStream.close();

		} catch (Exception e) {
		} finally {
			if (outputStream != null) {
				outputStream = null;
			}
			if (inputStream != null) {
				closeQuietly(inputStream);
				inputStream = null;
			}
		}
	}

	/** 保存审批表单文件到服务器 **/
	public String saveFlowFile(HttpServletRequest request, FormFile file,
			String fileid, String fileKey) {
		String sReturnPath = "";
		if (fileKey == null) {
			fileKey = "";
		}
		fileKey = fileKey.trim();

		InputStream stream = null;
		OutputStream bos = null;
		try {

			stream = file.getInputStream();
			String filename = "";
			String sFext = extType;
			// Example: fileid "F1" and fileKey "K9" give "F1K9.odt" under /wj/<yyyy_MM>/flowfile/.
			filename = fileid.trim() + fileKey.trim() + "." + sFext;

			String filedir = "";
			Date dNow = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
			filedir = formatter.format(dNow).toString().trim();

			String wjPath = request.getSession().getServletContext()
					.getRealPath("/")
					+ "/wj/" + filedir;
			File wjDir = new File(wjPath);
			// mkdir makes one level at a time, so the month folder is created before its flowfile
			// child below; the wj folder itself must already exist.
			if (!wjDir.exists()) {
				wjDir.mkdir();
			}
			filedir = formatter.format(dNow).toString().trim() + "/flowfile";

			String filePath = request.getSession().getServletContext()
					.getRealPath("/")
					+ "/wj/" + filedir;
			File sdir = new File(filePath);
			if (!sdir.exists()) {
				sdir.mkdir();
			}

			sReturnPath = "/wj/" + filedir + "/" + filename;

			bos = new FileOutputStream(filePath + "/" + filename);

			// The key bytes form a header that readFile and the copy methods skip by the same
			// length; an empty key writes no header.
			if (!fileKey.equals("")) {
				byte[] keyBuf = fileKey.getBytes();
				bos.write(keyBuf, 0, keyBuf.length);
			}

			int bytesRead = 0;
			byte[] buffer = new byte[8192];

			while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}

			bos.close();
			stream.close();

			return sReturnPath;
		} catch (Exception e) {
			System.err.print(e);
			return "";
		} finally {
			closeQuietly(bos);
			closeQuietly(stream);
		}
	}

	/** 编辑审批表单 **/
	public void editFlowFile(HttpServletRequest request, FormFile file,
			String filePath, String fileKey) {
		InputStream stream = null;
		OutputStream bos = null;
		try {
			String root = request.getSession().getServletContext()
					.getRealPath("/");
			// Overwrites an existing file in place at a root-relative path; the key header is
			// written again so readers can still skip it.
			String sPath = root + "/" + filePath;
			if (!isWithin(root, sPath)) {
				throw new FileNotFoundException(filePath);
			}
			stream = file.getInputStream();
			bos = new FileOutputStream(sPath);

			if (fileKey == null) {
				fileKey = "";
			}
			fileKey = fileKey.trim();

			if (!fileKey.equals("")) {
				byte[] keyBuf = fileKey.getBytes();
				bos.write(keyBuf, 0, keyBuf.length);
			}

			int bytesRead = 0;
			byte[] buffer = new byte[8192];

			while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}

			bos.close();
			stream.close();
		} catch (Exception e) {
			System.err.print("修改审批表时出错：" + e.getMessage());
			// Unlike the save methods, a failure here is rethrown as a RuntimeException, so the
			// caller sees it.
			throw new RuntimeException(e);
		} finally {
			closeQuietly(bos);
			closeQuietly(stream);
		}
	}

	/** 审批表单文件拷贝操作 **/
	public String copyFlowFile(HttpServletRequest request, String sourceFile,
			String sourceKey, String tagFileType, short officeType) {
		String outPath = "";

		if (sourceFile == null) {
			return "";
		}
		if (sourceFile.equals("")) {
			return "";
		}

		// A fresh id plus a string derived from it by md5Key forms the new name, so each copy gets
		// its own file.
		String spk = IdFactory.getID("PATH");
		md5Key key = new md5Key();
		String sPass = key.getkeyBeanofStr(spk);

		String filename = "";
		String sFext = "";
		sFext = "doc";
		filename = spk.trim() + sPass.trim() + "." + sFext;

		String filedir = "";
		if (tagFileType == null) {
			tagFileType = "";
		}
		if (tagFileType.equals("")) {
			// A null or empty target folder name falls back to "public".
			tagFileType = "public";
		}
		Date dNow = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
		filedir = formatter.format(dNow).toString().trim();

		String wjPath = request.getSession().getServletContext().getRealPath(
				"/")
				+ "/wj/" + filedir;

		File wjDir = new File(wjPath);
		if (!wjDir.exists()) {
			wjDir.mkdir();
		}
		filedir = formatter.format(dNow).toString().trim() + "/"
				+ tagFileType.trim();

		String outLocalPath = request.getSession().getServletContext()
				.getRealPath("/")
				+ "/wj/" + filedir;
		File sdir = new File(outLocalPath);
		if (!sdir.exists()) {
			sdir.mkdir();
		}

		outPath = "/wj/" + filedir + "/" + filename;

		FileInputStream source = null;
		OutputStream bos = null;
		try {
			String localPath = request.getSession().getServletContext()
					.getRealPath("/");
			// Both the caller's source path and the target path, which includes tagFileType, are
			// checked against the root before any stream is opened.
			if (!isWithin(localPath, localPath + sourceFile)
					|| !isWithin(localPath, outLocalPath + "/" + filename)) {
				throw new FileNotFoundException(sourceFile);
			}
			source = new FileInputStream(localPath + sourceFile);
			bos = new FileOutputStream(outLocalPath + "/"
					+ filename);

			if (sourceKey == null) {
				sourceKey = "";
			}
			sourceKey = sourceKey.trim();

			if (!sourceKey.equals("")) {
				// Skips the source's key header, so the copy holds only the document bytes and
				// carries no header of its own.
				byte[] keyBuf = sourceKey.getBytes();
				source.read(keyBuf);
			}

			byte[] buffer = new byte[1024];
			int i = -1;
			while ((i = source.read(buffer)) != -1) {
				bos.write(buffer, 0, i);
			}
			bos.close();
			source.close();
			return outPath;
		} catch (Exception e) {
			System.err.print(e);
			return "";
		} finally {
			closeQuietly(bos);
			closeQuietly(source);
		}
	}

	/** 审批表单文件拷贝到当前目录 **/
	public String copyFlowFileToCurrDir(HttpServletRequest request,
			String sourceFile, String sourceKey, short officeType) {

		if (sourceFile == null) {
			return "";
		}
		if (sourceFile.equals("")) {
			return "";
		}

		String filename = "";
		// The name keeps everything before the first dot, so a dot in a folder name cuts the path
		// there. Example: "/wj/m/flowfile/a.odt" gives "/wj/m/flowfile/a.doc", but "/w.j/a.odt"
		// gives "/w.doc".
		String[] parts = sourceFile.split("\\.");
		String sFext = "";

		sFext = "doc";

		if (parts.length > 1) {
			filename = parts[0].trim() + "." + sFext;
		} else {
			filename = sourceFile.trim() + "." + sFext;
		}

		// The output normally lands beside the source with a .doc name, replacing any file already
		// there, and has the key header removed.
		String outLocalPath = request.getSession().getServletContext()
				.getRealPath("/")
				+ filename;

		FileInputStream source = null;
		OutputStream bos = null;
		try {
			String localPath = request.getSession().getServletContext()
					.getRealPath("/");
			if (!isWithin(localPath, localPath + sourceFile)
					|| !isWithin(localPath, outLocalPath)) {
				throw new FileNotFoundException(sourceFile);
			}
			source = new FileInputStream(localPath + sourceFile);
			bos = new FileOutputStream(outLocalPath);

			if (sourceKey == null) {
				sourceKey = "";
			}
			sourceKey = sourceKey.trim();

			if (!sourceKey.equals("")) {
				byte[] keyBuf = sourceKey.getBytes();
				source.read(keyBuf);
			}

			byte[] buffer = new byte[1024];
			int i = -1;
			while ((i = source.read(buffer)) != -1) {
				bos.write(buffer, 0, i);
			}
			bos.close();
			source.close();
			// Returns the root-relative name, not the full local path.
			return filename;
		} catch (Exception e) {
			System.err.print(e);
			return "";
		} finally {
			closeQuietly(bos);
			closeQuietly(source);
		}

	}

	/**
	 * Returns -1 for a null or empty id, 0 when no record matches, otherwise the record's oprflag;
	 * the manager bean is looked up from the Spring context on each call.
	 */
	public static short getFileOprflag(String fileid) {
		if (fileid == null || fileid.equals(""))
			return -1;
		OaFlowFileManager flowfileMga = (OaFlowFileManager) SpringHelper
				.getBean("oaFlowFileManager");
		OaFlowFile filebean = flowfileMga.findByID(fileid.trim());
		if (filebean != null) {
			return filebean.getOprflag();
		} else {
			return 0;
		}
	}

	/** 修改单据保存审批表单时 **/
	public void byteOverFlowFile(HttpServletRequest request, byte[] DocBytes,
			String filePath, String fileKey) {
		OutputStream bos = null;
		try {
			// Same steps as editFlowFile, but the content comes from a byte array instead of an
			// upload.
			InputStream stream = new ByteArrayInputStream(DocBytes);

			String root = request.getSession().getServletContext()
					.getRealPath("/");
			String sPath = root + "/" + filePath;
			if (!isWithin(root, sPath)) {
				throw new FileNotFoundException(filePath);
			}
			bos = new FileOutputStream(sPath);

			if (fileKey == null) {
				fileKey = "";
			}
			fileKey = fileKey.trim();

			if (!fileKey.equals("")) {
				byte[] keyBuf = fileKey.getBytes();
				bos.write(keyBuf, 0, keyBuf.length);
			}

			int bytesRead = 0;
			byte[] buffer = new byte[8192];

			while ((bytesRead = stream.read(buffer, 0, 8192)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}

			bos.close();
			stream.close();
		} catch (Exception e) {
			System.err.print("修改单据保存审批表单时出错：" + e.getMessage());
			throw new RuntimeException(e);
		} finally {
			// A ByteArrayInputStream holds no system resource, so only the file stream is closed
			// here.
			closeQuietly(bos);
		}
	}

	/** 新增单据审批表单时 **/
	public String byteSaveFlowFile(HttpServletRequest request, byte[] DocBytes,
			String fileid, String fileKey) {
		// Mirrors saveFlowFile, with the same name, folder and key header, but reads from a byte
		// array; failures return "" instead of throwing.
		String sReturnPath = "";
		if (fileKey == null) {
			fileKey = "";
		}
		fileKey = fileKey.trim();

		OutputStream bos = null;
		try {
			String filename = "";
			String sFext = extType;
			filename = fileid.trim() + fileKey.trim() + "." + sFext;

			String filedir = "";
			Date dNow = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM");
			filedir = formatter.format(dNow).toString().trim();

			String wjPath = request.getSession().getServletContext()
					.getRealPath("/")
					+ "/wj/" + filedir;
			File wjDir = new File(wjPath);
			if (!wjDir.exists()) {
				wjDir.mkdir();
			}
			filedir = formatter.format(dNow).toString().trim() + "/flowfile";

			String filePath = request.getSession().getServletContext()
					.getRealPath("/")
					+ "/wj/" + filedir;
			File sdir = new File(filePath);
			if (!sdir.exists()) {
				sdir.mkdir();
			}

			sReturnPath = "/wj/" + filedir + "/" + filename;

			bos = new FileOutputStream(filePath + "/" + filename);

			if (!fileKey.equals("")) {
				byte[] keyBuf = fileKey.getBytes();
				bos.write(keyBuf, 0, keyBuf.length);
			}

			int bytesum = 0;
			int byteread = 0;
			byte[] buffer = new byte[8192];
			InputStream inStream = new ByteArrayInputStream(DocBytes);

			while ((byteread = inStream.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				bos.write(buffer, 0, byteread);
			}

			bos.close();
			inStream.close();

			return sReturnPath;
		} catch (Exception e) {
			System.err.print("新增单据保存审批表单时出错:" + e);
			return "";
		} finally {
			closeQuietly(bos);
		}
	}

	/** 关闭流并忽略关闭时的异常 **/
	private static void closeQuietly(Closeable c) {
		// Accepts null, so finally blocks can call it whether or not a stream was opened, and
		// swallows close errors so they do not replace the earlier result.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/** 判断路径是否位于应用根目录之下 **/
	private static boolean isWithin(String base, String fullPath)
			throws IOException {
		// String.valueOf turns a null base into the text "null". Canonical forms resolve ..
		// segments and symbolic links before the comparison, and getCanonicalPath may throw
		// IOException, which the callers' catch blocks handle.
		String root = new File(String.valueOf(base)).getCanonicalPath();
		String target = new File(fullPath).getCanonicalPath();
		// Appending the separator keeps a sibling such as /srv/app2 from matching the root
		// /srv/app; the root itself also counts as within.
		String prefix = root.endsWith(File.separator) ? root : root
				+ File.separator;
		return target.equals(root) || target.startsWith(prefix);
	}

}
