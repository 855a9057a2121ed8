/*
 * Describes a report schedule: name, author and creation time, type and periodicity codes, e-mail
 * recipient, subject and body, a repData string, timing fields, several integer status values, and
 * the last run time in lastExecution. Every field is a nullable wrapper, String or Timestamp set
 * through plain setters. None of the numeric codes is interpreted or range-checked in this class.
 */
package com.obroro.main.dto;

import java.sql.Timestamp;

public class JReportSchedulingDTO {
	
	private Integer idScheduling;
	private String name;
	private String author;
	/**
	 * type, periodicity and status are bare Integer codes, and no mapping of their values exists
	 * in this class.
	 */
	private Integer type;
	private Integer periodicity;
	/**
	 * lastExecution and creationDate are java.sql.Timestamp objects stored by reference as passed,
	 * so changing the caller's object changes this one.
	 */
	private Timestamp lastExecution;
	private Timestamp creationDate;
	/**
	 * emailTo is a single String, not a list; subject and body are likewise stored as given.
	 */
	private String emailTo;
	private String emailSubject;
	private String emailBody;
	private String repData;
	/**
	 * Nullable count, with no lower bound enforced here.
	 */
	private Integer numberOfDaysBefore;
	private Integer status;
	/**
	 * hour and day accept any Integer, including null and out-of-range values, because the setters
	 * assign without checks.
	 */
	private Integer hour;
	private Integer day;
	/**
	 * oneTimeOnly, sent, sendNow and active are kept as Integer rather than boolean, so each may
	 * be null or any number.
	 */
	private Integer oneTimeOnly;
	private Integer sent;
	private String fileName;
	private Integer sendNow;
	private Integer active;
	/**
	 * The timezone id is kept as a String and not parsed into a zone here, so an unknown id is
	 * accepted.
	 */
	private String idTimezone;
	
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
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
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
	public String getIdTimezone() {
		return idTimezone;
	}
	public void setIdTimezone(String idTimezone) {
		this.idTimezone = idTimezone;
	}
	
	/**
	 * Prints every field in declaration order, including the email body and repData.
	 */
	@Override
	public String toString() {
		return "JReportSchedulingDTO [idScheduling=" + idScheduling + ", name=" + name + ", author=" + author
				+ ", type=" + type + ", periodicity=" + periodicity + ", lastExecution=" + lastExecution
				+ ", creationDate=" + creationDate + ", emailTo=" + emailTo + ", emailSubject=" + emailSubject
				+ ", emailBody=" + emailBody + ", repData=" + repData + ", numberOfDaysBefore=" + numberOfDaysBefore
				+ ", status=" + status + ", hour=" + hour + ", day=" + day + ", oneTimeOnly=" + oneTimeOnly + ", sent="
				+ sent + ", fileName=" + fileName + ", sendNow=" + sendNow + ", active=" + active + "idTimezone=" + idTimezone + "]";
	}
	
	
}
