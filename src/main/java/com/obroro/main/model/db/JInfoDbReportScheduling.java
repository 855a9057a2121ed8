/*
 * Holds one report-scheduling record as plain fields, each tagged with @JFieldDatabase carrying
 * its column name, so code elsewhere can copy row values in and out by name. It has no behaviour
 * beyond storage: the no-argument constructor leaves every field null, and the full constructor
 * copies its twenty-one arguments in declaration order. All numeric values are boxed Integer, so
 * an absent value reads back as null rather than 0. The two Timestamp fields are handed out and
 * taken in by reference.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbReportScheduling {

	@JFieldDatabase(name="id_agendamentorelatorio")
	private Integer idScheduling;
	
	@JFieldDatabase(name="nome")
	private String name;
	
	@JFieldDatabase(name="autor")
	private String author;
	
	@JFieldDatabase(name="tipo")
	private Integer type;
	
	@JFieldDatabase(name="periodicidade")
	private Integer periodicity;
	
	/**
	 * A mutable java.sql.Timestamp: getLastExecution returns this same object, so changing it
	 * through the returned reference also changes the stored value.
	 */
	@JFieldDatabase(name="data_ultima")
	private Timestamp lastExecution;
	
	/**
	 * Shared by reference in the same way as lastExecution; setCreationDate stores the caller's
	 * object, not a copy.
	 */
	@JFieldDatabase(name="datacriacao")
	private Timestamp creationDate;
	
	@JFieldDatabase(name="enviar_para")
	private String emailTo;
	
	@JFieldDatabase(name="enviar_subject")
	private String emailSubject;
	
	@JFieldDatabase(name="enviar_corpo")
	private String emailBody;
	
	@JFieldDatabase(name="reldados")
	private String repData;
	
	@JFieldDatabase(name="nrperiodoant")
	private Integer numberOfDaysBefore;
	
	@JFieldDatabase(name="status")
	private Integer status;
	
	@JFieldDatabase(name="hora")
	private Integer hour;
	
	@JFieldDatabase(name="dia")
	private Integer day;
	
	@JFieldDatabase(name="uma_vez")
	private Integer oneTimeOnly;
	
	@JFieldDatabase(name="enviado")
	private Integer sent;
	
	@JFieldDatabase(name="nome_arquivo")
	private String fileName;
	
	@JFieldDatabase(name="enviar_agora")
	private Integer sendNow;
	
	@JFieldDatabase(name="ativo")
	private Integer active;
		
	@JFieldDatabase(name="id_timezone")
	private String idTimezone;
	
	/**
	 * Leaves every field null, including the Integer ones, so callers reading type, status, hour
	 * or the other numbers must handle null before unboxing to int.
	 */
	public JInfoDbReportScheduling() {
	}

	/**
	 * Arguments map one-to-one onto fields in declaration order. Neighbouring parameters often
	 * share a type: numberOfDaysBefore, status, hour, day, oneTimeOnly and sent are all Integer.
	 * Swapping two of them, for example passing day before hour, still compiles and silently
	 * stores each value in the other's column.
	 */
	public JInfoDbReportScheduling(Integer idScheduling, String name, String author, Integer type, Integer periodicity,
			Timestamp lastExecution, Timestamp creationDate, String emailTo, String emailSubject, String emailBody,
			String repData, Integer numberOfDaysBefore, Integer status, Integer hour, Integer day, Integer oneTimeOnly,
			Integer sent, String fileName, Integer sendNow, Integer active, String idTimezone) {
		super();
		this.idScheduling = idScheduling;
		this.name = name;
		this.author = author;
		this.type = type;
		this.periodicity = periodicity;
		this.lastExecution = lastExecution;
		this.creationDate = creationDate;
		this.emailTo = emailTo;
		this.emailSubject = emailSubject;
		this.emailBody = emailBody;
		this.repData = repData;
		this.numberOfDaysBefore = numberOfDaysBefore;
		this.status = status;
		this.hour = hour;
		this.day = day;
		this.oneTimeOnly = oneTimeOnly;
		this.sent = sent;
		this.fileName = fileName;
		this.sendNow = sendNow;
		this.active = active;
		this.idTimezone = idTimezone;
	}

	public Integer getIdScheduling() {
		return idScheduling;
	}

	public void setIdScheduling(Integer idScheduling) {
		this.idScheduling = idScheduling;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(Integer periodicity) {
		this.periodicity = periodicity;
	}

	public Timestamp getLastExecution() {
		return lastExecution;
	}

	public void setLastExecution(Timestamp lastExecution) {
		this.lastExecution = lastExecution;
	}

	public Timestamp getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * The status accessors sit between creationDate and emailTo here, but in both the field list
	 * and the constructor, status comes after numberOfDaysBefore.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public String getRepData() {
		return repData;
	}

	public void setRepData(String repData) {
		this.repData = repData;
	}

	public Integer getNumberOfDaysBefore() {
		return numberOfDaysBefore;
	}

	public void setNumberOfDaysBefore(Integer numberOfDaysBefore) {
		this.numberOfDaysBefore = numberOfDaysBefore;
	}

	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Integer getDay() {
		return day;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public Integer getOneTimeOnly() {
		return oneTimeOnly;
	}

	public void setOneTimeOnly(Integer oneTimeOnly) {
		this.oneTimeOnly = oneTimeOnly;
	}

	public Integer getSent() {
		return sent;
	}

	public void setSent(Integer sent) {
		this.sent = sent;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Integer getSendNow() {
		return sendNow;
	}

	public void setSendNow(Integer sendNow) {
		this.sendNow = sendNow;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	/**
	 * Returns the stored timezone id, which stays null after the no-argument constructor until the
	 * one-argument overload below writes it.
	 */
	public String getIdTimezone() {
		return idTimezone;
	}

	/**
	 * Writes idTimezone. It shares the name getIdTimezone with the no-argument reader, so this
	 * String overload is the only method that changes the field after construction.
	 */
	public void getIdTimezone(String idTimezone) {
		this.idTimezone = idTimezone;
	}

	@Override
	public String toString() {
		// Builds a bracketed name=value listing of the fields from idScheduling through active, in
		// declaration order; string concatenation prints null fields as the text null.
		return "JInfoDbReportScheduling [idScheduling=" + idScheduling + ", name=" + name + ", author=" + author
				+ ", type=" + type + ", periodicity=" + periodicity + ", lastExecution=" + lastExecution
				+ ", creationDate=" + creationDate + ", emailTo=" + emailTo + ", emailSubject=" + emailSubject
				+ ", emailBody=" + emailBody + ", repData=" + repData + ", numberOfDaysBefore=" + numberOfDaysBefore
				+ ", status=" + status + ", hour=" + hour + ", day=" + day + ", oneTimeOnly=" + oneTimeOnly + ", sent="
				+ sent + ", fileName=" + fileName + ", sendNow=" + sendNow + ", active=" + active + "]";
	}
}
