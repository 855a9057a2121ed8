/*
 * Holds an id, an extension line, and three Timestamps for date, hour and call time. None of its
 * fields carry JFieldDatabase annotations.
 */
package com.obroro.main.model.db;

import java.sql.Timestamp;

public class JInfoDbBilhe {

	private Integer bilheId;
	private String extensionLine;

	/**
	 * These three fields are public, so they can be read or changed directly as well as through
	 * their accessors, and both routes reach the same value.
	 */
	public Timestamp date;
	public Timestamp hour;
	public Timestamp callTime;

	public Integer getBilheId() {
		return bilheId;
	}

	public void setBilheId(Integer bilheId) {
		this.bilheId = bilheId;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public Timestamp getDate() {
		return date;
	}

	public void setDate(Timestamp date) {
		this.date = date;
	}

	public Timestamp getHour() {
		return hour;
	}

	public void setHour(Timestamp hour) {
		this.hour = hour;
	}

	public Timestamp getCallTime() {
		return callTime;
	}

	public void setCallTime(Timestamp callTime) {
		this.callTime = callTime;
	}

}
