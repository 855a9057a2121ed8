/*
 * Describes an input tied to a central, and has three constructors for three uses. One fills the
 * central name, status, site and dispatch status; one fills the input id and central type; one
 * fills the input id, start flag and status. Fields a constructor skips stay 0 for ints and null
 * for the strings and dispatch status.
 */
package com.obroro.main.dto;

public class JInputResponseDTO {
	private int idInput;
	private String tipoCentral;
	private int idCentral;
	private String central;
	private int status;
	private String site;
	private Integer dispatch_status;
	private int onStart;

	/**
	 * The last argument, named active, is stored as the dispatch status that getDispatchStatus
	 * returns.
	 */
	public JInputResponseDTO(int idCentral, String central, int status, String site, Integer active) {
		this.idCentral = idCentral;
		this.central = central;
		this.status = status;
		this.site = site;
		this.dispatch_status = active;
	}


	public JInputResponseDTO(int idCentral, int idInput, String tipoCentral) {
		this.idCentral = idCentral;
		this.idInput = idInput;
		this.tipoCentral = tipoCentral;
	}

	public JInputResponseDTO(int idCentral, int idInput, int onStart, int status) {
		this.idCentral = idCentral;
		this.idInput = idInput;
		this.onStart = onStart;
		this.status = status;
	}

	public int getOnStart() {
		return onStart;
	}

	public void setOnStart(int onStart) {
		this.onStart = onStart;
	}

	public int getIdInput() {
		return idInput;
	}

	public void setIdInput(int idInput) {
		this.idInput = idInput;
	}

	public String getTipoCentral() {
		return tipoCentral;
	}

	public void setTipoCentral(String tipoCentral) {
		this.tipoCentral = tipoCentral;
	}

	public int getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(int idCentral) {
		this.idCentral = idCentral;
	}

	public String getCentral() {
		return central;
	}

	public void setCentral(String central) {
		this.central = central;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * Integer, so null means no dispatch status was given, unlike the int fields, which default to
	 * 0.
	 */
	public Integer getDispatchStatus() {
		return dispatch_status;
	}

	public void setDispatchStatus(Integer dispatch_status) {
		this.dispatch_status = dispatch_status;
	}

}
