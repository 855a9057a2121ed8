/*
 * Holds one country row as five fields, each tagged through JFieldDatabase with a name such as
 * id_pais or codigopais, and exposes them through plain getters and setters that do no checking.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbCountries {

	@JFieldDatabase(name="id_pais")
	private Integer idCountry;
	@JFieldDatabase(name="pais")
	private String country;
	@JFieldDatabase(name="sigla")
	private String sigle;
	@JFieldDatabase(name="codigopais")
	private String countryCode;
	@JFieldDatabase(name="id_obroro")
	private Integer idObroro;

	
	
	/**
	 * Starts both ids at 0 and the three text fields at empty strings, so no getter returns null
	 * until a setter or the other constructor stores one.
	 */
	public JInfoDbCountries() {
		this.idCountry = 0;
		this.country = "";
		this.sigle = "";
		this.countryCode = "";
		this.idObroro = 0;
	}

	/**
	 * Stores each argument as given, null included, with no validation.
	 */
	public JInfoDbCountries(Integer idCountry, String country, String sigle, String countryCode, Integer idObroro) {

		this.idCountry = idCountry;
		this.country = country;
		this.sigle = sigle;
		this.countryCode = countryCode;
		this.idObroro = idObroro;
	}

	public Integer getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getSigle() {
		return sigle;
	}

	public void setSigle(String sigle) {
		this.sigle = sigle;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Integer getIdObroro() {
		return idObroro;
	}

	public void setIdObroro(Integer idObroro) {
		this.idObroro = idObroro;
	}

}
