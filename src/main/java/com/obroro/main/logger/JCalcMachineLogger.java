/*
 * Writes calculation trace text to the debug log under a banner header naming either the simulated
 * number or the tariffed ID; both public methods just build that header and call register.
 */
package com.obroro.main.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class JCalcMachineLogger {

	private Logger logger = LoggerFactory.getLogger(getClass());

	public void simulation(String number, String message) {

		register(String.format("Simulador [Número: %s]", number), message);
	}

	public void tariff(String id, String message) {

		register(String.format("Tarifação [ID: %s]", id), message);
	}

	/**
	 * The message is formatted on every call, even when debug logging is off for this class.
	 */
	protected void register(String header, String message) {

		logger.debug(
			String.format(
				"================================= %n%s %n=================================%n %s%n", 
				header, message));
	}	
}
