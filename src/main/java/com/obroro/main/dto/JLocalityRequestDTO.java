/*
 * Carries the fields of a locality in a request. These are text fields for name, uf, area, tariff
 * region, ddd, coordinates, CNL initials and display name; Integer capital, conurbated and country
 * id values; a primitive mobile flag; and a list of prefix models. Only the implicit no-argument
 * constructor exists, so objects start empty and are filled through setters, with every field null
 * except mobileLocality, which starts false.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbPrefix;

import java.util.List;

public class JLocalityRequestDTO {
	private String locality;
	private String uf;
	private String area;
	private String regionOfTariff;
	private String ddd;
	/**
	 * Integer rather than a boolean, so it stays null until set.
	 */
	private Integer capital;
	private Integer idCountry;
	/**
	 * Coordinates are kept as strings and are not parsed here.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Primitive, unlike the Boolean in JLocalityResponseDTO, so an unset value reads as false.
	 */
	private boolean mobileLocality;
	private Integer conurbated;
	private String localCNLInitials;

	private String localityDisplay;

	/**
	 * Stored by reference; getPrefixes returns the same list the setter received.
	 */
	private List<JInfoDbPrefix> prefixes;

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

	public void setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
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

	public boolean isMobileLocality() {
		return mobileLocality;
	}

	public void setMobileLocality(boolean mobileLocality) {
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public List<JInfoDbPrefix> getPrefixes() {
		return prefixes;
	}

	public void setPrefixes(List<JInfoDbPrefix> prefixes) {
		this.prefixes = prefixes;
	}

	public String getLocalityDisplay() {
		return localityDisplay;
	}

	public void setLocalityDisplay(String localityDisplay) {
		this.localityDisplay = localityDisplay;
	}

	/**
	 * Concatenates values unquoted, so a null shows as the word null and an empty string as
	 * nothing; the prefix list appears through its own toString.
	 */
	@Override
	public String toString() {
		return "JLocalityRequestDTO{" +
				"locality=" + locality +
				", uf=" + uf +
				", area=" + area +
				", regionOfTariff=" + regionOfTariff +
				", ddd=" + ddd +
				", capital=" + capital +
				", idCountry=" + idCountry +
				", longitude=" + longitude +
				", latitude=" + latitude +
				", mobileLocality=" + mobileLocality +
				", conurbated=" + conurbated +
				", localCNLInitials=" + localCNLInitials +
				", prefixes=" + prefixes +
				", localityDisplay=" + localityDisplay +
				'}';
	}
}
