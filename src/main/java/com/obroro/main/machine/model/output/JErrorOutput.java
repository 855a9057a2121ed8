/*
 * Error state of a calculation: a flag and a message, both set through chainable setters.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de saída das informações de erro na tarifação
 *
 */
public class JErrorOutput {

	/**
	 * Starts false, so a new output reports no error until a stage sets it.
	 */
	private boolean withError = false;
	private String message;

	public boolean isWithError() {
		return withError;
	}

	public JErrorOutput setWithError(boolean withError) {
		this.withError = withError;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public JErrorOutput setMessage(String message) {
		this.message = message;
		return this;
	}
	
	

}
