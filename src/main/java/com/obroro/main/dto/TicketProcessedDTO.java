/*
 * A read-only result for one ticket, holding its text, a processed flag and the central, all fixed
 * by the constructor.
 */
package com.obroro.main.dto;

public class TicketProcessedDTO {

	private String ticket;
	private boolean processed;
	private String central;

	public TicketProcessedDTO(String ticket, boolean processed, String central) {
		this.ticket = ticket;
		this.processed = processed;
		this.central = central;
	}

	public String getTicket() {
		return ticket;
	}

	public boolean isProcessed() {
		return processed;
	}

	public String getCentral() {
		return central;
	}
}
