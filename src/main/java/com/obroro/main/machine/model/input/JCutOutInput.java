/*
 * Holds a dialed number and the pieces it is cut into: country code, carrier, area code, prefix
 * and suffix, plus the cut result and two flags. The string fields start as empty strings, so
 * reads before any cut return "" instead of null. The exception is mask, which starts null.
 */
package com.obroro.main.machine.model.input;

public class JCutOutInput {

	private String number = "";
	private String numberCutted = "";
    /**
     * Starts false; setCutted is its only writer.
     */
    private boolean cutted = false;
	private String countryCode = "";
	private String carrier = "";
    private String areaCode = "";
    private String prefix = "";
    private String sufix = "";
    /**
     * Both are left at Java defaults: callToTariff starts false and mask starts null.
     */
    private boolean callToTariff;
    private String mask;

    public String getNumber() {
		return number;
	}

	public JCutOutInput setNumber(String number) {
		this.number = number;
		return this;
	}

	public String getNumberCutted() {
		return numberCutted;
	}

	/**
	 * This setter and the others below return void; only the number, cutted and countryCode
	 * setters can be chained.
	 */
	public void setNumberCutted(String numberCutted) {
		this.numberCutted = numberCutted;
	}

	public boolean isCutted() {
		return cutted;
	}

	public JCutOutInput setCutted(boolean cutted) {
		this.cutted = cutted;
		return this;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public JCutOutInput setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		return this;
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

	/**
	 * Lists every field; an unset mask prints as "null", while unset strings print as nothing.
	 */
	@Override
	public String toString() {
		return "JCutOutInput{" +
				"number=" + number +
				", numberCutted=" + numberCutted +
				", cutted=" + cutted +
				", countryCode=" + countryCode +
				", carrier=" + carrier +
				", areaCode=" + areaCode +
				", prefix=" + prefix +
				", sufix=" + sufix +
				", callToTariff=" + callToTariff +
				", mask=" + mask +
				'}';
	}
}
