/*
 * Servlet that starts the Spring web application context in init, hands it to SpringHelper, and
 * closes it in destroy through the same ContextLoader.
 */
package com.velrorix.util.servlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import com.velrorix.util.SpringHelper;

public class Initializer extends HttpServlet {

		
	private static final long serialVersionUID = 153465165L;
	
	private static final Logger log = LogManager.getLogger(Initializer.class);
	
	private ContextLoader loader    = null;

	private WebApplicationContext context = null;
	
	public void destroy()
	{
		// The loader is null when init never ran, so there is no context to close.
		if (loader != null) {
			loader.closeWebApplicationContext(getServletContext());
		}
	}

	public void init() throws ServletException
	{
		loader = new ContextLoader();
		context = loader.initWebApplicationContext(getServletContext());
		// Runs only after initWebApplicationContext returns, so if that call throws, SpringHelper
		// is not given this context.
		SpringHelper.setContext(context);
		log.info("Spring web application context initialized");
	}

}
