/*
 * Base row type for call reports; subclasses add their own fields and inherit these accessors, so
 * a change here reaches every report model that extends it.
 */
package com.obroro.main.model;

import java.sql.Timestamp;

/**
 * Base report row. IReportRepository fills every field, inherited ones included, from the base
 * select (B.RAMAL, B.DATA, B.HORA, B.TEMPOC, B.NRDISC, B.LINHA, B.TIPO, B.METODO, B.CUSTO,
 * B.SITE), so each field must name one of those columns and have a setter of the JDBC type.
 */
public class JReportModel {

	/**
	 * The annotation, not the Java field name, ties each field to a column, so the field may be
	 * renamed while the annotation value must keep matching the select.
	 */
	@JFieldDatabase(name = "ramal")
	private String extensionLine;
	/**
	 * Date, hour and call time each arrive as a java.sql.Timestamp and are kept as received;
	 * splitting them into day or time of day is left to whoever reads them.
	 */
	@JFieldDatabase(name = "data")
	private Timestamp date;
	@JFieldDatabase(name = "hora")
	private Timestamp hour;
	@JFieldDatabase(name = "tempoc")
	private Timestamp callTime;
	@JFieldDatabase(name = "nrdisc")
	private String realDialedNumber;
	@JFieldDatabase(name = "linha")
	private String line;
	@JFieldDatabase(name = "tipo")
	private String type;
	@JFieldDatabase(name = "metodo")
	private String method;
	/**
	 * Boxed Double, so a row without a cost can keep null instead of a forced 0.0.
	 */
	@JFieldDatabase(name = "custo")
	private Double cost;
	/**
	 * Carries no JFieldDatabase annotation; it is set through setSite.
	 */
	private String site;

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
	public String getRealDialedNumber() {
		return realDialedNumber;
	}
	public void setRealDialedNumber(String realDialedNumber) {
		this.realDialedNumber = realDialedNumber;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public Double getCost() {
		return cost;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
}
