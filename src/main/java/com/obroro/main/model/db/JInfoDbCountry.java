package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

/**
 * Maps the same columns as JInfoDbCountries, but reads "sigla" through getInitials/setInitials.
 * Keep the annotation names in step with the table columns, not with the Java field names.
 */
public class JInfoDbCountry {

	@JFieldDatabase(name = "id_pais")
	private Integer idCountry;
	@JFieldDatabase(name = "pais")
	private String country;
	@JFieldDatabase(name = "sigla")
	private String initials;
	@JFieldDatabase(name = "codigopais")
	private String countryCode;
	@JFieldDatabase(name = "id_obroro")
	private Integer idObroro;

	/**
	 * Unlike JInfoDbCountries, this leaves every field null. Callers that unbox idCountry or
	 * idObroro must check for null first.
	 */
	public JInfoDbCountry() {
		super();
	}

	public JInfoDbCountry(Integer idCountry, String country, String initials, String countryCode, Integer idObroro) {
		super();
		this.idCountry = idCountry;
		this.country = country;
		this.initials = initials;
		this.countryCode = countryCode;
		this.idObroro = idObroro;
	}

	/**
	 * @return the idCountry
	 */
	public Integer getIdCountry() {
		return idCountry;
	}

	/**
	 * @param idCountry the idCountry to set
	 */
	public void setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the initials
	 */
	public String getInitials() {
		return initials;
	}

	/**
	 * @param initials the initials to set
	 */
	public void setInitials(String initials) {
		this.initials = initials;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @param countryCode the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @return the idObroro
	 */
	public Integer getIdObroro() {
		return idObroro;
	}

	/**
	 * @param idObroro the idObroro to set
	 */
	public void setIdObroro(Integer idObroro) {
		this.idObroro = idObroro;
	}

}
