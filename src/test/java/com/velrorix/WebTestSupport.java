/*
 * Boots the web application inside the test JVM for the test classes that extend it, and hands
 * them a JdbcTemplate on the same database. startApplication runs once per JVM and must come
 * before any request. It recreates the database with createdb.sh, starts Initializer and then the
 * Struts ActiveServlet, both over mock servlet objects. call and run send requests through that
 * servlet, and Session passes attribute changes on to binding listeners so that session-bound
 * objects see sign-in and sign-out. signIn and login first fetch a check code and then post the
 * login form.
 */
package com.velrorix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.velrorix.util.ActiveServlet;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.servlet.Initializer;

/**
 * Runs the web application in the test JVM as web.xml joins it: Initializer (Spring context on a freshly
 * created test database), then ActiveServlet with the Struts config files web.xml names, over src/main/webapp.
 * Requests go through the mapped actions with the session a sign-in creates.
 */
public abstract class WebTestSupport {

	/**
	 * The account that signIn uses; it has to exist in the database that createdb.sh builds.
	 */
	public static final String ADMIN = "admin";
	public static final String ADMIN_PASS = "admin123";

	/**
	 * Set by startApplication and shared by every request and session that the subclasses build.
	 */
	protected static MockServletContext servletContext;
	/**
	 * Stays null until startApplication succeeds; this is also the guard against starting twice.
	 */
	private static ActiveServlet actionServlet;

	/** A session that tells its binding listeners, as the container does. */
	public static class Session extends MockHttpSession {
		public Session(ServletContext context) {
			super(context);
		}

		/**
		 * The listener hears about the value after it is stored, so session-bound objects such as
		 * onLineUser register their key when the login action stores them.
		 */
		public void setAttribute(String name, Object value) {
			super.setAttribute(name, value);
			if (value instanceof HttpSessionBindingListener)
				((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name, value));
		}

		public void removeAttribute(String name) {
			// The value is read before the removal, because the event has to carry the value that
			// has just been unbound.
			Object value = getAttribute(name);
			super.removeAttribute(name);
			if (value instanceof HttpSessionBindingListener)
				((HttpSessionBindingListener) value).valueUnbound(new HttpSessionBindingEvent(this, name, value));
		}

		public void invalidate() {
			// Names are copied first because removeAttribute changes the attribute set that the
			// enumeration walks.
			Map values = new HashMap();
			for (Enumeration e = getAttributeNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				values.put(name, getAttribute(name));
			}
			for (java.util.Iterator it = values.keySet().iterator(); it.hasNext();)
				removeAttribute((String) it.next());
			// By this point every listener has been told and the attributes are gone, so super
			// only marks the session invalid.
			super.invalidate();
		}
	}

	/** One request and its response. */
	public static class Call {
		public MockHttpServletRequest request;
		public MockHttpServletResponse response;

		/**
		 * Null when the action wrote the response itself, as the save scripts and XML replies do,
		 * and did not forward to a JSP.
		 */
		public String forward() {
			return response.getForwardedUrl();
		}

		public String text() throws Exception {
			return response.getContentAsString();
		}

		public Object attr(String name) {
			return request.getAttribute(name);
		}
	}

	protected static synchronized void startApplication() throws Exception {
		if (actionServlet != null)
			return;
		// each test JVM starts on a fresh database, made by the project's own create command
		String db = System.getProperty("jdbc.url").replaceAll("^.*/([^/?]+)(\\?.*)?$", "$1");
		Process create = new ProcessBuilder("bash", "src/main/resources/sql/createdb.sh", db).inheritIO().start();
		// A nonzero exit from the create script stops the start here, before Spring connects to a
		// half-built database.
		assertEquals("createdb.sh " + db, 0, create.waitFor());
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		// Initializer reads contextConfigLocation, so the parameter has to be added before init is
		// called.
		servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		new Initializer().init(new MockServletConfig(servletContext, "initializer"));
		MockServletConfig config = new MockServletConfig(servletContext, "action");
		String webXml = new String(java.nio.file.Files.readAllBytes(new File(webRoot(), "WEB-INF/web.xml").toPath()), "UTF-8");
		// Only the first config parameter in web.xml is used; if there is none, the Struts default
		// file name is used instead.
		java.util.regex.Matcher files = java.util.regex.Pattern.compile(
				"<param-name>config</param-name>\\s*<param-value>([^<]*)</param-value>").matcher(webXml);
		config.addInitParameter("config", files.find() ? files.group(1).trim() : "/WEB-INF/struts-config.xml");
		actionServlet = new ActiveServlet();
		// actionServlet is assigned before init, so an init that throws still leaves it set and
		// later calls return at the guard.
		actionServlet.init(config);
	}

	protected static JdbcTemplate jdbc() {
		return (JdbcTemplate) SpringHelper.getBean("jdbcTemplate");
	}

	protected static int count(String sql, Object... args) {
		// Returns the single int column of the single row, so the tests use it both for counts and
		// for reading one int column.
		return jdbc().queryForInt(sql, args);
	}

	protected static String one(String sql, Object... args) {
		return (String) jdbc().queryForObject(sql, args, String.class);
	}

	/** A request to an action path such as "/bdUser.do", with parameters as name, value pairs. */
	protected static Call call(MockHttpSession session, String path, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", path);
		// Struts finds the action mapping from the servlet path, and the mock request does not
		// fill that in from the URI.
		request.setServletPath(path);
		request.setSession(session);
		request.setRemoteAddr("127.0.0.1");
		// Values go in as name, value pairs; a trailing name without a value is dropped, e.g.
		// ("a", "1", "b") sends only a=1.
		for (int i = 0; i + 1 < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		return run(request);
	}

	protected static Call run(MockHttpServletRequest request) throws Exception {
		Call call = new Call();
		call.request = request;
		call.response = new MockHttpServletResponse();
		// The mock servlet objects do not render a JSP; a forward is only recorded in the
		// response, where Call.forward reads it.
		actionServlet.service(request, call.response);
		return call;
	}

	protected static Session newSession() {
		return new Session(servletContext);
	}

	/** Reads the check code as the user reads the image, then signs in; returns the session. */
	protected static Session signIn(String user, String pass) throws Exception {
		Session session = newSession();
		Call login = login(session, user, pass);
		// The response body is the failure message, so a refused login shows the page text it
		// produced.
		assertEquals(login.text(), "/jsp/main.jsp", login.forward());
		return session;
	}

	protected static Call login(Session session, String user, String pass) throws Exception {
		// This request has to come first: it leaves a fresh check code in the session under
		// validateCode, and the login reads that code back.
		call(session, "/SysUi.do", "method", "bulidvalidcode");
		String code = (String) session.getAttribute("validateCode");
		return call(session, "/bdUser.do", "method", "login", "usCode", user, "usPass", pass, "validCode", code);
	}

	protected static void signOut(Session session) throws Exception {
		call(session, "/bdUser.do", "method", "logout");
	}

	/**
	 * Relative to the working directory, like every path in these tests.
	 */
	protected static File webRoot() {
		return new File("src/main/webapp");
	}
}
