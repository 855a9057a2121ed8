package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbException {

	@JFieldDatabase(name = "id_excecao")
	public Integer id;

	@JFieldDatabase(name = "excecao")
	public String exception;

	@JFieldDatabase(name = "ramal")
	public String extensionLine;

	/**
	 * date, hour and callTime are three separate Timestamp values for the data, hora and tempoc
	 * columns. None is derived from another here.
	 */
	@JFieldDatabase(name = "data")
	public Timestamp date;

	@JFieldDatabase(name = "hora")
	public Timestamp hour;

	@JFieldDatabase(name = "tempoc")
	public Timestamp callTime;

	@JFieldDatabase(name = "rota")
	public String route;

	@JFieldDatabase(name = "linha")
	public String line;

	@JFieldDatabase(name = "nrdisc")
	public String dialedNumber;

	@JFieldDatabase(name = "transf")
	public String transf;

	@JFieldDatabase(name = "tipo")
	public String type;

	@JFieldDatabase(name = "atrib")
	private String attribute;

	@JFieldDatabase(name = "arg")
	private String arg;

	@JFieldDatabase(name = "nrrealdiscado")
	private String realDialedNumber;

	@JFieldDatabase(name = "id_central")
	private Integer idCentral;

	@JFieldDatabase(name = "protocolo")
	private String protocol;

	@JFieldDatabase(name = "qualidade_voip")
	private String voipQuality;

	@JFieldDatabase(name = "rastreador_ssrc")
	private String ssrcTracker;

	@JFieldDatabase(name = "atraso_ocasionado")
	private String delay;

	@JFieldDatabase(name = "nome_usuario")
	private String userName;

	@JFieldDatabase(name = "email_usuario")
	private String userEmail;

	@JFieldDatabase(name = "tempo_atendimento")
	private String attendanceTime;

	@JFieldDatabase(name = "tempo_espera")
	private String waitTime;

	/**
	 * The full constructor does not take this field, so it stays null unless it is set through
	 * setSituation or filled from its column.
	 */
	@JFieldDatabase(name = "situacao_processamento")
	private Integer situation;

	/**
	 * These display values have no column, and neither constructor sets them.
	 */
	private String centralName;
	private String siteName;

	@JFieldDatabase(name = "status")
	private String status;

	@JFieldDatabase(name = "cod_conta")
	private String accountCode;

	@JFieldDatabase(name = "nserie_central")
	private String serialNbr;

	@JFieldDatabase(name = "sequencial")
	private Integer sequence;

	@JFieldDatabase(name = "info")
	private String info;

	@JFieldDatabase(name = "ftipo")
	private String fType;

	/**
	 * This is a Long, unlike the Integer ids, so it can hold values past Integer.MAX_VALUE
	 * (2147483647). Narrowing it to Integer would fail for those.
	 */
	@JFieldDatabase(name = "idflux")
	private Long idFlux;

	@JFieldDatabase(name = "origem")
	private String source;

	@JFieldDatabase(name = "destino")
	private String destination;

	@JFieldDatabase(name = "ftronco")
	private String fTrunk;

	/**
	 * This is a Long like idFlux, not an Integer.
	 */
	@JFieldDatabase(name = "idiphost")
	private Long idIpHost;

	/**
	 * Leaves every field null.
	 */
	public JInfoDbException() {
	}

	/**
	 * Takes every mapped column except situation, in declaration order. Arguments are stored as
	 * given, so nulls pass straight through.
	 */
	public JInfoDbException(Integer id, String exception, String extensionLine, Timestamp date, Timestamp hour,
			Timestamp callTime, String route, String line, String dialedNumber, String transf, String type,
			String attribute, String arg, String realDialedNumber, Integer idCentral, String protocol,
			String voipQuality, String ssrcTracker, String delay, String userName, String userEmail,
			String attendanceTime, String waitTime, String status, String accountCode, String serialNbr,
			Integer sequence, String info, String fType, Long idFlux, String source, String destination, String fTrunk, Long idIpHost) {

		this.id = id;
		this.exception = exception;
		this.extensionLine = extensionLine;
		this.date = date;
		this.hour = hour;
		this.callTime = callTime;
		this.route = route;
		this.line = line;
		this.dialedNumber = dialedNumber;
		this.transf = transf;
		this.type = type;
		this.attribute = attribute;
		this.arg = arg;
		this.realDialedNumber = realDialedNumber;
		this.idCentral = idCentral;
		this.protocol = protocol;
		this.voipQuality = voipQuality;
		this.ssrcTracker = ssrcTracker;
		this.delay = delay;
		this.userName = userName;
		this.userEmail = userEmail;
		this.attendanceTime = attendanceTime;
		this.waitTime = waitTime;
		this.status = status;
		this.accountCode = accountCode;
		this.serialNbr = serialNbr;
		this.sequence = sequence;
		this.info = info;
		this.fType = fType;
		this.idFlux = idFlux;
		this.source = source;
		this.destination = destination;
		this.fTrunk = fTrunk;
		this.idIpHost = idIpHost;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the exception
	 */
	public String getException() {
		return exception;
	}

	/**
	 * @param exception the exception to set
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * @return the extensionLine
	 */
	public String getExtensionLine() {
		return extensionLine;
	}

	/**
	 * @param extensionLine the extensionLine to set
	 */
	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	/**
	 * @return the date
	 */
	public Timestamp getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Timestamp date) {
		this.date = date;
	}

	/**
	 * @return the hour
	 */
	public Timestamp getHour() {
		return hour;
	}

	/**
	 * @param hour the hour to set
	 */
	public void setHour(Timestamp hour) {
		this.hour = hour;
	}

	/**
	 * @return the callTime
	 */
	public Timestamp getCallTime() {
		return callTime;
	}

	/**
	 * @param callTime the callTime to set
	 */
	public void setCallTime(Timestamp callTime) {
		this.callTime = callTime;
	}

	/**
	 * @return the route
	 */
	public String getRoute() {
		return route;
	}

	/**
	 * @param route the route to set
	 */
	public void setRoute(String route) {
		this.route = route;
	}

	/**
	 * @return the line
	 */
	public String getLine() {
		return line;
	}

	/**
	 * @param line the line to set
	 */
	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * @return the dialedNumber
	 */
	public String getDialedNumber() {
		return dialedNumber;
	}

	/**
	 * @param dialedNumber the dialedNumber to set
	 */
	public void setDialedNumber(String dialedNumber) {
		this.dialedNumber = dialedNumber;
	}

	/**
	 * @return the transf
	 */
	public String getTransf() {
		return transf;
	}

	/**
	 * @param transf the transf to set
	 */
	public void setTransf(String transf) {
		this.transf = transf;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the attribute
	 */
	public String getAttribute() {
		return attribute;
	}

	/**
	 * @param attribute the attribute to set
	 */
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	/**
	 * @return the arg
	 */
	public String getArg() {
		return arg;
	}

	/**
	 * @param arg the arg to set
	 */
	public void setArg(String arg) {
		this.arg = arg;
	}

	/**
	 * @return the realDialedNumber
	 */
	public String getRealDialedNumber() {
		return realDialedNumber;
	}

	/**
	 * @param realDialedNumber the realDialedNumber to set
	 */
	public void setRealDialedNumber(String realDialedNumber) {
		this.realDialedNumber = realDialedNumber;
	}

	/**
	 * @return the idCentral
	 */
	public Integer getIdCentral() {
		return idCentral;
	}

	/**
	 * @param idCentral the idCentral to set
	 */
	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the voipQuality
	 */
	public String getVoipQuality() {
		return voipQuality;
	}

	/**
	 * @param voipQuality the voipQuality to set
	 */
	public void setVoipQuality(String voipQuality) {
		this.voipQuality = voipQuality;
	}

	/**
	 * @return the ssrcTracker
	 */
	public String getSsrcTracker() {
		return ssrcTracker;
	}

	/**
	 * @param ssrcTracker the ssrcTracker to set
	 */
	public void setSsrcTracker(String ssrcTracker) {
		this.ssrcTracker = ssrcTracker;
	}

	/**
	 * @return the delay
	 */
	public String getDelay() {
		return delay;
	}

	/**
	 * @param delay the delay to set
	 */
	public void setDelay(String delay) {
		this.delay = delay;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userEmail
	 */
	public String getUserEmail() {
		return userEmail;
	}

	/**
	 * @param userEmail the userEmail to set
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	/**
	 * @return the attendanceTime
	 */
	public String getAttendanceTime() {
		return attendanceTime;
	}

	/**
	 * @param attendanceTime the attendanceTime to set
	 */
	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	/**
	 * @return the waitTime
	 */
	public String getWaitTime() {
		return waitTime;
	}

	/**
	 * @param waitTime the waitTime to set
	 */
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * @return the situation
	 */
	public Integer getSituation() {
		return situation;
	}

	/**
	 * @param situation the situation to set
	 */
	public void setSituation(Integer situation) {
		this.situation = situation;
	}

	public String getCentralName() {
		return centralName;
	}

	public void setCentralName(String centralName) {
		this.centralName = centralName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	/**
	 * @return the serialNbr
	 */
	public String getSerialNbr() {
		return serialNbr;
	}

	/**
	 * @param serialNbr the serialNbr to set
	 */
	public void setSerialNbr(String serialNbr) {
		this.serialNbr = serialNbr;
	}

	/**
	 * @return the sequence
	 */
	public Integer getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The accessor names keep the lowercase f of fType. Under JavaBeans naming, getfType gives the
	 * property "fType" while getFType would give "FType", so a rename changes the name that
	 * reflection-based tools see.
	 */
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

	/**
	 * Follows the same naming as getfType, so the derived property is "fTrunk".
	 */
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
