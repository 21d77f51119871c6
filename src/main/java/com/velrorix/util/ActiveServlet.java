package com.velrorix.util;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.struts.action.ActionServlet;

public class ActiveServlet extends ActionServlet{

	private static final long serialVersionUID = -6313501742512211632L;

    @Override
    public void init() throws ServletException {
        super.init();
        // Runs after super.init(). ConvertUtils registration is global, so form population uses
        // dateConvert for every Date-typed property.
        ConvertUtils.register(new dateConvert(), Date.class);
    }	

    @Override
    protected void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The pages are GBK, so their links send query strings in GBK; Jetty reads this before it decodes the query.
        request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "GBK");
        super.process(request, response);
    }
}
