/*
 * Carries one set of input settings: remote ip, port and login credentials, a file, a schedule
 * given by type, weekday, specific day and hour, digit cutting, check-in and check-out categories,
 * central type, timezone, interval, connection type and two Boolean switches. Every field carries
 * a JFieldDatabase name, often unlike the Java name (port is tagged "porta", scheduleHour "hora"),
 * and the password also carries JFieldEncrypted. What those annotations cause is decided by
 * whatever code reads them, not by this class. Three argument constructors fill shrinking subsets
 * of the fields, and the no-argument one leaves everything to setters; no method validates or
 * transforms a value.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.util.Calendar;

public class JInfoDbConfigurationInput {
	/**
	 * idConfiguracaoInput is tagged "id_configuracao" rather than a name derived from the field,
	 * so any lookup by annotation name must use the exact string given here.
	 */
	@JFieldDatabase(name = "id_configuracao")
	private Integer idConfiguracaoInput;
	@JFieldDatabase(name = "id_input")
	private Integer idInput;
	@JFieldDatabase(name = "ip")
	private String ip;
	@JFieldDatabase(name = "porta")
	private Integer port;
	@JFieldDatabase(name = "login")
	private String login;
	/**
	 * password is the only field with JFieldEncrypted. Within this class it is stored and returned
	 * exactly as passed, with no encryption or decryption done here.
	 */
	@JFieldEncrypted
	@JFieldDatabase(name = "senha")
	private String password;
	@JFieldDatabase(name = "arquivo")
	private String file;
	@JFieldDatabase(name = "agendamento")
	private Integer scheduleType;
	@JFieldDatabase(name = "dia_semana")
	private String weekDaySchedule;
	@JFieldDatabase(name = "dia_especifico")
	private Calendar specificDaySchedule;
	@JFieldDatabase(name = "hora")
	private String scheduleHour;
	/**
	 * deleteFile is a primitive boolean, so it defaults to false and can never be null, unlike the
	 * Boolean remoteVerification and cutReceived below.
	 */
	@JFieldDatabase(name = "delete_arquivo")
	private boolean deleteFile;
	@JFieldDatabase(name = "recortar_digitos")
	private Integer cutDigits;
	@JFieldDatabase(name = "categoria_checkin")
	private Integer checkInCategory;
	@JFieldDatabase(name = "categoria_checkout")
	private Integer checkOutCategory;
	@JFieldDatabase(name = "semi_priv_checkin")
	private Integer semiPrivCheckIn;
	@JFieldDatabase(name = "semi_priv_checkout")
	private Integer semiPrivCheckOut;
	@JFieldDatabase(name = "tipo_central")
	private Integer centralType;

	/**
	 * idTimezone is kept as a String, not a TimeZone, and is not checked against any zone list
	 * here.
	 */
	@JFieldDatabase(name = "id_timezone")
	private String idTimezone;
	@JFieldDatabase(name = "intervalo")
	private Integer interval;

	@JFieldDatabase(name = "tipo_conexao")
	private Integer connectionType;

	/**
	 * This Boolean wrapper is left null by the no-argument constructor, so callers that unbox it
	 * in a condition must handle null first.
	 */
	@JFieldDatabase(name = "verificacao_ip_remoto")
	private Boolean remoteVerification;

	@JFieldDatabase(name = "recortar_recebidas")
	private Boolean cutReceived;
	
	/**
	 * Sets all twenty-three fields from arguments given in declaration order.
	 */
	public JInfoDbConfigurationInput(Integer idConfiguracaoInput, Integer idInput, String ip, Integer port,
			String login, String password, String file, Integer scheduleType, String weekDaySchedule,
			Calendar specificDaySchedule, String scheduleHour, boolean deleteFile, Integer cutDigits,
			Integer checkInCategory, Integer checkOutCategory, Integer semiPrivCheckIn, Integer semiPrivCheckOut,
			Integer centralType, String idTimezone, Integer interval, Integer connectionType,
			Boolean remoteVerification, Boolean cutReceived) {
		super();
		this.idConfiguracaoInput = idConfiguracaoInput;
		this.idInput = idInput;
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
		this.checkInCategory = checkInCategory;
		this.checkOutCategory = checkOutCategory;
		this.semiPrivCheckIn = semiPrivCheckIn;
		this.semiPrivCheckOut = semiPrivCheckOut;
		this.centralType = centralType;
		this.idTimezone = idTimezone;
		this.interval = interval;
		this.connectionType = connectionType;
		this.remoteVerification = remoteVerification;
		this.cutReceived = cutReceived;
	}
	

	/**
	 * Omits idConfiguracaoInput and interval, which stay null; the remaining twenty-one arguments
	 * follow declaration order.
	 */
	public JInfoDbConfigurationInput(Integer idInput, String ip, Integer port, String login, String password,
			String file, Integer scheduleType, String weekDaySchedule, Calendar specificDaySchedule, String scheduleHour,
			boolean deleteFile, Integer cutDigits, Integer checkInCategory, Integer checkOutCategory,
			Integer semiPrivCheckIn, Integer semiPrivCheckOut, Integer centralType, String idTimezone,
			Integer connectionType, Boolean remoteVerification, Boolean cutReceived) {
		super();
		this.idInput = idInput;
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
		this.checkInCategory = checkInCategory;
		this.checkOutCategory = checkOutCategory;
		this.semiPrivCheckIn = semiPrivCheckIn;
		this.semiPrivCheckOut = semiPrivCheckOut;
		this.centralType = centralType;
		this.idTimezone = idTimezone;
		this.connectionType = connectionType;
		this.remoteVerification = remoteVerification;
		this.cutReceived = cutReceived;
	}
	/**
	 * Omits both ids, the four check-in and check-out category fields and centralType, leaving
	 * these seven null. interval is taken here, unlike in the constructor above.
	 */
	public JInfoDbConfigurationInput(String ip, Integer port, String login, String password,
			String file, Integer scheduleType, String weekDaySchedule, Calendar specificDaySchedule, String scheduleHour,
			boolean deleteFile, Integer cutDigits, String idTimezone, Integer interval,
			Integer connectionType, Boolean remoteVerification, Boolean cutReceived) {
		super();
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
		this.idTimezone = idTimezone;
		this.interval = interval;
		this.connectionType = connectionType;
		this.remoteVerification = remoteVerification;
		this.cutReceived = cutReceived;
	}


	/**
	 * All fields start null except deleteFile, which is false.
	 */
	public JInfoDbConfigurationInput() {
		super();
	}


	public Integer getCentralType() {
		return centralType;
	}

	public void setCentralType(Integer centralType) {
		this.centralType = centralType;
	}

	public Integer getIdConfiguracaoInput() {
		return idConfiguracaoInput;
	}

	public void setIdConfiguracaoInput(Integer idConfiguracaoInput) {
		this.idConfiguracaoInput = idConfiguracaoInput;
	}

	public Integer getIdInput() {
		return idInput;
	}

	public void setIdInput(Integer idInput) {
		this.idInput = idInput;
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

	/**
	 * The primitive boolean uses the is prefix, while the two Boolean wrappers below use get. This
	 * matches the JavaBeans pattern, where the is form applies only to primitive boolean.
	 */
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

	public Integer getCheckInCategory() {
		return checkInCategory;
	}

	public void setCheckInCategory(Integer checkInCategory) {
		this.checkInCategory = checkInCategory;
	}

	public Integer getCheckOutCategory() {
		return checkOutCategory;
	}

	public void setCheckOutCategory(Integer checkOutCategory) {
		this.checkOutCategory = checkOutCategory;
	}

	public Integer getSemiPrivCheckIn() {
		return semiPrivCheckIn;
	}

	public void setSemiPrivCheckIn(Integer semiPrivCheckIn) {
		this.semiPrivCheckIn = semiPrivCheckIn;
	}

	public Integer getSemiPrivCheckOut() {
		return semiPrivCheckOut;
	}

	public void setSemiPrivCheckOut(Integer semiPrivCheckOut) {
		this.semiPrivCheckOut = semiPrivCheckOut;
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

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}


	/**
	 * May return null when no value was set; unboxing the result directly, as in if
	 * (getRemoteVerification()), then throws a NullPointerException.
	 */
	public Boolean getRemoteVerification() {
		return remoteVerification;
	}


	public void setRemoteVerification(Boolean remoteVerification) {
		this.remoteVerification = remoteVerification;
	}


	public Boolean getCutReceived() {
		return cutReceived;
	}


	/**
	 * Accepts null, which returns the setting to the unset state of a fresh instance.
	 */
	public void setCutReceived(Boolean cutReceived) {
		this.cutReceived = cutReceived;
	}

	
}
