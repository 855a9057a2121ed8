/*
 * Carries idHoliday, holiday, date and typeString with plain accessors. The date and the type both
 * travel as unparsed strings, and the boxed id is null when it is not given.
 */
package com.obroro.main.dto;

public class JHolidayRequestDTO {

	private Integer idHoliday;
	private String holiday;
	private String date;
	private String typeString;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}
}
