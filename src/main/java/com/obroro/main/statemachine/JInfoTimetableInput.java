/*
 * Mutable set of inputs for a timetable lookup: carrier and region ids, a timetable table number,
 * a tariff type and a day type, all set by the constructor and changeable through setters.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.EDayType;
import com.obroro.main.model.ETariffType;

public class JInfoTimetableInput {

	private Integer idCarrier;
	private Integer idRegion;
	/**
	 * Held as a single Integer rather than the ETimetableType list that JInfoCarrierProcessing
	 * keeps, and it may be null.
	 */
	private Integer timetableTable;
	private ETariffType tariffType;
	private EDayType dayType;

	public JInfoTimetableInput(Integer idCarrier, Integer idRegion,
			Integer timetableTable, ETariffType tariffType, EDayType dayType) {
		super();
		this.idCarrier = idCarrier;
		this.idRegion = idRegion;
		this.timetableTable = timetableTable;
		this.tariffType = tariffType;
		this.dayType = dayType;
	}

	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public Integer getTimetableTable() {
		return timetableTable;
	}

	public void setTimetableTable(Integer timetableTable) {
		this.timetableTable = timetableTable;
	}

	public ETariffType getTariffType() {
		return tariffType;
	}

	public void setTariffType(ETariffType tariffType) {
		this.tariffType = tariffType;
	}

	public EDayType getDayType() {
		return dayType;
	}

	public void setDayType(EDayType dayType) {
		this.dayType = dayType;
	}

	/**
	 * Prints all five fields; null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "JInfoTimetableInput [idCarrier=" + idCarrier + ", idRegion="
				+ idRegion + ", timetableTable=" + timetableTable
				+ ", tariffType=" + tariffType + ", dayType=" + dayType
				+ "]";
	}

}
