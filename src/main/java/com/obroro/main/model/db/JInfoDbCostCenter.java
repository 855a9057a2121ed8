/*
 * Holds one cost center record. Its id, name and observation carry JFieldDatabase names, and it
 * also holds an untagged site id and site name.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbCostCenter {
	
	@JFieldDatabase(name = "id_ccusto")
	private Integer idCcenter;
	
	@JFieldDatabase(name = "ccusto")
	private String ccenter;
	
	@JFieldDatabase(name = "obs")
	private String observation;
	
	private Integer idSite;

	private String siteName;
	
	/**
	 * The parameters idCcusto and custo feed idCcenter and ccenter. siteName is not set here and
	 * stays null until setSiteName is called.
	 */
	public JInfoDbCostCenter(Integer idCcusto, String custo, String observation, Integer idSite) {
		super();
		this.idCcenter = idCcusto;
		this.ccenter = custo;
		this.observation = observation;
		this.idSite = idSite;
	}

	public JInfoDbCostCenter() {
		super();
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

	public void setObservation(String observation) {
		this.observation = observation;
	}

	/**
	 * idSite is set by the four-argument constructor or this setter, and it is null after the
	 * no-argument constructor.
	 */
	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}
	
	
	
}
