/*
 * Carries ticket fields through plain accessors, except gmt, which is kept as text and turned into
 * a ZoneId on every read.
 */
package com.obroro.main.dto;

import java.time.ZoneId;

public class JFluxAPITicketDTO {

	private Long id;
	/**
	 * linkedId is text, so unlike the numeric id it is not limited to numbers.
	 */
	private String linkedId;
	private String source;
	private String destination;
	private String trunk;
	private String type;
	private String status;
	/**
	 * The boxed Long date and Integer duration are null when absent; nothing here fixes their
	 * units.
	 */
	private Long date;
	private Integer duration;
	private String accountCode;
	private String serial;
	private Integer sequence;
	private String gmt;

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

	public String getTrunk() {
		return trunk;
	}

	public void setTrunk(String trunk) {
		this.trunk = trunk;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public void setGmt(String gmt) {
		this.gmt = gmt;
	}

	/**
	 * ZoneId.of parses the text on each call: "Z" or "+02:00" give a ZoneOffset, a region id gives
	 * a ZoneRegion, malformed text throws DateTimeException, and null gives null. The setter takes
	 * text and the getter returns a ZoneId, so the raw string is never read back.
	 */
	public ZoneId getGmt() {
		return gmt == null ? null : ZoneId.of(gmt);
	}
}
