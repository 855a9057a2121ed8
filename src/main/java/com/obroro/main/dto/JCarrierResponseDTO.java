/*
 * Holds one row of the carrier table sent back to the front end, adding provider name and origin
 * to the carrier's identity, type and flat-plan settings. It has only the eleven-argument
 * constructor and no empty one, so every instance is created with all fields supplied at once,
 * though setters can change them later.
 */
package com.obroro.main.dto;

/**
 * Model return for the return table in the front
 *
 */
public class JCarrierResponseDTO {
	
	private String carrier;
	
	// Carrier prefix
	private String code;

	private Integer idCarrier;
	
	private Integer carrierType; // 0 - Longa Distancia Nacional, 1 - Longa Distancia Internacional, 2 - Local, 3 - Comunicação Interna, 4 - Franquia mensal sem ligações

	private String providerCode;

	/**
	 * Carried alongside providerCode; nothing here derives one from the other.
	 */
	private String providerName;

	private String origin;

	private Integer idObroro;

	private Boolean flatPlan;

	private Double flatValue;

	private Integer flatClosingDay;

	/**
	 * Several neighbouring parameters share a type (carrier and code; providerCode, providerName
	 * and origin; idCarrier and carrierType), so a call with two of them swapped still compiles.
	 * Keep call sites in this exact order.
	 */
	public JCarrierResponseDTO(String carrier, String code, Integer idCarrier, Integer carrierType, String providerCode, String providerName,
							   String origin, Integer idObroro, Boolean flatPlan, Double flatValue, Integer flatClosingDay) {
		this.carrier = carrier;
		this.code = code;
		this.idCarrier = idCarrier;
		this.carrierType = carrierType;
		this.providerCode = providerCode;
		this.providerName = providerName;
		this.origin = origin;
		this.idObroro = idObroro;
		this.flatPlan = flatPlan;
		this.flatValue = flatValue;
		this.flatClosingDay = flatClosingDay;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	public Integer getCarrierType() {
		return carrierType;
	}

	public void setCarrierType(Integer carrierType) {
		this.carrierType = carrierType;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
	
	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public Integer getIdObroro() {
		return idObroro;
	}

	public void setIdObroro(Integer idObroro) {
		this.idObroro = idObroro;
	}

	public Boolean getFlatPlan() {
		return flatPlan;
	}

	public void setFlatPlan(Boolean flatPlan) {
		this.flatPlan = flatPlan;
	}

	public Double getFlatValue() {
		return flatValue;
	}

	public void setFlatValue(Double flatValue) {
		this.flatValue = flatValue;
	}

	public Integer getFlatClosingDay() {
		return flatClosingDay;
	}

	public void setFlatClosingDay(Integer flatClosingDay) {
		this.flatClosingDay = flatClosingDay;
	}

	/**
	 * Omits flatPlan, flatValue and flatClosingDay, and prints idObroro before carrierType rather
	 * than in field order.
	 */
	@Override
	public String toString() {
		return "JCarrierResponseDTO{" +
				"carrier=" + carrier +
				", code=" + code +
				", idCarrier=" + idCarrier +
				", idObroro=" + idObroro +
				", carrierType=" + carrierType +
				", providerCode=" + providerCode +
				", providerName=" + providerName +
				", origin=" + origin +
				'}';
	}
}
