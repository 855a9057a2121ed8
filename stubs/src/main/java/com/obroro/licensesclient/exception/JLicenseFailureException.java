// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient.exception;

import com.obroro.licensesclient.entity.JErrorResponse;

public class JLicenseFailureException extends Exception {

	private final JErrorResponse reason;

	public JLicenseFailureException(JErrorResponse reason) {
		super(reason.getDescription());
		this.reason = reason;
	}

	public JErrorResponse getReason() {
		return reason;
	}
}
