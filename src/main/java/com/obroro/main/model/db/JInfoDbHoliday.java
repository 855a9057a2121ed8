/*
 * Holiday record whose id, name, date and type map to columns through JFieldDatabase, plus a
 * separately set typeString carrying text for the type.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Date;

public class JInfoDbHoliday {

	@JFieldDatabase(name = "id_feriado")
	private Integer idHoliday;

	@JFieldDatabase(name = "feriado")
	private String holiday;

	/**
	 * java.sql.Date, the JDBC type for an SQL DATE value.
	 */
	@JFieldDatabase(name = "data")
	private Date date;

	/**
	 * Kept as a number; typeString is its text form and is set on its own.
	 */
	@JFieldDatabase(name = "tipo")
	private Integer type;

	private String typeString;

	public JInfoDbHoliday() {
	}

	/**
	 * Leaves typeString null.
	 */
	public JInfoDbHoliday(Integer idHoliday, String holiday, Date date, Integer type) {
		this.idHoliday = idHoliday;
		this.holiday = holiday;
		this.date = date;
		this.type = type;
	}

	public Integer getIdHoliday() {
		return idHoliday;
	}

	public void setIdHoliday(Integer idHoliday) {
		this.idHoliday = idHoliday;
	}

	public String getHoliday() {
		return holiday;
	}

	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}
}
