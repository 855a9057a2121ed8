/*
 * Mutable holder for the outcome of applying a cut-out to a dialed number. It records whether the
 * number was cut and whether the call is tariffed, the carrier, country code, area code, prefix
 * and suffix, the number before and after the cut, and the mask used. An instance is built either
 * empty through the no-argument constructor or complete through the ten-argument constructor, as
 * JDialingProcessing.applyTicketCutOut does. After that it is read or changed through plain
 * getters and setters.
 */
package com.obroro.main.statemachine;

public class JCutOutApplied {

	/**
	 * Boxed Booleans, so they can hold null when given through the full constructor or a setter;
	 * unboxing a null result of getIsCuted or getTariffedCall would throw a NullPointerException.
	 */
	private Boolean isCuted;
	private Boolean tariffedCall;
	private String carrier;
	private String countryCode;
	private String areaCode;
	private String prefix;
	private String sufix;
	private String originalNumber;
	private String cuttedNumber;
	private String appliedMask;
	
	/**
	 * Defaults are not cut and tariffed, and every String starts empty instead of null, so String
	 * methods can be called on a fresh instance's fields without a null check.
	 */
	public JCutOutApplied() {
		this.isCuted = false;
		this.tariffedCall = true;		
		this.carrier = "";
		this.countryCode = "";
		this.areaCode = "";
		this.prefix = "";
		this.sufix = "";
		this.originalNumber = "";
		this.cuttedNumber = "";		
		this.appliedMask = "";
	}
	
	/**
	 * Stores each argument exactly as given, with no validation; nulls pass through and are
	 * returned unchanged by the getters.
	 */
	public JCutOutApplied(
			Boolean isCuted, 
			Boolean tariffedCall, 
			String carrier, 
			String countryCode, 
			String areaCode, 
			String prefix, 
			String sufix, 
			String originalNumber, 
			String cuttedNumber, 
			String appliedMask) {

		this.isCuted = isCuted;
		this.tariffedCall = tariffedCall;
		this.carrier = carrier;
		this.countryCode = countryCode;
		this.areaCode = areaCode;
		this.prefix = prefix;
		this.sufix = sufix;
		this.originalNumber = originalNumber;
		this.cuttedNumber = cuttedNumber;
		this.appliedMask = appliedMask;
	}
	
	public Boolean getIsCuted() {
		return isCuted;
	}

	public void setIsCuted(Boolean isCuted) {
		this.isCuted = isCuted;
	}

	public Boolean getTariffedCall() {
		return tariffedCall;
	}

	public void setTariffedCall(Boolean tariffedCall) {
		this.tariffedCall = tariffedCall;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSufix() {
		return sufix;
	}

	public void setSufix(String sufix) {
		this.sufix = sufix;
	}
	
	public String getOriginalNumber() {
		return originalNumber;
	}

	public void setOriginalNumber(String originalNumber) {
		this.originalNumber = originalNumber;
	}

	public String getCuttedNumber() {
		return cuttedNumber;
	}

	public void setCuttedNumber(String cuttedNumber) {
		this.cuttedNumber = cuttedNumber;
	}

	public String getAppliedMask() {
		return appliedMask;
	}

	public void setAppliedMask(String appliedMask) {
		this.appliedMask = appliedMask;
	}
}
