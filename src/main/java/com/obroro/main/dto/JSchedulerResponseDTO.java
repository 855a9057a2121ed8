/*
 * A read-only pair of an int situation code and a detail text, both set once by the constructor.
 */
package com.obroro.main.dto;

public class JSchedulerResponseDTO {

	private int situation;
	private String detail;

	public JSchedulerResponseDTO(int situation, String detail) {
		this.situation = situation;
		this.detail = detail;
	}

	public int getSituation() {
		return situation;
	}

	public String getDetail() {
		return detail;
	}
}
