/*
 * Holds begin and end as plain strings, with no parsing and no check of their order; the empty
 * constructor lets the object be filled through setters.
 */
package com.obroro.main.dto;

public class JCarrierVigenceDatesDTO {

	private String begin;
	private String end;

	public JCarrierVigenceDatesDTO() {
	}

	public JCarrierVigenceDatesDTO(String begin, String end) {
		this.begin = begin;
		this.end = end;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
