/*
 * Holds one timetable record as a mutable bean of seven private fields. It can be created with a
 * day type alone, which leaves the other six fields null, or with all seven values in field order.
 * There is no no-argument constructor, so code that needs one cannot instantiate this class.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.EDayType;
import com.obroro.main.model.ETimetableType;

public class JInfoDbTimetable {
	
	private Integer timetableId;
	/**
	 * initialTime and finalTime are plain Integers. Nothing checks that either is set or that one
	 * comes before the other.
	 */
	private Integer initialTime;
	private Integer finalTime;
	private EDayType dayType;
	private ETimetableType timetableType;
	private Integer timetableTable;
	/**
	 * Spelled differently from obroroId in JInfoDbTariff. The getter and setter use this same
	 * spelling.
	 */
	private Integer leucotornId;
	
	/**
	 * Sets only dayType; every other field stays null until its setter runs.
	 */
	public JInfoDbTimetable(EDayType dayType) {
		this.dayType = dayType;
	}
	
	public JInfoDbTimetable(Integer timetableId, Integer initialTime,
			Integer finalTime, EDayType dayType, ETimetableType timetableType,
			Integer timetableTable, Integer leucotornId) {
		this.timetableId = timetableId;
		this.initialTime = initialTime;
		this.finalTime = finalTime;
		this.dayType = dayType;
		this.timetableType = timetableType;
		this.timetableTable = timetableTable;
		this.leucotornId = leucotornId;
	}

	public Integer getTimetableId() {
		return timetableId;
	}

	public void setTimetableId(Integer timetableId) {
		this.timetableId = timetableId;
	}

	public Integer getInitialTime() {
		return initialTime;
	}

	public void setInitialTime(Integer initialTime) {
		this.initialTime = initialTime;
	}

	public Integer getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(Integer finalTime) {
		this.finalTime = finalTime;
	}

	public EDayType getDayType() {
		return dayType;
	}

	public void setDayType(EDayType dayType) {
		this.dayType = dayType;
	}

	public ETimetableType getTimetableType() {
		return timetableType;
	}

	public void setTimetableType(ETimetableType timetableType) {
		this.timetableType = timetableType;
	}

	public Integer getTimetableTable() {
		return timetableTable;
	}

	public void setTimetableTable(Integer timetableTable) {
		this.timetableTable = timetableTable;
	}

	public Integer getLeucotornId() {
		return leucotornId;
	}

	public void setLeucotornId(Integer leucotornId) {
		this.leucotornId = leucotornId;
	}
}
