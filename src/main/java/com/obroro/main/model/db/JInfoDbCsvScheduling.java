/*
 * Holds one scheduled CSV report job (frequency, hour, day, file name and extension, recipient,
 * email subject and body, timezone, status and timestamps) with each stored field tagged by a
 * JFieldDatabase name. It also carries an optional JCsvReportFilterDTO alongside its idFilter. Two
 * full constructors differ by whether they take that filter object, and nothing in the class keeps
 * idFilter and filter in step.
 */
package com.obroro.main.model.db;

import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbCsvScheduling {

	@JFieldDatabase(name = "id_agendamento")
	private Integer schedulingId;
	@JFieldDatabase(name = "frequencia")
	private int frequency;
	@JFieldDatabase(name = "hora")
	private int hour;
	@JFieldDatabase(name = "dia")
	private int day;
	@JFieldDatabase(name = "extensao")
	private String fileExtension;
	@JFieldDatabase(name = "nome_arquivo")
	private String filename;
	@JFieldDatabase(name = "destinatario")
	private String destinationEmail;
	/**
	 * isActive is a nullable Integer, while isOnce, sendNow, status, frequency, hour and day are
	 * primitive ints that read 0 when never set.
	 */
	@JFieldDatabase(name = "ativo")
	private Integer isActive;
	@JFieldDatabase(name = "uma_vez")
	private int isOnce;
	@JFieldDatabase(name = "enviar_agora")
	private int sendNow;
	@JFieldDatabase(name = "corpo_email")
	private String emailBody;
	@JFieldDatabase(name = "datacriacao")
	private Timestamp creationDate;
	@JFieldDatabase(name = "data_ultima")
	private Timestamp lastSentDate;
	@JFieldDatabase(name = "status")
	private int status;
	@JFieldDatabase(name = "id_timezone")
	private String idTimezone;
	/**
	 * Nullable Integer; it is stored separately from the filter object below.
	 */
	@JFieldDatabase(name = "id_filtro")
	private Integer idFilter;
	@JFieldDatabase(name = "email_assunto")
	private String subject;
	@JFieldDatabase(name = "nome_agendamento")
	private String name;
	@JFieldDatabase(name = "autor")
	private String author;
	
	/**
	 * This is the only field with no JFieldDatabase name, and it is filled only by the second
	 * constructor or setFilter.
	 */
	private JCsvReportFilterDTO filter;
	
	/**
	 * Leaves every reference field null, including schedulingId, isActive, idFilter and filter,
	 * and every int field at 0.
	 */
	public JInfoDbCsvScheduling() {}
	
	
	
	/**
	 * Takes 19 arguments with an Integer schedulingId that may be null, and never sets filter, so
	 * getFilter returns null until setFilter is called. Its recipient parameter is stored in
	 * destinationEmail.
	 */
	public JInfoDbCsvScheduling(Integer schedulingId, int frequency, int hour, int day, String fileExtension, String filename, String detinationEmail, Integer isActive, int isOnce,
			int sendNow, String emailBody, Timestamp creationDate, Timestamp lastSentDate, int status, String idTimezone, Integer idFilter, String subject, String name, String author) {

		super();
		this.schedulingId = schedulingId;
		this.frequency = frequency;
		this.hour = hour;
		this.day = day;
		this.fileExtension = fileExtension;
		this.filename = filename;
		this.destinationEmail = detinationEmail;
		this.isActive = isActive;
		this.isOnce = isOnce;
		this.sendNow = sendNow;
		this.emailBody = emailBody;
		this.creationDate = creationDate;
		this.lastSentDate = lastSentDate;
		this.status = status;
		this.idTimezone = idTimezone;
		this.idFilter = idFilter;
		this.subject = subject;
		this.name = name;
		this.author = author;
	}
	

	/**
	 * Takes 20 arguments, the filter object sitting between idFilter and subject. Because
	 * schedulingId is a primitive int boxed into the field, this constructor cannot produce a null
	 * id; the argument count keeps the two overloads from clashing.
	 */
	public JInfoDbCsvScheduling(int schedulingId, int frequency, int hour, int day, String fileExtension, String filename, String destinationEmail,
		Integer isActive, int isOnce, int sendNow, String emailBody, Timestamp creationDate, Timestamp lastSentDate, int status,
		String idTimezone, Integer idFilter, JCsvReportFilterDTO filter, String subject, String name, String author) {
		
		super();
		this.schedulingId = schedulingId;
		this.frequency = frequency;
		this.hour = hour;
		this.day = day;
		this.fileExtension = fileExtension;
		this.filename = filename;
		this.destinationEmail = destinationEmail;
		this.isActive = isActive;
		this.isOnce = isOnce;
		this.sendNow = sendNow;
		this.emailBody = emailBody;
		this.creationDate = creationDate;
		this.lastSentDate = lastSentDate;
		this.status = status;
		this.idTimezone = idTimezone;
		this.idFilter = idFilter;
		this.filter = filter;
		this.subject = subject;
		this.name = name;
		this.author = author;

	}

	/**
	 * May return null after the no-arg or first constructor, so check before unboxing.
	 */
	public Integer getSchedulingId() {
		return schedulingId;
	}

	public void setSchedulingId(Integer schedulingId) {
		this.schedulingId = schedulingId;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Can be null; assigning it to an int throws NullPointerException.
	 */
	public Integer getIsActive() {
		return isActive;
	}

	public void setIsActive(Integer isActive) {
		this.isActive = isActive;
	}

	public int getIsOnce() {
		return isOnce;
	}

	public void setIsOnce(int isOnce) {
		this.isOnce = isOnce;
	}

	public int getSendNow() {
		return sendNow;
	}

	public void setSendNow(int sendNow) {
		this.sendNow = sendNow;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public Timestamp getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
	}

	public Timestamp getLastSentDate() {
		return lastSentDate;
	}

	/**
	 * Stores the given Timestamp reference itself, so later changes the caller makes to that
	 * object show through getLastSentDate.
	 */
	public void setLastSentDate(Timestamp lastSentDate) {
		this.lastSentDate = lastSentDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getIdTimezone() {
		return idTimezone;
	}

	public void setIdTimezone(String idTimezone) {
		this.idTimezone = idTimezone;
	}

	public Integer getIdFilter() {
		return idFilter;
	}

	public void setIdFilter(Integer idFilter) {
		this.idFilter = idFilter;
	}

	public String getDestinationEmail() {
		return destinationEmail;
	}

	public void setDestinationEmail(String destinationEmail) {
		this.destinationEmail = destinationEmail;
	}

	public JCsvReportFilterDTO getFilter() {
		return filter;
	}

	/**
	 * Does not touch idFilter; a caller that changes the filter must update idFilter itself if the
	 * two should match.
	 */
	public void setFilter(JCsvReportFilterDTO filter) {
		this.filter = filter;
	}



	public String getSubject() {
		return subject;
	}



	public void setSubject(String subject) {
		this.subject = subject;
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

}
