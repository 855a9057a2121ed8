/*
 * Carries an exception text together with the fields of one record: timing, routing and numbers,
 * central, protocol and VoIP data, user data, status, account, serial, sequence and flux fields.
 * Every field has a plain getter and setter, and nothing is checked, converted or defaulted beyond
 * Java's own defaults. JStoredTicketRequestDTO holds nearly the same fields, several of them under
 * other names, so copying between the two needs an explicit mapping.
 */
package com.obroro.main.dto;

public class JExceptionRequestDTO {

	/**
	 * id is a boxed Integer and is null until set; exception holds its text exactly as given.
	 */
	private Integer id;
	private String exception;
	private String extensionLine;
	/**
	 * These are primitive longs, so an object built empty has 0 here and cannot store a null;
	 * nothing in this class fixes their unit.
	 */
	private long date;
	private long hour;
	private long callTime;
	private String route;
	/**
	 * line, dialedNumber and realDialedNumber are strings, so leading zeros, plus signs and
	 * separators are kept exactly.
	 */
	private String line;
	private String dialedNumber;
	/**
	 * transf, type, attribute and arg are free text; no set of allowed values is checked here.
	 */
	private String transf;
	private String type;
	private String attribute;
	private String arg;
	private String realDialedNumber;
	/**
	 * Boxed Integer, so it can be null, unlike the primitive time fields.
	 */
	private Integer idCentral;
	private String protocol;
	private String voipQuality;
	private String ssrcTracker;
	/**
	 * delay, attendanceTime and waitTime are text even though callTime is a long; parse them
	 * before doing any arithmetic.
	 */
	private String delay;
	/**
	 * userName and userEmail are plain strings, and the email is not validated here.
	 */
	private String userName;
	private String userEmail;
	private String attendanceTime;
	private String waitTime;
	private String status;
	/**
	 * accountCode and serialNbr are text, so values with leading zeros survive.
	 */
	private String accountCode;
	private String serialNbr;
	/**
	 * Boxed, so null when not set.
	 */
	private Integer sequence;
	private String info;
	/**
	 * The accessors getfType, setfType, getfTrunk and setfTrunk keep a lowercase f, so JavaBeans
	 * introspection names the properties fType and fTrunk, like the fields; getFType would give
	 * FType instead.
	 */
	private String fType;
	/**
	 * idFlux and idIpHost are boxed Longs, wider than the Integer ids, and null when unset.
	 */
	private Long idFlux;
	private String source;
	private String destination;
	private String fTrunk;
	private Long idIpHost;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getHour() {
		return hour;
	}

	public void setHour(long hour) {
		this.hour = hour;
	}

	public long getCallTime() {
		return callTime;
	}

	public void setCallTime(long callTime) {
		this.callTime = callTime;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getDialedNumber() {
		return dialedNumber;
	}

	public void setDialedNumber(String dialedNumber) {
		this.dialedNumber = dialedNumber;
	}

	public String getTransf() {
		return transf;
	}

	public void setTransf(String transf) {
		this.transf = transf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getArg() {
		return arg;
	}

	public void setArg(String arg) {
		this.arg = arg;
	}

	public String getRealDialedNumber() {
		return realDialedNumber;
	}

	public void setRealDialedNumber(String realDialedNumber) {
		this.realDialedNumber = realDialedNumber;
	}

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getVoipQuality() {
		return voipQuality;
	}

	public void setVoipQuality(String voipQuality) {
		this.voipQuality = voipQuality;
	}

	public String getSsrcTracker() {
		return ssrcTracker;
	}

	public void setSsrcTracker(String ssrcTracker) {
		this.ssrcTracker = ssrcTracker;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getSerialNbr() {
		return serialNbr;
	}

	public void setSerialNbr(String serialNbr) {
		this.serialNbr = serialNbr;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	public Long getIdFlux() {
		return idFlux;
	}

	public void setIdFlux(Long idFlux) {
		this.idFlux = idFlux;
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

	public String getfTrunk() {
		return fTrunk;
	}

	public void setfTrunk(String fTrunk) {
		this.fTrunk = fTrunk;
	}

	public Long getIdIpHost() {
		return idIpHost;
	}

	public void setIdIpHost(Long idIpHost) {
		this.idIpHost = idIpHost;
	}
}
