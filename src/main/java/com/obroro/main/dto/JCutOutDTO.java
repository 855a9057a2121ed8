package com.obroro.main.dto;

public class JCutOutDTO {

	private String number;
	private String numberCutted;
	private boolean cutted;
	private String countryCode;
	private String carrier;
	private String areaCode;
	private String prefix;
	private String sufix;
	private boolean callToTariff;
	private String mask;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumberCutted() {
		return numberCutted;
	}

	public void setNumberCutted(String numberCutted) {
		this.numberCutted = numberCutted;
	}

	public boolean isCutted() {
		return cutted;
	}

	public void setCutted(boolean cutted) {
		this.cutted = cutted;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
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

	public boolean isCallToTariff() {
		return callToTariff;
	}

	public void setCallToTariff(boolean callToTariff) {
		this.callToTariff = callToTariff;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}
}
