/*
 * Describes one dialing processing rule tied to a route through idRoute. It holds mask,
 * allocation, dialRuler and example strings, each behind a plain getter and setter. No method
 * interprets or checks the strings.
 */
package com.obroro.main.dto;

public class JDialingProcessingDTO {

	/**
	 * id and idRoute are boxed, so both are null until they are set.
	 */
	private Integer id;
	private String mask;
	private String allocation;
	private String dialRuler;
	private String example;
	private Integer idRoute;
	
	
	
	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getAllocation() {
		return allocation;
	}

	public void setAllocation(String allocation) {
		this.allocation = allocation;
	}

	public String getDialRuler() {
		return dialRuler;
	}

	public void setDialRuler(String dialRuler) {
		this.dialRuler = dialRuler;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public Integer getIdRoute() {
		return idRoute;
	}

	public void setIdRoute(Integer idRoute) {
		this.idRoute = idRoute;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
