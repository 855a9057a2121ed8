/*
 * Mutable holder for one call ticket read by the calculation processors; most setters return this,
 * so values can be chained, e.g. new JTicketInput().setId(1).setAtribute(a).
 */
package com.obroro.main.machine.model.input;

import java.util.Calendar;

/**
 * Classe de informações do objeto Info ticket - Representa os dados da ligação que ocorreu;
 */
public class JTicketInput {

	private Integer id;
	
	/**
	 * Searched with contains for call attribute codes, so a code may sit among other text in this
	 * string.
	 */
	private String atribute;  
	private String arguments;
	private Calendar callTime;
	/**
	 * Supplies the day of week and the holiday lookup for the day-type stage.
	 */
	private Calendar date;
	private Calendar hour;
	/**
	 * Passed to the license check; the value "servi" ends processing as a service ticket.
	 */
	private String transf;

	public Integer getId() {
		return id;
	}

	public JTicketInput setId(Integer id) {
		this.id = id;
		return this;
	}

	public String getAtribute() {
		return atribute;
	}

	public JTicketInput setAtribute(String atribute) {
		this.atribute = atribute;
		return this;
	}

	public String getArguments() {
		return arguments;
	}

	public JTicketInput setArguments(String arguments) {
		this.arguments = arguments;
		return this;
	}

	public Calendar getCallTime() {
		return callTime;
	}

	public JTicketInput setCallTime(Calendar callTime) {
		this.callTime = callTime;
		return this;
	}

	public Calendar getDate() {
		return date;
	}

	public JTicketInput setDate(Calendar date) {
		this.date = date;
		return this;
	}

	public Calendar getHour() {
		return hour;
	}

	public JTicketInput setHour(Calendar hour) {
		this.hour = hour;
		return this;
	}

	public String getTransf() {
		return transf;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot continue a chain.
	 */
	public void setTransf(String transf) {
		this.transf = transf;
	}
}
