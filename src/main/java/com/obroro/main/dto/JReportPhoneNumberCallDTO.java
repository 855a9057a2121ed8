/*
 * Holds one priced call row for a report and exposes it only as display strings. Its dates go
 * through JDateTimeUtils and its cost is rounded, and it has no setters once constructed.
 */
package com.obroro.main.dto;

import com.obroro.main.utils.JDateTimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class JReportPhoneNumberCallDTO {

	private String line;
	private String extensionLine;
	private Date date;
	private Date time;
	/**
	 * Duration is held as a Date and printed with the same time formatter as time, not as a count
	 * of seconds.
	 */
	private Date duration;
	private String callType;
	private String methodCalc;
	private BigDecimal cost;

	public JReportPhoneNumberCallDTO(String line, String extensionLine, Date date, Date time, Date duration,
			String callType, String methodCalc, BigDecimal cost) {
		super();
		this.line = line;
		this.extensionLine = extensionLine;
		this.date = date;
		this.time = time;
		this.duration = duration;
		this.callType = callType;
		this.methodCalc = methodCalc;
		this.cost = cost;
	}

	public String getLine() {
		return line;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public String getDate() {
		return JDateTimeUtils.formatDate(date);
	}

	public String getTime() {
		return JDateTimeUtils.formatTime(time);
	}

	public String getDuration() {
		return JDateTimeUtils.formatTime(duration);
	}

	public String getCallType() {
		return callType;
	}

	public String getMethodCalc() {
		return methodCalc;
	}

	/**
	 * Rounds to two places with HALF_DOWN, so 1.235 prints "1.23" and 1.236 prints "1.24"; a null
	 * cost throws NullPointerException.
	 */
	public String getCost() {
		return cost.setScale(2, RoundingMode.HALF_DOWN).toString();
	}
	
}
