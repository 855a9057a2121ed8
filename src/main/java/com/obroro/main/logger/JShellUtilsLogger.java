/*
 * One shared logger for the whole program, reached through getInstance; callers never construct it
 * themselves.
 */
package com.obroro.main.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eagerly created singleton. info and error are written to a standard stream and to the logger;
 * debug (the script output) only to the logger.
 */
public class JShellUtilsLogger {

	private final static JShellUtilsLogger INSTANCE = new JShellUtilsLogger();

	/**
	 * Named after this class through getClass, so its level and output are configured under
	 * com.obroro.main.logger.JShellUtilsLogger.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());

	public static JShellUtilsLogger getInstance() {

		return JShellUtilsLogger.INSTANCE;
	}

	public void info(String message) {

		System.out.println(message);
		this.logger.info(message);
	}

	public void debug(String message) {

		this.logger.debug(message);
	}

	public void error(String message) {

		System.err.println(message);
		this.logger.error(message);
	}
}
