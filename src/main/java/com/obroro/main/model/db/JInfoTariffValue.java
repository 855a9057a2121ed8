/*
 * Collects tariff figures as a mutable bean: four Float values, a connection value, a timetable
 * number, a degrau string, a carrierTr number, a found flag and two Calendar dates. The
 * no-argument constructor starts it as an empty result, with foundTariffs false and the numbers at
 * zero. The nine-argument constructor fills every field except the two dates, which only their
 * setters set. toString prints all eleven fields.
 */
package com.obroro.main.model.db;

import java.util.Calendar;

public class JInfoTariffValue {

	private Boolean foundTariffs;
	private Float normalValue;
	private Float reduzidoValue;
	private Float superReduzidoValue;
	private Float diferenciadoValue;
	private Integer timetableTable;
	private Float connectionTariffValue;
	private String degrau;
	private Calendar vigenceDate;
	private Calendar maturityDate;
	private Integer carrierTr;

	/**
	 * Construtor da classe.
	 */
	public JInfoTariffValue() {
		// Starts the object as "nothing found". foundTariffs is false, the five Float values are
		// 0.0 and timetableTable is 0, so readers get zero rather than null. degrau and carrierTr
		// are set to null, and vigenceDate and maturityDate stay null by Java default.
		this.foundTariffs = false;
		// The (float) cast turns the double literal 0.0 into 0.0f, which then autoboxes to a
		// Float.
		this.normalValue = (float) 0.0;
		this.reduzidoValue = (float) 0.0;
		this.superReduzidoValue = (float) 0.0;
		this.diferenciadoValue = (float) 0.0;
		this.timetableTable = 0;
		this.connectionTariffValue = (float) 0.0;
		this.degrau = null;
		this.carrierTr = null;
	}
	
	/**
	 * Construtor da classe.
	 */
	public JInfoTariffValue(Boolean foundTariffs, Float normalValue,
			Float reduzidoValue, Float superReduzidoValue,
			Float diferenciadoValue, Integer timetableTable, Float connectionTariffValue,
			String degrau, Integer carrierTr) {
		// Stores the arguments as given, nulls included, so unlike the no-argument constructor
		// this one can leave values null. vigenceDate and maturityDate are not parameters here and
		// stay null.
		this.foundTariffs = foundTariffs;
		this.normalValue = normalValue;
		this.reduzidoValue = reduzidoValue;
		this.superReduzidoValue = superReduzidoValue;
		this.diferenciadoValue = diferenciadoValue;
		this.timetableTable = timetableTable;
		this.connectionTariffValue = connectionTariffValue;
		this.degrau = degrau;
		this.carrierTr = carrierTr;
	}

	public Integer getCarrierTr() {
		return carrierTr;
	}

	public void setCarrierTr(Integer carrierTr) {
		this.carrierTr = carrierTr;
	}

	public Calendar getMaturityDate() {
		return maturityDate;
	}

	public void setMaturityDate(Calendar maturityDate) {
		this.maturityDate = maturityDate;
	}

	public Calendar getVigenceDate() {
		return vigenceDate;
	}

	public void setVigenceDate(Calendar vigenceDate) {
		this.vigenceDate = vigenceDate;
	}

	public Boolean getFoundTariffs() {
		return foundTariffs;
	}

	public void setFoundTariffs(Boolean foundTariffs) {
		this.foundTariffs = foundTariffs;
	}

	public Float getNormalValue() {
		return normalValue;
	}

	public void setNormalValue(Float normalValue) {
		this.normalValue = normalValue;
	}

	public Float getReduzidoValue() {
		return reduzidoValue;
	}

	public void setReduzidoValue(Float reduzidoValue) {
		this.reduzidoValue = reduzidoValue;
	}

	public Float getSuperReduzidoValue() {
		return superReduzidoValue;
	}

	public void setSuperReduzidoValue(Float superReduzidoValue) {
		this.superReduzidoValue = superReduzidoValue;
	}

	public Float getDiferenciadoValue() {
		return diferenciadoValue;
	}

	public void setDiferenciadoValue(Float diferenciadoValue) {
		this.diferenciadoValue = diferenciadoValue;
	}

	public Integer getTimetableTable() {
		return timetableTable;
	}

	public void setTimetableTable(Integer timetableTable) {
		this.timetableTable = timetableTable;
	}

	public Float getConnectionTariffValue() {
		return connectionTariffValue;
	}

	public void setConnectionTariffValue(Float connectionTariffValue) {
		this.connectionTariffValue = connectionTariffValue;
	}

	public String getDegrau() {
		return degrau;
	}

	public void setDegrau(String degrau) {
		this.degrau = degrau;
	}

	@Override
	public String toString() {
		// Reads every field directly. Null fields print as "null", and the two Calendar fields
		// print through Calendar's own toString.
		return "JInfoTariffValue [foundTariffs=" + foundTariffs
				+ ", normalValue=" + normalValue + ", reduzidoValue="
				+ reduzidoValue + ", superReduzidoValue=" + superReduzidoValue
				+ ", diferenciadoValue=" + diferenciadoValue
				+ ", timetableTable=" + timetableTable
				+ ", connectionTariffValue=" + connectionTariffValue
				+ ", degrau=" + degrau + ", vigenceDate=" + vigenceDate
				+ ", maturityDate=" + maturityDate + ", carrierTr="
				+ carrierTr + "]";
	}
}
