/*
 * Singleton that sends each message twice: to standard output or standard error by level, and to
 * the SLF4J logger at the matching info or error level.
 */
package com.obroro.main.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JTicketLogger {

	private final static JTicketLogger INSTANCE = new JTicketLogger();

	private Logger logger = LoggerFactory.getLogger(getClass());

	public static JTicketLogger getInstance() {

		return JTicketLogger.INSTANCE;
	}

	public void info(String message) {

		System.out.println(message);
		this.logger.info(message);
	}

	public void error(String message) {

		System.err.println(message);
		this.logger.error(message);
	}
}
