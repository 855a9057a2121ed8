/*
 * Returns a central's stored input configuration to a client: connection, schedule, file and
 * ticket settings. It is built in one step by a seventeen-argument constructor whose parameter
 * order matches the field order. The only date field, specificDaySchedule, is a Calendar that
 * Jackson writes as a day/month/year string in a fixed timezone. scheduleHour here is a single
 * String rather than the list used on the request side. Apart from that annotation, the class only
 * stores and returns values.
 */
package com.obroro.main.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Calendar;

public class JConfigurationInputResponseDTO {
	
	private String ip;
    private Integer port;
    private String login;
    private String password;
    private String file;
    private Integer scheduleType;
    private String weekDaySchedule;
    /**
     * Jackson formats this Calendar as text with pattern dd/MM/yyyy, using the Brazil/East zone
     * and the pt-BR locale. required = false marks the property as optional in Jackson's metadata,
     * and the field may be null.
     */
    @JsonProperty(required = false)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "dd/MM/yyyy", locale = "pt-BR", timezone = "Brazil/East")
    private Calendar specificDaySchedule;
    /**
     * One String here, whereas JCentralRequestDTO takes a List<String>. This class does no
     * conversion between the two.
     */
    private String scheduleHour;
    /**
     * Primitive, so it is always true or false. remoteVerification and cutReceived are boxed and
     * may be null.
     */
    private boolean deleteFile;
    private Integer cutDigits;
    private String centralType;
    private String idTimezone;
    private Integer interval;
    private Integer connectionType;
    private Boolean remoteVerification;
    private Boolean cutReceived;
    
    
	/**
	 * Positional constructor with many neighbouring parameters of the same type (ip, login,
	 * password and file are all String; port and scheduleType are both Integer). Swapped arguments
	 * therefore compile without error, so callers must keep the declared order exactly.
	 */
	public JConfigurationInputResponseDTO(String ip, Integer port, String login, String password,
			String file, Integer scheduleType, String weekDaySchedule, Calendar specificDaySchedule,
			String scheduleHour, boolean deleteFile, Integer cutDigits, String centralType, String idTimezone, Integer interval, 
			Integer connectionType, Boolean remoteVerification, Boolean cutReceived) {
		this.ip = ip;
		this.port = port;
		this.login = login;
		this.password = password;
		this.file = file;
		this.scheduleType = scheduleType;
		this.weekDaySchedule = weekDaySchedule;
		this.specificDaySchedule = specificDaySchedule;
		this.scheduleHour = scheduleHour;
		this.deleteFile = deleteFile;
		this.cutDigits = cutDigits;
		this.centralType = centralType;
		this.idTimezone = idTimezone;
		this.interval = interval;
		this.connectionType = connectionType;
		this.remoteVerification = remoteVerification;
		this.cutReceived = cutReceived;
	}

	public String getCentralType() {
		return centralType;
	}

	public void setCentralType(String centralType) {
		this.centralType = centralType;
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

	public Calendar getSpecificDaySchedule() {
		return specificDaySchedule;
	}

	public void setSpecificDaySchedule(Calendar specificDaySchedule) {
		this.specificDaySchedule = specificDaySchedule;
	}

	public String getScheduleHour() {
		return scheduleHour;
	}

	public void setScheduleHour(String scheduleHour) {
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
	 * The accessor pair is spelled getidTimezone/setidTimezone. Bean-based tools such as Jackson
	 * derive the property name from these method names, so renaming the methods can change the
	 * JSON property name.
	 */
	public String getidTimezone() {
		return idTimezone;
	}

	public void setidTimezone(String idTimezone) {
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

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}

	public Boolean getRemoteVerification() {
		return remoteVerification;
	}
	public void setRemoteVerification(Boolean remoteVerification) {
		this.remoteVerification = remoteVerification;
	}
	public Boolean getCutReceived() {
		return cutReceived;
	}
	public void setCutReceived(Boolean cutReceived) {
		this.cutReceived = cutReceived;
	}
}
