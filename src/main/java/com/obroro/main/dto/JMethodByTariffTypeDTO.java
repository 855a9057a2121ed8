/*
 * Pairs a tariff type code with a method code, both Integers that stay null until their setters
 * run.
 */
package com.obroro.main.dto;

public class JMethodByTariffTypeDTO {
	private Integer tariffType;
	private Integer method;
	
	public JMethodByTariffTypeDTO() {
	}
	
	public Integer getTariffType() {
		return tariffType;
	}
	
	public void setTariffType(Integer tariffType) {
		this.tariffType = tariffType;
	}
	
	public Integer getMethod() {
		return method;
	}
	
	public void setMethod(Integer method) {
		this.method = method;
	}
}
