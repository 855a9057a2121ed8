/*
 * Holds a rejected ticket as given in a request: the ticket text, an exception string, format and
 * protocol strings, and ids for a central, a flux and an IP host. Every field is a nullable
 * wrapper or String with a plain getter and setter, so any field may be absent.
 */
package com.obroro.main.dto;

public class JRejectedTicketRequestDTO {
    private Integer idRejectedTicket;
    private String ticket;
    private String exception;
    private Integer idCentral;
    private String format;
    /**
     * idFlux and idIpHost are Long while the other ids are Integer, so only these two hold values
     * beyond the int range.
     */
    private Long idFlux;
    private String protocol;
    private Long idIpHost;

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

    public Long getIdFlux() {
        return idFlux;
    }

    public void setIdFlux(Long idFlux) {
        this.idFlux = idFlux;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public Long getIdIpHost() {
		return idIpHost;
	}

	public void setIdIpHost(Long idIpHost) {
		this.idIpHost = idIpHost;
	}

	/**
	 * Prints every field except idIpHost, and strings go in without quotes, so a null and the text
	 * "null" look alike.
	 */
	@Override
    public String toString() {
        return "JRejectedTicketRequestDTO{" +
                "idRejectedTicket=" + idRejectedTicket +
                ", ticket=" + ticket +
                ", exception=" + exception +
                ", idCentral=" + idCentral +
                ", format=" + format +
                ", idFlux=" + idFlux +
                ", protocol=" + protocol +
                '}';
    }
}
