/*
 * Plain holder for an area with a note, its site id and a site name. Only idArea carries a
 * JFieldDatabase column name.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbArea {

	@JFieldDatabase(name = "id_area")
	private Integer idArea;

	/**
	 * These fields have no JFieldDatabase annotation, unlike idArea.
	 */
	private String area;
	private String obs;
	private Integer idSite;
	private String siteName;

	public JInfoDbArea() {
		super();
	}

	/**
	 * siteName is not set here, so it stays null until setSiteName is called.
	 */
	public JInfoDbArea(Integer idArea, String area, String obs, Integer idSite) {
		super();
		this.idArea = idArea;
		this.area = area;
		this.obs = obs;
		this.idSite = idSite;
	}

	public Integer getIdArea() {
		return idArea;
	}

	public void setIdArea(Integer idArea) {
		this.idArea = idArea;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

}
