/*
 * Carries the per-call inputs for a calculation: route, central and site ids, argument, extension
 * line, line, the call's date, hour and duration, call type, call attribute, and the JTicketCutOut
 * that JDialingProcessing.applyTicketCutOut accepts. There is no no-argument constructor, so every
 * field is given at construction and may later be replaced through the setters.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.ECallType;

import java.util.Calendar;

public class JInfoCalculationInput {

	private int idCentral;
	private int idSite;
	private String route;
	private String argument;
	private String extensionLine;
	private String line;
	/**
	 * Date, hour and duration are three separate Calendar objects held by reference, so changing a
	 * Calendar the caller still holds also changes what these getters return. Here duration is a
	 * Calendar, whereas JInfoCarrierInput keeps callDuration as a Long.
	 */
	private Calendar date;
	private Calendar hour;
	private Calendar duration;
	private ECallType callType;
	private String callAttribute;
	/**
	 * Passed through unchanged; this class never reads or checks it.
	 */
	private JTicketCutOut ticketCutOut;   	

	/**
	 * Parameter order differs from field order: route comes first, before idCentral and idSite.
	 * Several adjacent parameters are Strings, such as argument, extensionLine and line, so a
	 * swapped argument still compiles.
	 */
	public JInfoCalculationInput(
			String route,
			int idCentral, 
			int idSite, 
			String argument, 
			String extensionLine,
			String line,
			Calendar date, 
			Calendar hour,
			Calendar duration, 
			ECallType callType, 
			String callAttribute,
			JTicketCutOut ticketCutOut) {
		
		this.route = route;
		this.idCentral = idCentral;
		this.idSite = idSite;
		this.argument = argument;
		this.extensionLine = extensionLine;
		this.line = line;
		this.date = date;
		this.hour = hour;
		this.duration = duration;
		this.callType = callType;
		this.callAttribute = callAttribute;
		this.ticketCutOut = ticketCutOut;
	}

	public int getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(int idCentral) {
		this.idCentral = idCentral;
	}

	public int getIdSite() {
		return idSite;
	}

	public void setIdSite(int idSite) {
		this.idSite = idSite;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getArgument() {
		return argument;
	}

	public void setArgument(String argument) {
		this.argument = argument;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public Calendar getHour() {
		return hour;
	}

	public void setHour(Calendar hour) {
		this.hour = hour;
	}

	public Calendar getDuration() {
		return duration;
	}

	public void setDuration(Calendar duration) {
		this.duration = duration;
	}

	public ECallType getCallType() {
		return callType;
	}

	public void setCallType(ECallType callType) {
		this.callType = callType;
	}

	public String getCallAttribute() {
		return callAttribute;
	}

	public void setCallAttribute(String callAttribute) {
		this.callAttribute = callAttribute;
	}

	public JTicketCutOut getTicketCutOut() {
		return ticketCutOut;
	}

	public void setTicketCutOut(JTicketCutOut ticketCutOut) {
		this.ticketCutOut = ticketCutOut;
	}

}
