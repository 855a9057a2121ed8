/*
 * Holds one carrier id paired with one service-number id, both tagged with their column names, as
 * a plain two-field record.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbServiceNumberCarrier {

	@JFieldDatabase(name="id_operadora")
	private Integer idCarrier;
	
	@JFieldDatabase(name="id_numeroservico")
	private Integer idServiceNumber;

	/**
	 * Leaves both ids null until the setters are called.
	 */
	public JInfoDbServiceNumberCarrier() {
		
	}
	
	public JInfoDbServiceNumberCarrier(Integer idCarrier, Integer idServiceNumber) {
		this.idCarrier = idCarrier;
		this.idServiceNumber = idServiceNumber;
	}
	
	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	public Integer getIdServiceNumber() {
		return idServiceNumber;
	}

	public void setIdServiceNumber(Integer idServiceNumber) {
		this.idServiceNumber = idServiceNumber;
	}
}
