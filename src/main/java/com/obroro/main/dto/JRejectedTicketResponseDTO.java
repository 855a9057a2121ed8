/*
 * Mirrors the request form of a rejected ticket without idFlux and idIpHost: id, ticket,
 * exception, central id, format and protocol, through plain getters and setters with no checks.
 */
package com.obroro.main.dto;

public class JRejectedTicketResponseDTO {
	private Integer idRejectedTicket;
	private String ticket;
	private String exception;
	private Integer idCentral;
	private String format;
	private String protocol;

	public Integer getIdRejectedTicket() {
		return idRejectedTicket;
	}

	public void setIdRejectedTicket(Integer idRejectedTicket) {
		this.idRejectedTicket = idRejectedTicket;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Lists all six fields in declaration order, with values appended unquoted, so an empty string
	 * shows as nothing between the separators.
	 */
	@Override
	public String toString() {
		return "JRejectedTicketResponseDTO{" +
				"idRejectedTicket=" + idRejectedTicket +
				", ticket=" + ticket +
				", exception=" + exception +
				", idCentral=" + idCentral +
				", format=" + format +
				", protocol=" + protocol +
				'}';
	}
}
