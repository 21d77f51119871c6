/*
 * Each public method builds one small reply and hands it to write, which sets the content type,
 * prints and flushes. Script replies pass their text through js so it fits inside a single-quoted
 * JavaScript string. Write and redirect failures are only logged, so callers get no sign that a
 * reply was lost.
 */
package com.velrorix.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Writes short replies into the response: plain text for AJAX calls, or a script that alerts,
 * closes the window and refreshes its opener or frames.
 */
public class ServletUtil {

	private static Logger log = LogManager.getLogger(ServletUtil.class);

	/**
	 * Picks the opener if it is still open, otherwise the parent frame when the page is framed,
	 * otherwise nothing, and reloads that window.
	 */
	private static final String REFRESH_PARENT =
		"var w=(window.opener&&!window.opener.closed)?window.opener:(window.parent!=window?window.parent:null);"
		+ "if(w){w.location.reload();}";

	private static void write(HttpServletResponse response, String contentType, String text) {
		try {
			response.setContentType(contentType);
			PrintWriter out = response.getWriter();
			out.print(text);
			out.flush();
		} catch (IOException e) {
			log.error("write response failed: " + e.getMessage());
		}
	}

	private static void script(HttpServletResponse response, String js) {
		write(response, "text/html; charset=GBK",
			"<script type=\"text/javascript\">" + js + "</script>");
	}

	/**
	 * Escapes backslashes, both quote kinds and line breaks, and turns "</" into "<\/" so a
	 * message containing "</script>" cannot end the script element. For example, it's becomes
	 * it\'s.
	 */
	private static String js(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '/':
				if (i > 0 && s.charAt(i - 1) == '<')
					sb.append("\\/");
				else
					sb.append(c);
				break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void outmessage(HttpServletResponse response, String message) {
		write(response, "text/plain; charset=GBK", message == null ? "" : message);
	}

	public static void alert(HttpServletResponse response, String message) {
		script(response, "alert('" + js(message) + "');");
	}

	public static void alertClose(HttpServletResponse response, String message) {
		script(response, "alert('" + js(message) + "');window.close();");
	}

	public static void alertCloseRefreshParent(HttpServletResponse response, String message) {
		script(response, "alert('" + js(message) + "');" + REFRESH_PARENT + "window.close();");
	}

	public static void NoAlertClose(HttpServletResponse response) {
		script(response, "window.close();");
	}

	public static void NoAlertCloseRefreshParent(HttpServletResponse response) {
		script(response, REFRESH_PARENT + "window.close();");
	}

	/**
	 * Unlike REFRESH_PARENT, this falls back to window.parent without checking it. It reloads the
	 * frame named right in that window's parent, or reloads the window itself when no such frame
	 * exists.
	 */
	public static void NoAlertCloseRefParentRight(HttpServletResponse response) {
		script(response,
			"var w=(window.opener&&!window.opener.closed)?window.opener:window.parent;"
			+ "var r=w.parent.frames['right'];"
			+ "if(r){r.location.reload();}else{w.location.reload();}"
			+ "window.close();");
	}

	/**
	 * Looks for the right frame from w's top window and also puts the message into w's status
	 * text.
	 */
	public static void NoAlertCloseRefreshRight(HttpServletResponse response, String message) {
		script(response,
			"var w=(window.opener&&!window.opener.closed)?window.opener:window.parent;"
			+ "var r=w.top.frames['right'];"
			+ "if(r){r.location.reload();}else{w.location.reload();}"
			+ "w.status='" + js(message) + "';"
			+ "window.close();");
	}

	/**
	 * Sets window.returnValue, which a page opened as a modal dialog hands back to its opener, and
	 * then closes.
	 */
	public static void closeReturnValue(HttpServletResponse response, String value) {
		script(response, "window.returnValue='" + js(value) + "';window.close();");
	}

	public static void redirectUrl(HttpServletResponse response, String url) {
		try {
			response.sendRedirect(url);
		} catch (IOException e) {
			log.error("redirect failed: " + e.getMessage());
		}
	}
}
