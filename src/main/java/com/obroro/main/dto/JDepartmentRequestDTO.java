/*
 * Holds a department's id, name, observation and site id. Its setters are named setIdCentral and
 * setHasObservation, but they write idDepartment and observation, so callers must use those method
 * names to set these two fields.
 */
package com.obroro.main.dto;

public class JDepartmentRequestDTO {
	private Integer idDepartment;
	private String department;
	private String observation;
	private Integer idSite;

	public Integer getIdDepartment() {
		return idDepartment;
	}

	public void setIdCentral(Integer idCentral) {
		this.idDepartment = idCentral;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String central) {
		this.department = central;
	}

	public String getObservation() {
		return observation;
	}

	public void setHasObservation(String hasObservation) {
		this.observation = hasObservation;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

}
