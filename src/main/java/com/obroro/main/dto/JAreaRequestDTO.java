/*
 * Carries idArea, area, obs and idSite with plain getters and setters; the ids are boxed Integers,
 * so an id that is not set is null rather than 0.
 */
package com.obroro.main.dto;

public class JAreaRequestDTO {

	private Integer idArea;
	private String area;
	private String obs;
	private Integer idSite;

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

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}
}
