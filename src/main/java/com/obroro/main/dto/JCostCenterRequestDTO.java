/*
 * Carries one cost center: its id, name, observation and site id, plus a site name. The
 * four-argument constructor leaves siteName null, so callers must set it separately through
 * setSiteName. The empty constructor leaves every field null.
 */
package com.obroro.main.dto;

public class JCostCenterRequestDTO {

	private Integer idCcenter;
	private String ccenter;
	private String observation;
	private Integer idSite;
	private String siteName;
	
	public JCostCenterRequestDTO() {}

	public JCostCenterRequestDTO(Integer idCcenter, String ccenter, String observation, Integer idSite) {
		this.idCcenter = idCcenter;
		this.ccenter = ccenter;
		this.observation = observation;
		this.idSite = idSite;
	}


	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	public Integer getIdCcenter() {
		return idCcenter;
	}

	public void setIdCcenter(Integer idCcenter) {
		this.idCcenter = idCcenter;
	}

	public String getCcenter() {
		return ccenter;
	}

	public void setCcenter(String ccenter) {
		this.ccenter = ccenter;
	}

	public String getObservation() {
		return observation;
	}

	/**
	 * The parameter is named hasObservation, but it simply writes the observation field.
	 */
	public void setObservation(String hasObservation) {
		this.observation = hasObservation;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

}
