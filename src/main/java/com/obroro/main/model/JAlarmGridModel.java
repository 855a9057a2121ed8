/*
 * Holds one row of an alarm listing: the central and its site, the input id, an alarm flag, the
 * notification email and the dispatch status as a number. All seven fields are set together by the
 * only constructor and can then be changed one at a time.
 */
package com.obroro.main.model;

public class JAlarmGridModel {

	private Integer idCentral;
	
	private String central;
	
	private String site;
	
	private Integer idInput;
	
	/**
	 * The alarm flag is an Integer rather than a boolean, so its values come from whoever fills
	 * the row.
	 */
	private Integer alarmed;
	
	private String email;
		
	/**
	 * Kept as a raw number, so turning it into a message means a lookup such as
	 * EDispatchStatus.getMessageByType, which returns null for numbers it does not know.
	 */
	private Integer dispatchStatus;

	/**
	 * There is no no-argument constructor, so every row must be built with all seven values, in
	 * this order.
	 */
	public JAlarmGridModel(Integer idCentral, 
						   String central, 
						   String site, 
						   Integer idInput, 
						   Integer alarmed, 
						   String email, 
						   Integer dispatchStatus) {
		this.idCentral = idCentral;
		this.central = central;
		this.site = site;
		this.idInput = idInput;
		this.alarmed = alarmed;
		this.email = email;
		this.dispatchStatus = dispatchStatus;
	}	

	public Integer getIdCentral() {
		return idCentral;
	}

	public void setIdCentral(Integer idCentral) {
		this.idCentral = idCentral;
	}

	public String getCentral() {
		return central;
	}

	public void setCentral(String central) {
		this.central = central;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public Integer getIdInput() {
		return idInput;
	}

	public void setIdInput(Integer idInput) {
		this.idInput = idInput;
	}

	public Integer getAlarmed() {
		return alarmed;
	}

	public void setAlarmed(Integer alarmed) {
		this.alarmed = alarmed;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getDispatchStatus() {
		return dispatchStatus;
	}

	public void setDispatchStatus(Integer dispatchStatus) {
		this.dispatchStatus = dispatchStatus;
	}
}
