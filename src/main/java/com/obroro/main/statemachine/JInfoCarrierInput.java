/*
 * Bundles what a carrier tariff lookup works from. That is the transport carrier and the origin
 * and destination localities as database model objects, two degrau values, day type, the call's
 * hour, its duration as a Long, and a country id. An instance is built complete through the
 * nine-argument constructor, or empty and filled through setters. toString renders every field on
 * one line.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.EDayType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbLocality;

import java.util.Calendar;

public class JInfoCarrierInput {

	/**
	 * Database model objects held by reference; changes made to them elsewhere are visible through
	 * these getters.
	 */
	private JInfoDbCarrier transportCarrier;
	private JInfoDbLocality originLocality;
	private JInfoDbLocality destinationLocality;
	/**
	 * Two separate EDegrauType values. The class does not relate or derive one from the other, so
	 * the caller must set each.
	 */
	private EDegrauType toTariffDegrau;
	private EDegrauType degrau;
	private EDayType dayType;
	private Calendar hour;
	/**
	 * Duration as a Long, unlike the Calendar duration in JInfoCalculationInput; this class does
	 * not fix its unit.
	 */
	private Long callDuration;
	private Integer idCountry;

	public JInfoCarrierInput(
		JInfoDbCarrier transportCarrier,
		JInfoDbLocality originLocality,
		JInfoDbLocality destinationLocality,
		EDegrauType toTariffDegrau,
		EDegrauType degrau,
		EDayType dayType,
		Calendar hour,
		Long callDuration,
		Integer idCountry) {
		
		this.transportCarrier = transportCarrier;
		this.originLocality = originLocality;
		this.destinationLocality = destinationLocality;
		this.toTariffDegrau = toTariffDegrau;
		this.degrau = degrau;
		this.dayType = dayType;
		this.hour = hour;
		this.callDuration = callDuration;
		this.idCountry = idCountry;
	}
	
	/**
	 * Leaves every field null. toString then prints "null" for each one, because string
	 * concatenation turns a null reference into the text "null".
	 */
	public JInfoCarrierInput(){}

	public JInfoDbCarrier getTransportCarrier() {
		return transportCarrier;
	}

	public void setTransportCarrier(JInfoDbCarrier transportCarrier) {
		this.transportCarrier = transportCarrier;
	}

	public JInfoDbLocality getOriginLocality() {
		return originLocality;
	}

	public void setOriginLocality(JInfoDbLocality originLocality) {
		this.originLocality = originLocality;
	}

	public JInfoDbLocality getDestinationLocality() {
		return destinationLocality;
	}

	public void setDestinationLocality(JInfoDbLocality destinationLocality) {
		this.destinationLocality = destinationLocality;
	}

	public EDegrauType getToTariffDegrau() {
		return toTariffDegrau;
	}

	public void setToTariffDegrau(EDegrauType toTariffDegrau) {
		this.toTariffDegrau = toTariffDegrau;
	}

	public EDegrauType getDegrau() {
		return degrau;
	}

	public void setDegrau(EDegrauType degrau) {
		this.degrau = degrau;
	}

	public EDayType getDayType() {
		return dayType;
	}

	public void setDayType(EDayType dayType) {
		this.dayType = dayType;
	}

	public Calendar getHour() {
		return hour;
	}

	public void setHour(Calendar hour) {
		this.hour = hour;
	}

	public Long getCallDuration() {
		return callDuration;
	}

	public void setCallDuration(Long callDuration) {
		this.callDuration = callDuration;
	}

	public Integer getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
	}

	/**
	 * Delegates to each field's own toString. The Calendar hour therefore prints Calendar's long
	 * field dump rather than a short time, and the db objects print whatever their toString gives.
	 */
	@Override
	public String toString() {
		return "JInfoCarrierInput [transportCarrier=" + transportCarrier
				+ ", originLocality=" + originLocality
				+ ", destinationLocality=" + destinationLocality
				+ ", toTariffDegrau=" + toTariffDegrau + ", degrau=" + degrau
				+ ", dayType=" + dayType + ", hour=" + hour + ", callDuration="
				+ callDuration + ", idCountry=" + idCountry + "]";
	}
}
