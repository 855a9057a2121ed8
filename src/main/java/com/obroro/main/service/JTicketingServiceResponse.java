/*
 * Pairs an ETicketingServiceResponse situation with a detail text. Both are fixed by the
 * constructor and can only be read afterwards.
 */
package com.obroro.main.service;

public class JTicketingServiceResponse {

	private ETicketingServiceResponse situation;
	private String detail;

	public JTicketingServiceResponse(ETicketingServiceResponse situation, String detail) {
		this.situation = situation;
		this.detail = detail;
	}

	public ETicketingServiceResponse getSituation() {
		return situation;
	}

	public String getDetail() {
		return detail;
	}
}
