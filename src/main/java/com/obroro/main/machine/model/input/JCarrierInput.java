/*
 * Carrier data for one calculation: IDs, type, codes, provider name and flat-plan settings. Every
 * setter returns this for chaining. toString prints only the identity fields, so the flat-plan
 * values never appear in its text.
 */
package com.obroro.main.machine.model.input;

import com.obroro.main.model.ECarrierType;

public class JCarrierInput {

	private Integer idCarrier;
	/**
	 * Held apart from idCarrier, so the carrier and the transport carrier can carry two different
	 * IDs.
	 */
	private Integer idTransportCarrier;
	private ECarrierType type;
	private String code;
	private String carrierProviderCode;
	private String carrierProviderName;
	/**
	 * These are wrapper types and each starts null; unboxing flatPlan into a boolean test while it
	 * is still null throws NullPointerException.
	 */
	private Boolean flatPlan;
	private Double flatValue;
	private Integer flatClosingDay;
	
	public Integer getIdCarrier() {
		return idCarrier;
	}

	public JCarrierInput setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
		return this;
	}

	public Integer getIdTransportCarrier() {
		return idTransportCarrier;
	}

	public JCarrierInput setIdTransportCarrier(Integer idTransportCarrier) {
		this.idTransportCarrier = idTransportCarrier;
		return this;
	}

	public ECarrierType getType() {
		return type;
	}

	public JCarrierInput setType(ECarrierType type) {
		this.type = type;
		return this;
	}

	public String getCode() {
		return code;
	}

	public JCarrierInput setCode(String code) {
		this.code = code;
		return this;
	}

	public String getCarrierProviderCode() {
		return carrierProviderCode;
	}

	public JCarrierInput setCarrierProviderCode(String carrierProviderCode) {
		this.carrierProviderCode = carrierProviderCode;
		return this;
	}

	public String getCarrierProviderName() {
		return carrierProviderName;
	}

	/**
	 * Returns the wrapper, so null means no flat-plan value was ever set.
	 */
	public Boolean getFlatPlan() {
		return flatPlan;
	}

	public JCarrierInput setFlatPlan(Boolean flatPlan) {
		this.flatPlan = flatPlan;
		return this;
	}

	public Double getFlatValue() {
		return flatValue;
	}

	public JCarrierInput setFlatValue(Double flatValue) {
		this.flatValue = flatValue;
		return this;
	}

	public Integer getFlatClosingDay() {
		return flatClosingDay;
	}

	public JCarrierInput setFlatClosingDay(Integer flatClosingDay) {
		this.flatClosingDay = flatClosingDay;
		return this;
	}

	public JCarrierInput setCarrierProviderName(String carrierProviderName) {
		this.carrierProviderName = carrierProviderName;
		return this;
	}	

	/**
	 * Null fields print as "null"; flatPlan, flatValue and flatClosingDay are omitted.
	 */
	@Override
	public String toString() {
		return "JCarrierInput{" +
				"idCarrier=" + idCarrier +
				", idTransportCarrier=" + idTransportCarrier +
				", type=" + type +
				", code=" + code +
				", carrierProviderCode=" + carrierProviderCode +
				", carrierProviderName=" + carrierProviderName +
				'}';
	}
}
