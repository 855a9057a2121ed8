/*
 * Result of an extension license check: an authorization flag plus an error description, which is
 * null when authorized.
 */
package com.obroro.main.license;

public class JLicenseCheckNumberResponse {

	boolean authorized;
	String error;

	public JLicenseCheckNumberResponse(boolean authorized, String error) {
		this.authorized = authorized;
		this.error = error;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public String getError() {
		return error;
	}
	 
}
