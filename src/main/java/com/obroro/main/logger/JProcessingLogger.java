/*
 * Process-wide singleton that logs, at info level, an operation name with a long timing value,
 * optionally tagged with a ticket ID.
 */
package com.obroro.main.logger;

import com.obroro.main.model.processing.JProcessingTicket;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JProcessingLogger {

	private final static JProcessingLogger INSTANCE = new JProcessingLogger();

	private Logger logger = LoggerFactory.getLogger(getClass());

	public static JProcessingLogger getInstance() {

		return JProcessingLogger.INSTANCE;
	}

	public void info(String operation, long time) {

		// The long is turned into a string first, so MessageFormat prints its plain digits rather
		// than a locale-grouped number such as 1,234.
		this.logger.info(MessageFormat.format("{0}: {1}", operation, String.valueOf(time)));
	}

	public void ticket(String operation, long time, Integer id) {

		this.logger.info(MessageFormat.format("{0}: {1} [Ticket: {2}]", operation, String.valueOf(time), String.valueOf(id)));
	}

	public void ticket(String operation, long time, JProcessingTicket ticket) {

		// Requires a non-null ticket, since its ID is read here; a null ID is still logged, as the
		// text "null".
		this.ticket(operation, time, ticket.getIdTicket());
	}
}
