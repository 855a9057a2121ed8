/*
 * Mutable holder that groups a list of ETimetableType values, a JInfoDbRegion, an ETariffType and
 * a JInfoTariffValue, each read and replaced through plain getters and setters with no checks.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.model.db.JInfoTariffValue;

import java.util.ArrayList;
import java.util.List;

public class JInfoCarrierProcessing {

	/**
	 * Starts with an empty region object and ttTarifaDesconhecida, so both getters return non-null
	 * until a setter stores null; infoTariffValue stays null until it is set.
	 */
	public JInfoCarrierProcessing() {
		infoDbRegion = new JInfoDbRegion();
		tariffType = ETariffType.ttTarifaDesconhecida;
	}

	/**
	 * The getter hands out this live list, so callers adding to it change this object's state.
	 */
	private List<ETimetableType> timeTableTable = new ArrayList<ETimetableType>();
	private JInfoDbRegion infoDbRegion;
	private ETariffType tariffType;
	private JInfoTariffValue infoTariffValue;


	public List<ETimetableType> getTimeTableTable() {
		return timeTableTable;
	}

	public void setTimeTableTable(List<ETimetableType> timeTableTable) {
		this.timeTableTable = timeTableTable;
	}

	public JInfoTariffValue getInfoTariffValue() {
		return infoTariffValue;
	}

	public void setInfoTariffValue(JInfoTariffValue infoTariffValue) {
		this.infoTariffValue = infoTariffValue;
	}

	public JInfoDbRegion getInfoDbRegion() {
		return infoDbRegion;
	}

	public void setInfoDbRegion(JInfoDbRegion infoDbRegion) {
		this.infoDbRegion = infoDbRegion;
	}

	public ETariffType getTariffType() {
		return tariffType;
	}

	public void setTariffType(ETariffType tariffType) {
		this.tariffType = tariffType;
	}

}
