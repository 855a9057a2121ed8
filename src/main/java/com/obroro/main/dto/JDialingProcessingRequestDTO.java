/*
 * Carries a route id and a number string for a dialing processing request, with plain accessors
 * and no checks.
 */
package com.obroro.main.dto;

public class JDialingProcessingRequestDTO {
	
	private Integer idRoute;
	private String number;
	
	public Integer getIdRoute() {
		return idRoute;
	}


	public void setIdRoute(Integer idRoute) {
		this.idRoute = idRoute;
	}


	public String getNumber() {
		return number;
	}


	public void setNumber(String number) {
		this.number = number;
	}


	
	

}
