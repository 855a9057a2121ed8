/*
 * Carries the settings of one central in a request: its identity and site, connection details,
 * schedule, file handling and ticket options. Each setter stores its argument as given, and each
 * getter returns the stored field. No method validates or transforms a value. Scheduling is spread
 * over scheduleType, weekDaySchedule, specificDaySchedule and a list of hours, all held as plain
 * strings or integers, so their meaning is settled outside this class.
 */
package com.obroro.main.dto;

import java.util.List;

public class JCentralRequestDTO {
	/**
	 * The boxed Integer and String fields stay null when never set. This differs from the
	 * primitive booleans deleteFile and onStart below, which default to false.
	 */
	private Integer idCentral;
	private String central;
	private Integer hasLicense;
	private Integer idSite;
	private String centralType;
	private String ip;
    private Integer port;
    private String login;
    private String password;
    private String file;
    private Integer scheduleType;
    private String weekDaySchedule;
    private String specificDaySchedule;
    /**
     * Several hours are sent as a list of strings. JConfigurationInputResponseDTO holds
     * scheduleHour as one String, so moving the value between the two classes needs a conversion
     * that neither class performs.
     */
    private List<String> scheduleHour;
    /**
     * Primitive boolean, so it defaults to false when never set and can never carry null.
     */
    private boolean deleteFile;
    private Integer cutDigits;
    private boolean onStart;
    private String ticketType;
    private String idTimezone;
    private Integer interval;
    private Integer connectionType;
    /**
     * Boxed Boolean, so null is possible and is distinct from false. The same holds for
     * cutReceived, unlike deleteFile and onStart.
     */
    private Boolean remoteVerification;
    private String serialNumber;
    private Boolean cutReceived;

	

	public String getCentralType() {
		return centralType;
	}

	public void setCentralType(String centralType) {
		this.centralType = centralType;
	}

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	public String getCentral() {
		return central;
	}

	public void setCentral(String central) {
		this.central = central;
	}

	public Integer getHasLicense() {
		return hasLicense;
	}

	public void setHasLicense(Integer hasLicense) {
		this.hasLicense = hasLicense;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public Integer getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(Integer scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getWeekDaySchedule() {
		return weekDaySchedule;
	}

	public void setWeekDaySchedule(String weekDaySchedule) {
		this.weekDaySchedule = weekDaySchedule;
	}

	public String getSpecificDaySchedule() {
		return specificDaySchedule;
	}

	public void setSpecificDaySchedule(String specificDaySchedule) {
		this.specificDaySchedule = specificDaySchedule;
	}

	public List<String> getScheduleHour() {
		return scheduleHour;
	}

	public void setScheduleHour(List<String> scheduleHour) {
		this.scheduleHour = scheduleHour;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

	public void setDeleteFile(boolean deleteFile) {
		this.deleteFile = deleteFile;
	}

	public Integer getCutDigits() {
		return cutDigits;
	}

	public void setCutDigits(Integer cutDigits) {
		this.cutDigits = cutDigits;
	}

	/**
	 * Uses a get prefix rather than is. Under JavaBeans naming both forms expose a property called
	 * onStart for a primitive boolean.
	 */
	public boolean getOnStart() {
		return onStart;
	}

	public void setOnStart(boolean onStart) {
		this.onStart = onStart;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getIdTimezone() {
		return idTimezone;
	}

	public void setIdTimezone(String idTimezone) {
		this.idTimezone = idTimezone;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	public Integer getConnectionType() {
		return connectionType;
	}

	/**
	 * Stores the argument named active into connectionType. The parameter name has no other
	 * effect.
	 */
	public void setConnectionType(Integer active) {
		this.connectionType = active;
	}

	public Boolean getRemoteVerification() {
		return remoteVerification;
	}

	public void setRemoteVerification(Boolean remoteVerification) {
		this.remoteVerification = remoteVerification;
	}
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Boolean getCutReceived() {
		return cutReceived;
	}

	public void setCutReceived(Boolean cutReceived) {
		this.cutReceived = cutReceived;
	}
}
