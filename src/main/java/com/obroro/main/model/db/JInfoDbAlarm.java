/*
 * Alarm record with one JFieldDatabase-annotated field per column and an accessor pair for each.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbAlarm {

	@JFieldDatabase(name = "id_alarme")
	private Integer idAlarm;

	@JFieldDatabase(name = "id_input")
	private Integer idInput;

	@JFieldDatabase(name = "data_hora")
	private Timestamp dateTime;

	@JFieldDatabase(name = "descricao")
	private String description;

	/**
	 * Leaves every field null so values can be filled one by one through the setters.
	 */
	public JInfoDbAlarm() {
	}

	/**
	 * Leaves idAlarm null; the four-argument form is the one that sets it.
	 */
	public JInfoDbAlarm(Integer idInput, Timestamp dateTime, String description) {
		this.idInput = idInput;
		this.dateTime = dateTime;
		this.description = description;
	}

	public JInfoDbAlarm(Integer idAlarm, Integer idInput, Timestamp dateTime, String description) {
		// Delegates the three shared fields first, then sets the id, so both constructors fill
		// those fields the same way.
		this(idInput, dateTime, description);
		this.idAlarm = idAlarm;
	}

	public Integer getIdAlarm() {
		return idAlarm;
	}

	public void setIdAlarm(Integer idAlarm) {
		this.idAlarm = idAlarm;
	}

	public Integer getIdInput() {
		return idInput;
	}

	public void setIdInput(Integer idInput) {
		this.idInput = idInput;
	}

	public Timestamp getDateTime() {
		return dateTime;
	}

	public void setDateTime(Timestamp dateTime) {
		this.dateTime = dateTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
