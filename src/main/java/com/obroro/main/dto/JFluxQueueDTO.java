/*
 * Holds one number as a string, so leading zeros and symbols are kept.
 */
package com.obroro.main.dto;

public class JFluxQueueDTO {

	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
