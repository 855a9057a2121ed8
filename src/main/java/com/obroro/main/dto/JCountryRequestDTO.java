/*
 * Carries one country's id, name, initials, country code and idObroro value, and defines equality
 * by content so that lists of countries can be compared. Equality looks only at countryCode and
 * country. Two objects that differ in idCountry, initials or idObroro still count as equal when
 * those two strings match.
 */
package com.obroro.main.dto;

/**
 * Country payload. idObroro is stored as given, with no checks here.
 */
public class JCountryRequestDTO {

    private Integer idCountry;
    private String country;
    private String initials;
    private String countryCode;
    private Integer idObroro;

    public JCountryRequestDTO() {}

    public JCountryRequestDTO(Integer idCountry, String country, String initials, String countryCode,
			Integer idObroro) {
		this.idCountry = idCountry;
		this.country = country;
		this.initials = initials;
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

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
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

	@Override
	public String toString() {
		// Prints all five fields. JDDIGroupDTO.toString relies on this output when it prints a
		// group's country list, because List.toString calls each element's toString.
		return "JCountryRequestDTO [idCountry=" + idCountry + ", country=" + country + ", initials=" + initials
				+ ", countryCode=" + countryCode + ", idObroro=" + idObroro + "]";
	}

	/**
	 * Returns false for null or any other type, since instanceof fails on them. Otherwise it calls
	 * equals on this object's countryCode and country, which are expected to be non-null. Example:
	 * codes "A" and "A" with equal names give true even when idCountry is 1 on one object and 2 on
	 * the other.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if(obj instanceof JCountryRequestDTO) {
			JCountryRequestDTO other = (JCountryRequestDTO) obj;
			return this.countryCode.equals(other.getCountryCode()) && this.country.equals(other.getCountry());
		}
		
		return false;
	}
	
}
