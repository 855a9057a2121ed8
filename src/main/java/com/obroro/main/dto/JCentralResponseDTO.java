/*
 * Returns a short summary of one central: its id, name, license flag and site id. The only
 * constructor sets all four values at once, and each value can later be changed through its
 * setter. Code that builds this object must supply every value, passing null for any that is
 * unknown.
 */
package com.obroro.main.dto;

public class JCentralResponseDTO {
	
	private Integer idCentral;
	private String central;
	private Integer hasLicense;
	private Integer idSite;
	
	public JCentralResponseDTO(Integer idCentral, String central, Integer hasLicense, Integer idSite) {
		this.idCentral = idCentral;
		this.central = central;
		this.hasLicense = hasLicense;
		this.idSite = idSite;
	}

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	public String getCentral() {
		return central;
	}

	public void setCentral(String central) {
		this.central = central;
	}

	public Integer getHasLicense() {
		return hasLicense;
	}

	public void setHasLicense(Integer hasLicense) {
		this.hasLicense = hasLicense;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}
}
