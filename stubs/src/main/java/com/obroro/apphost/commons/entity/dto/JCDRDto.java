// Stand-in for the maker's shared API types library (com.obroro.apphost.commons).
package com.obroro.apphost.commons.entity.dto;

import com.obroro.apphost.commons.entity.enums.ETicketType;

/**
 * One call record of the IP PBX CDR API. dateTime is epoch milliseconds, duration is seconds.
 */
public class JCDRDto {

	private Long id;
	private String linkedId;
	private ETicketType ticketType;
	private String source;
	private String destination;
	private String transfer_extension;
	private String trunk;
	private int routePbx;
	private Long dateTime;
	private int duration;
	private String attributes;
	private String account_code;
	private String passwordCall;

	public JCDRDto() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLinkedId() {
		return linkedId;
	}

	public void setLinkedId(String linkedId) {
		this.linkedId = linkedId;
	}

	public ETicketType getTicketType() {
		return ticketType;
	}

	public void setTicketType(ETicketType ticketType) {
		this.ticketType = ticketType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getTransfer_extension() {
		return transfer_extension;
	}

	public void setTransfer_extension(String transfer_extension) {
		this.transfer_extension = transfer_extension;
	}

	public String getTrunk() {
		return trunk;
	}

	public void setTrunk(String trunk) {
		this.trunk = trunk;
	}

	public int getRoutePbx() {
		return routePbx;
	}

	public void setRoutePbx(int routePbx) {
		this.routePbx = routePbx;
	}

	public Long getDateTime() {
		return dateTime;
	}

	public void setDateTime(Long dateTime) {
		this.dateTime = dateTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	public String getPasswordCall() {
		return passwordCall;
	}

	public void setPasswordCall(String passwordCall) {
		this.passwordCall = passwordCall;
	}
}
