/*
 * Department record: id, name and observation map to columns through JFieldDatabase, while the
 * site id and site name are extra values carried alongside.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbDepartment {

	@JFieldDatabase(name = "id_departamento")
	private Integer idDepartment;

	@JFieldDatabase(name = "departamento")
	private String department;

	@JFieldDatabase(name = "obs")
	private String observation;

	/**
	 * No JFieldDatabase annotation here or on siteName; idSite comes from the constructor or its
	 * setter, siteName only from its setter.
	 */
	private Integer idSite;

	private String siteName;

	/**
	 * Leaves every field null.
	 */
	public JInfoDbDepartment() {
	}

	/**
	 * Sets the site id but not siteName, which stays null until setSiteName is called.
	 */
	public JInfoDbDepartment(Integer idDepartment, String department, String observation, Integer idSite) {
		this.idDepartment = idDepartment;
		this.department = department;
		this.observation = observation;
		this.idSite = idSite;
	}

	public Integer getIdDepartment() {
		return idDepartment;
	}

	public void setIdDepartment(Integer idDepartment) {
		this.idDepartment = idDepartment;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
