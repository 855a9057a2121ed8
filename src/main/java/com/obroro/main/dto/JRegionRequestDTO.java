/*
 * Carries a region in a request: id, name, carrier id, a destination region number and its list of
 * locality models. Three constructors are provided: one without the region and carrier ids, one
 * with every field, and an empty one for setters. In each case the list is stored by reference.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbLocality;

import java.util.List;

public class JRegionRequestDTO {

	private Integer idRegion;
	private String region;
	private Integer idCarrier;
	private Integer destinationRegion;

	private List<JInfoDbLocality> localities;

	/**
	 * Leaves idRegion and idCarrier null, to be set later through their setters if needed.
	 */
	public JRegionRequestDTO(String region, Integer destinationRegion, List<JInfoDbLocality> localities){
		this.region = region;
		this.destinationRegion = destinationRegion;
		this.localities = localities;
	}


	public JRegionRequestDTO(Integer idRegion, String region, Integer idCarrier, Integer destinationRegion, List<JInfoDbLocality> localities){
		this.idRegion = idRegion;
		this.region = region;
		this.idCarrier = idCarrier;
		this.destinationRegion = destinationRegion;
		this.localities = localities;
	}

	public JRegionRequestDTO(){
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object's localities.
	 */
	public List<JInfoDbLocality> getLocalities() {
		return localities;
	}

	public void setLocalities(List<JInfoDbLocality> localities) {
		this.localities = localities;
	}

	public Integer getDestinationRegion() {
		return destinationRegion;
	}

	public void setDestinationRegion(Integer destinationRegion) {
		this.destinationRegion = destinationRegion;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}
}
