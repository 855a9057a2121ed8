/*
 * Checked exception with a fixed serial version, built only from a message.
 */
package com.obroro.main.exception;

public class InvalidTicketException extends Exception {
	private static final long serialVersionUID = -2905273355121225676L;

	public InvalidTicketException(String message) {
		super(message);
	}
}
