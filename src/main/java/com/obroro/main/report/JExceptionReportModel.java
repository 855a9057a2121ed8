/*
 * Row of the exception report with its own id, route and exception text besides the call fields it
 * shares with the base report row, which keep JReportModel's names and column mappings.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

/**
 * Row of the exception report, filled by reflection from the select of JExceptionReportRepository
 * (EXCECOES has no METODO or CUSTO, so this does not extend JReportModel).
 */
public class JExceptionReportModel {

	/**
	 * The row's id, boxed so an unset id stays null.
	 */
	@JFieldDatabase(name = "id_excecao")
	private Integer idException;
	@JFieldDatabase(name = "ramal")
	private String extensionLine;
	/**
	 * Date, hour and call time are each a Timestamp, typed the same as in JReportModel.
	 */
	@JFieldDatabase(name = "data")
	private Timestamp date;
	@JFieldDatabase(name = "hora")
	private Timestamp hour;
	/**
	 * Route is a column this report has and the base report row does not.
	 */
	@JFieldDatabase(name = "rota")
	private String route;
	@JFieldDatabase(name = "tempoc")
	private Timestamp callTime;
	@JFieldDatabase(name = "nrdisc")
	private String realDialedNumber;
	@JFieldDatabase(name = "linha")
	private String line;
	@JFieldDatabase(name = "tipo")
	private String type;
	/**
	 * No annotation; set through setSite.
	 */
	private String site;
	/**
	 * Holds the text of column excecao; it is a String, not a Throwable, so getException returns
	 * text.
	 */
	@JFieldDatabase(name = "excecao")
	private String exception;

	public Integer getIdException() {
		return idException;
	}
	public void setIdException(Integer idException) {
		this.idException = idException;
	}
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
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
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
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getException() {
		return exception;
	}
	public void setException(String exception) {
		this.exception = exception;
	}
}
