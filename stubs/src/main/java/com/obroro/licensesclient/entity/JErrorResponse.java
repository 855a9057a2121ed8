// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient.entity;

public class JErrorResponse {

	private String description;
	private Integer errorCode;

	public JErrorResponse(String description, Integer errorCode) {
		this.description = description;
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public Integer getErrorCode() {
		return errorCode;
	}
}
