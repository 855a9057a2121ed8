/*
 * Mirrors JMailLogger, with its own static instance and a logger named after this class; error
 * writes the message to System.err first and then logs it at error level.
 */
package com.obroro.main.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eagerly created singleton. Each message is written to a standard stream and to the logger.
 */
public class JPortabilityLogger {

	private final static JPortabilityLogger INSTANCE = new JPortabilityLogger();

	private Logger logger = LoggerFactory.getLogger(getClass());

	public static JPortabilityLogger getInstance() {

		return JPortabilityLogger.INSTANCE;
	}

	public void error(String message) {

		System.err.println(message);
		this.logger.error(message);
	}
}
