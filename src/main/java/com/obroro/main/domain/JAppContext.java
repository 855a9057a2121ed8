/*
 * Keeps one ApplicationContext in a static field so beans can be looked up by type.
 */
package com.obroro.main.domain;

import org.springframework.context.ApplicationContext;

/**
 * Static access to the Spring context for code that is not a bean.
 */
public class JAppContext {

	private static ApplicationContext context;

	public static void loadApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * loadApplicationContext must run first; until then context is null and this throws
	 * NullPointerException.
	 */
	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
