package com.velrorix.util;

import java.util.Date;

import javax.servlet.ServletException;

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
}
