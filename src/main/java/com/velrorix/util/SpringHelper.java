package com.velrorix.util;

import org.springframework.context.ApplicationContext;

/**
 * Gives access to the beans of the root Spring context that Initializer creates at start-up.
 */
public class SpringHelper {

	private static ApplicationContext context = null;

	public static void setContext(ApplicationContext ctx) {
		context = ctx;
	}

	public static Object getBean(String name) {
		if (context == null) {
			throw new IllegalStateException("Spring context is not initialized");
		}
		return context.getBean(name);
	}
}
