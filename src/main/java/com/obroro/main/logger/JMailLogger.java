/*
 * getInstance always returns the one static instance, which is built when the class initialises;
 * error prints to System.err and then logs at error level under this class's logger name.
 */
package com.obroro.main.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eagerly created singleton. Each message is written to a standard stream and to the logger.
 */
public class JMailLogger {

	private final static JMailLogger INSTANCE = new JMailLogger();

	private Logger logger = LoggerFactory.getLogger(getClass());

	public static JMailLogger getInstance() {

		return JMailLogger.INSTANCE;
	}

	public void error(String message) {

		System.err.println(message);
		this.logger.error(message);
	}
}
