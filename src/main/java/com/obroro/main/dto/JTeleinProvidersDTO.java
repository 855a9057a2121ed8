/*
 * Holds idTeleinProvider, provider and type, all as strings, so the id keeps any leading zeros or
 * letters. It is either built empty and filled by setters or built in one step with the three
 * values in field order.
 */
package com.obroro.main.dto;

public class JTeleinProvidersDTO {

	private String idTeleinProvider;
	private String provider;
	private String type;

	public JTeleinProvidersDTO() {
	}

	public JTeleinProvidersDTO(String idTeleinProvider, String provider, String type) {
		this.idTeleinProvider = idTeleinProvider;
		this.provider = provider;
		this.type = type;
	}

	public String getIdTeleinProvider() {
		return idTeleinProvider;
	}

	public void setIdTeleinProvider(String idTeleinProvider) {
		this.idTeleinProvider = idTeleinProvider;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
