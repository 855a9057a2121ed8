/*
 * Tariff figures for one calculation. taxCalculatedValue and connectionTariffValue start at 0f and
 * both lists start empty, while tariffValue, calculatedValue and type start null.
 * JCalculationInput.toTariffCalculatorInput reads the lists, the connection value and the variable
 * flag from here.
 */
package com.obroro.main.machine.model.input;

import com.obroro.main.model.ETariffType;
import com.obroro.main.model.ETimetableType;

import java.util.ArrayList;
import java.util.List;

public class JTariffInput {

    private Float tariffValue;
    private boolean variable;
    private Float taxCalculatedValue = 0f;
    private Float calculatedValue;
    /**
     * Defaults to 0f rather than null, so an unset connection charge still reads as a number.
     */
    private Float connectionTariffValue = 0f;
    private ETariffType type;
    /**
     * Empty, never null, at creation; setListTariffs and setListTimetables replace the list
     * reference, so passing null makes the matching getter return null.
     */
    private List<Float> listTariffs = new ArrayList<>();	
	private List<ETimetableType> listTimetables = new ArrayList<>();

    public Float getTariffValue() {
        return tariffValue;
    }

    public JTariffInput setTariffValue(Float tariffValue) {
        this.tariffValue = tariffValue;
        return this;
    }

    public boolean isVariable() {
        return variable;
    }

    public JTariffInput setVariable(boolean variable) {
        this.variable = variable;
        return this;
    }

    public Float getTaxCalculatedValue() {
		return taxCalculatedValue;
	}

	public JTariffInput setTaxCalculatedValue(Float taxCalculatedValue) {
		this.taxCalculatedValue = taxCalculatedValue;
		return this;
	}

	public Float getCalculatedValue() {
		return calculatedValue;
	}

	public JTariffInput setCalculatedValue(Float calculatedValue) {
		this.calculatedValue = calculatedValue;
		return this;
	}

	public Float getConnectionTariffValue() {
		return connectionTariffValue;
	}

	/**
	 * Returns void, unlike most setters here, so it cannot be chained.
	 */
	public void setConnectionTariffValue(Float connectionTariffValue) {
		this.connectionTariffValue = connectionTariffValue;
	}

	public ETariffType getType() {
		return type;
	}

	public JTariffInput setType(ETariffType type) {
		this.type = type;
		return this;
	}

	public List<Float> getListTariffs() {
        return listTariffs;
    }

    public void setListTariffs(List<Float> listTariffs) {
        this.listTariffs = listTariffs;
    }

	public List<ETimetableType> getListTimetables() {
		return listTimetables;
	}

	public void setListTimetables(List<ETimetableType> listTimetables) {
		this.listTimetables = listTimetables;
	}
}
