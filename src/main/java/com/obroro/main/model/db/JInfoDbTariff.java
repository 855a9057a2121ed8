/*
 * Carries one tariff record as a mutable bean of ten private fields. It is built either empty and
 * filled by setters, or all at once by the ten-argument constructor, whose parameter order matches
 * the field order. No member checks, converts or copies anything, so values, nulls and shared
 * Calendar objects come back exactly as they were stored.
 */
package com.obroro.main.model.db;

import java.util.Calendar;

public class JInfoDbTariff {

	private Integer tariffId;
	/**
	 * A Float, so the amount is held at single precision; for example, 0.1f is stored as the
	 * nearest float value, not as exactly 0.1.
	 */
	private Float value;
	private Integer type;
	/**
	 * lifeDate and validityDate keep the Calendar objects they are given. Calendar is mutable, so
	 * a caller that changes its instance changes this record too.
	 */
	private Calendar lifeDate;
	private Calendar validityDate;
	private Integer actualTariff;
	private String degrau;
	private Integer obroroId;
	private Integer connectionTariff;
	private Integer methodType;
	
	/**
	 * Leaves every field null, so each getter returns null until the matching setter runs.
	 */
	public JInfoDbTariff() {
		// Construtor padrão
	}
	
	/**
	 * Construtor da classe.
	 */
	public JInfoDbTariff(Integer tariffId, Float value, Integer type,
			Calendar lifeDate, Calendar validityDate, Integer actualTariff,
			String degrau, Integer obroroId, Integer connectionTariff, Integer methodType) {
		this.tariffId = tariffId;
		this.value = value;
		this.type = type;
		this.lifeDate = lifeDate;
		this.validityDate = validityDate;
		this.actualTariff = actualTariff;
		this.degrau = degrau;
		this.obroroId = obroroId;
		this.connectionTariff = connectionTariff;
		this.methodType = methodType;
	}

	public Integer getTariffId() {
		return tariffId;
	}

	public void setTariffId(Integer tariffId) {
		this.tariffId = tariffId;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Calendar getLifeDate() {
		return lifeDate;
	}

	public void setLifeDate(Calendar lifeDate) {
		this.lifeDate = lifeDate;
	}

	public Calendar getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(Calendar validityDate) {
		this.validityDate = validityDate;
	}

	public Integer getActualTariff() {
		return actualTariff;
	}

	public void setActualTariff(Integer actualTariff) {
		this.actualTariff = actualTariff;
	}

	public String getDegrau() {
		return degrau;
	}

	public void setDegrau(String degrau) {
		this.degrau = degrau;
	}

	public Integer getObroroId() {
		return obroroId;
	}

	public void setObroroId(Integer obroroId) {
		this.obroroId = obroroId;
	}

	public Integer getConnectionTariff() {
		return connectionTariff;
	}

	public void setConnectionTariff(Integer connectionTariff) {
		this.connectionTariff = connectionTariff;
	}

	public Integer getMethodType() {
		return methodType;
	}

	public void setMethodType(Integer methodType) {
		this.methodType = methodType;
	}
}
