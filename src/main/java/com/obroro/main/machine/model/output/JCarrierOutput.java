/*
 * Carrier details of a calculated call: carrier code and names, transport carrier, internal id and
 * the cached-route flag; most setters return this for chaining.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de saída do Objeto Operadora
 */
public class JCarrierOutput {

	private String carrierCode;
	private String currentCarrier;
	private String previousCarrier;
	private String transportCarrier;
	private String transportCarrierCode;

	// se esta rota vier do cache pois já teve uma recente calculada
	private boolean usedCache;

	// Vai conter o id da operadora
	private Integer idCarrier;

	public String getCarrierCode() {
		return carrierCode;
	}
	
	public JCarrierOutput setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
		return this;
	}
	
	public String getCurrentCarrier() {
		return currentCarrier;
	}
	
	public JCarrierOutput setCurrentCarrier(String currentCarrier) {
		this.currentCarrier = currentCarrier;
		return this;
	}
	
	public String getPreviousCarrier() {
		return previousCarrier;
	}
	
	public JCarrierOutput setPreviousCarrier(String previousCarrier) {
		this.previousCarrier = previousCarrier;
		return this;
	}
	
	public String getTransportCarrier() {
		return transportCarrier;
	}
	
	public JCarrierOutput setTransportCarrier(String transportCarrier) {
		this.transportCarrier = transportCarrier;
		return this;
	}
	
	/**
	 * Reads the same field as isUsedCache, so both getters always agree.
	 */
	public boolean usedCache() {
		return usedCache;
	}
	
	public JCarrierOutput setUsedCache(boolean usedCache) {
		this.usedCache = usedCache;
		return this;
	}

	public String getTransportCarrierCode() {
		return transportCarrierCode;
	}

	/**
	 * Returns void, like setIdCarrier, so neither can continue a setter chain.
	 */
	public void setTransportCarrierCode(String transportCarrierCode) {
		this.transportCarrierCode = transportCarrierCode;
	}

	public boolean isUsedCache() {
		return usedCache;
	}

	public Integer getIdCarrier() {
		return idCarrier;
	}

	/**
	 * Takes an Integer, so passing null leaves the carrier without an id.
	 */
	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}
}
