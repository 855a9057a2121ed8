/*
 * Holds one row linking an origin area and a destination area to a degree, with every field bound
 * to a column name through JFieldDatabase. All three values are stored as Strings.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbAreasAndDegree {
	
	@JFieldDatabase(name = "id_areaedegrau")
	private Integer idAreasAndDegree;
	
	@JFieldDatabase(name = "areaorigem")
	private String originArea;
	
	@JFieldDatabase(name = "areadestino")
	private String destinyArea;
	
	/**
	 * Stored as a String, so callers that need a number must parse it.
	 */
	@JFieldDatabase(name = "degrau")
	private String degree;
	
	public JInfoDbAreasAndDegree() {
		super();
	}

	/**
	 * The arguments are the id, origin, destination and degree, in that order. The last three are
	 * all Strings, so swapping any two still compiles.
	 */
	public JInfoDbAreasAndDegree(Integer idAreasAndDegree, String originArea, String destinyArea, String degree) {
		super();
		this.idAreasAndDegree = idAreasAndDegree;
		this.originArea = originArea;
		this.destinyArea = destinyArea;
		this.degree = degree;
	}

	public Integer getIdAreasAndDegree() {
		return idAreasAndDegree;
	}

	public void setIdAreasAndDegree(Integer idAreasAndDegree) {
		this.idAreasAndDegree = idAreasAndDegree;
	}

	public String getOriginArea() {
		return originArea;
	}

	public void setOriginArea(String originArea) {
		this.originArea = originArea;
	}

	public String getDestinyArea() {
		return destinyArea;
	}

	public void setDestinyArea(String destinyArea) {
		this.destinyArea = destinyArea;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

}
