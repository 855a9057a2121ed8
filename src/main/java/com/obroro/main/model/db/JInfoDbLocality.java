/*
 * Describes one locality with its uf, area, tariff region, ddd, coordinates and display name,
 * several of them tagged with a JFieldDatabase name. The three constructors fill different
 * subsets: the no-argument one sets empty strings, zeros and false, the full one copies thirteen
 * arguments, and the six-argument one leaves the rest null. Whether a locality counts as mobile
 * has two answers: the stored mobileLocality flag read by getMobileLocality, and isMobileLocality,
 * which derives it from the locality text.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbLocality {

	/**
	 * isMobileLocality matches this against the upper-cased locality and compares it as written,
	 * so the token must itself stay upper case to ever match.
	 */
	private static final CharSequence DEFAULT_TOKEN_MOBILE = "REGIÃO 0";
	@JFieldDatabase(name = "localidade")
	private String locality;
	private String uf;
	private String area;
	@JFieldDatabase(name = "regiaotarifaria")
	private String regionOfTariff;
	private String ddd;
	private Integer capital;
	@JFieldDatabase(name = "id_pais")
	private Integer idCountry;
	private String longitude;
	private String latitude;
	private boolean mobileLocality;
	@JFieldDatabase(name = "conurbada")
	private Integer conurbated;
	@JFieldDatabase(name = "sigla_cnl_local")
	private String localCNLInitials;
	@JFieldDatabase(name = "localidade_exibicao")
	private String localityDisplay;

	public JInfoDbLocality() {
		this.locality = "";
		this.uf = "";
		this.area = "";
		this.regionOfTariff = "";
		this.ddd = "";
		this.capital = 0;
		this.idCountry = 0;
		this.longitude = "";
		this.latitude = "";
		this.mobileLocality = false;
		this.conurbated = 0;
		this.localCNLInitials = "";
		this.localityDisplay = "";
	}

	/**
	 * mobileLocality is a Boolean here but the field is a primitive, so passing null throws
	 * NullPointerException on unboxing.
	 */
	public JInfoDbLocality(String locality, String uf, String area, String regionOfTariff, String ddd, Integer capital,
			Integer countryId, String longitude, String latitude, Boolean mobileLocality, Integer conurbated,
			String localCNLInitials, String localityDisplay) {
		this.locality = locality;
		this.uf = uf;
		this.area = area;
		this.regionOfTariff = regionOfTariff;
		this.ddd = ddd;
		this.capital = capital;
		this.idCountry = countryId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.mobileLocality = mobileLocality;
		this.conurbated = conurbated;
		this.localCNLInitials = localCNLInitials;
		this.localityDisplay = localityDisplay;
	}

	/**
	 * Takes ddd third, before area and regionOfTariff, whereas the full constructor takes it
	 * fifth; swapping them still compiles because all are Strings. capital, idCountry, conurbated,
	 * longitude, latitude and localCNLInitials stay null, and mobileLocality stays false.
	 */
	public JInfoDbLocality(String locality, String uf, String ddd, String area, String regionOfTariff,
			String localityDisplay) {

		this.locality = locality;
		this.uf = uf;
		this.area = area;
		this.regionOfTariff = regionOfTariff;
		this.ddd = ddd;
		this.localityDisplay = localityDisplay;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRegionOfTariff() {
		return regionOfTariff;
	}

	public void setRegionOfTariff(String regionOfTariff) {
		this.regionOfTariff = regionOfTariff;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public Integer getCapital() {
		return capital;
	}

	public void setCapital(Integer capital) {
		this.capital = capital;
	}

	public Integer getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(Integer countryId) {
		this.idCountry = countryId;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Ignores the stored mobileLocality flag and instead checks whether the upper-cased locality
	 * contains DEFAULT_TOKEN_MOBILE, so a lower-case spelling of the token still matches. A null
	 * locality gives false.
	 */
	public boolean isMobileLocality() {
		return getLocality() != null && getLocality().toUpperCase().contains(DEFAULT_TOKEN_MOBILE);
	}
	
	public Boolean getMobileLocality() {
		return mobileLocality;
	}

	/**
	 * Unboxes into the primitive field, so null throws NullPointerException.
	 */
	public void setMobileLocality(Boolean mobileLocality) {
		this.mobileLocality = mobileLocality;
	}

	public Integer getConurbated() {
		return conurbated;
	}

	public void setConurbated(Integer conurbated) {
		this.conurbated = conurbated;
	}

	public String getLocalCNLInitials() {
		return localCNLInitials;
	}

	public void setLocalCNLInitials(String localCNLInitials) {
		this.localCNLInitials = localCNLInitials;
	}

	public String getLocalityDisplay() {
		return localityDisplay;
	}

	public void setLocalityDisplay(String localityDisplay) {
		this.localityDisplay = localityDisplay;
	}

	/**
	 * Prints the stored mobileLocality flag, not the value isMobileLocality would compute.
	 */
	@Override
	public String toString() {
		return "JInfoDbLocality{" + "locality=" + locality + ", uf=" + uf + ", area=" + area + ", regionOfTariff="
				+ regionOfTariff + ", ddd=" + ddd + ", capital=" + capital + ", idCountry=" + idCountry + ", longitude="
				+ longitude + ", latitude=" + latitude + ", mobileLocality=" + mobileLocality + ", conurbated="
				+ conurbated + ", localCNLInitials=" + localCNLInitials + ", localityDisplay=" + localityDisplay + '}';
	}
}
