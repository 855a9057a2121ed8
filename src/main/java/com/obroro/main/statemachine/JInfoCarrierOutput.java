/*
 * Result of a carrier tariff lookup. It holds tariffs alongside timetables, a connection value, a
 * calculation method, an error type, the last carrier state, a tariff value and a
 * degrauDiferenciado string. The no-argument constructor gives a usable default: empty lists, zero
 * values, mcPulsoLocalI, teNenhumErro, eoProcessamentoConcluido and an empty string. The full
 * constructor takes every value from the caller instead.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECarrierState;
import com.obroro.main.model.EErrorType;
import com.obroro.main.model.ETimetableType;

import java.util.ArrayList;
import java.util.List;

public class JInfoCarrierOutput {

	/**
	 * Two parallel lists. The class itself does not enforce that they have equal length or
	 * matching order.
	 */
	private List<Float> tariffs;
	private List<ETimetableType> timetables;
	private Float tariffConnectionValue;
	private ECalculationMethod calculationMethod;
	private EErrorType errorType;
	private ECarrierState lastState;
	private Float tariffValue;
	private String degrauDiferenciado;
	
	/**
	 * The lists are new, empty, mutable ArrayLists, so results can be added through
	 * getTariffs().add without a null check. The Floats start at 0, not null, so unboxing them is
	 * safe on a fresh instance.
	 */
	public JInfoCarrierOutput(){
		tariffs = new ArrayList<Float>();
		timetables = new ArrayList<ETimetableType>();
		tariffConnectionValue = 0F;
		calculationMethod = ECalculationMethod.mcPulsoLocalI;
		errorType = EErrorType.teNenhumErro;
		lastState = ECarrierState.eoProcessamentoConcluido;
		tariffValue = 0F;
		degrauDiferenciado = "";
	}
	
	/**
	 * Stores the arguments as given. The lists are not copied and may be null, unlike the defaults
	 * from the no-argument constructor.
	 */
	public JInfoCarrierOutput(
			List<Float> tariffs,
			List<ETimetableType> timetables,
			Float tariffConnectionValue, 
			ECalculationMethod calculationMethod,
			EErrorType errorType,
			ECarrierState lastState, 
			Float tariffValue, 
			String degrauDiferenciado) {
		
		this.tariffs = tariffs;
		this.timetables = timetables;
		this.tariffConnectionValue = tariffConnectionValue;
		this.calculationMethod = calculationMethod;
		this.errorType = errorType;
		this.lastState = lastState;
		this.tariffValue = tariffValue;
		this.degrauDiferenciado = degrauDiferenciado;
	}
	
	/**
	 * Returns the live list, so adding to or clearing the returned list changes this object's
	 * tariffs.
	 */
	public List<Float> getTariffs() {
		return tariffs;
	}

	public void setTariffs(List<Float> tariffs) {
		this.tariffs = tariffs;
	}

	public List<ETimetableType> getTimetables() {
		return timetables;
	}

	public void setTimetables(List<ETimetableType> timetables) {
		this.timetables = timetables;
	}

	public Float getTariffConnectionValue() {
		return tariffConnectionValue;
	}

	public void setTariffConnectionValue(Float tariffConnectionValue) {
		this.tariffConnectionValue = tariffConnectionValue;
	}

	public ECalculationMethod getCalculationMethod() {
		return calculationMethod;
	}

	public void setCalculationMethod(ECalculationMethod calculationMethod) {
		this.calculationMethod = calculationMethod;
	}

	public EErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(EErrorType errorType) {
		this.errorType = errorType;
	}

	public ECarrierState getLastState() {
		return lastState;
	}

	public void setLastState(ECarrierState lastState) {
		this.lastState = lastState;
	}

	public Float getTariffValue() {
		return tariffValue;
	}

	public void setTariffValue(Float tariffValue) {
		this.tariffValue = tariffValue;
	}

	public String getDegrauDiferenciado() {
		return degrauDiferenciado;
	}

	public void setDegrauDiferenciado(String degrauDiferenciado) {
		this.degrauDiferenciado = degrauDiferenciado;
	}

	/**
	 * Lists print through their own toString, so two tariffs 1.5 and 2.0 appear as tariffs=[1.5,
	 * 2.0].
	 */
	@Override
	public String toString() {
		return "JInfoCarrierOutput [tariffs=" + tariffs + ", timetables="
				+ timetables + ", tariffConnectionValue="
				+ tariffConnectionValue + ", calculationMethod="
				+ calculationMethod + ", errorType=" + errorType
				+ ", lastState=" + lastState + ", tariffValue=" + tariffValue
				+ ", degrauDiferenciado=" + degrauDiferenciado + "]";
	}
	
	
}
