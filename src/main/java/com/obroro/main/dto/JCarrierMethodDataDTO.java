/*
 * Pairs a region string with its list of JMethodByTariffTypeDTO entries, forming one element of
 * the methods list in JCarrierDataDTO.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * Model used to recover carrier method data
 * 
 * @see JCarrierDataDTO
 */
public class JCarrierMethodDataDTO {

	/**
	 * Plain string key; nothing here checks it against a region id.
	 */
	private String region;

	private List<JMethodByTariffTypeDTO> methods;

	public JCarrierMethodDataDTO() {

	}

	public String getRegion() {
		return this.region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public List<JMethodByTariffTypeDTO> getMethods() {
		return this.methods;
	}

	public void setMethods(List<JMethodByTariffTypeDTO> methods) {
		this.methods = methods;
	}

}
