/*
 * Describes one carrier region: its name, its numeric id, its destinyRegion flag and the locality
 * ids it covers, all set through setters after the empty constructor.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * Model used to recover carrier region data
 * 
 * @see JCarrierDataDTO
 */
public class JCarrierRegionDataDTO 
{
	private String region;
	
	// Region id in Obroro database
	private Integer idRegion;
	
	// 0 - Current, 1 - Visited
	private Integer destinyRegion = null;
	
	/**
	 * Locality ids are kept as strings, unlike the Integer idRegion.
	 */
	private List<String> idLocalities;
	
	public JCarrierRegionDataDTO() 
	{
	}
	
	public String getRegion() 
	{
		return this.region;
	}
	
	public void setRegion( String region ) 
	{
		this.region = region;
	}
	
	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}
	
	public Integer getDestinyRegion() {
		return destinyRegion;
	}

	public void setDestinyRegion(Integer destinyRegion) {
		this.destinyRegion = destinyRegion;
	}
	
	public List<String> getIdLocalities() {
		return this.idLocalities;
	}
	
	public void setIdLocalities(List<String> idLocalities) {
		this.idLocalities = idLocalities;
	}
}
