/*
 * Holds the inputs for one tariff calculation: two Calendar values, a calculation method, a flag,
 * a connection value and lists of tariffs and timetable types. Every setter stores its argument
 * and returns this, so an input can be built in one chained expression.
 */
package com.obroro.main.calculator.tariff.input;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ETimetableType;

import java.util.Calendar;
import java.util.List;

public class JTariffCalculatorInput {

    /**
     * Calendar is mutable and the setter keeps the caller's instance, so later changes made by the
     * caller show up here too.
     */
    private Calendar callTime;
    private Calendar hour;
    private ECalculationMethod calcMethod;
    private boolean variableNumberService;
    /**
     * Starts at 0f, so an input whose setter is never called reports zero.
     */
    private float tariffConnectionValue = 0f;
    /**
     * Stays null until setTariffs is called; the setter keeps the given list reference without
     * copying it.
     */
    private List<Float> tariffs;
    private List<ETimetableType> timetables;

    public Calendar getCallTime() {
        return callTime;
    }

    /**
     * Returning this allows chaining, e.g. new
     * JTariffCalculatorInput().setCallTime(t).setTariffs(list).
     */
    public JTariffCalculatorInput setCallTime(Calendar callTime) {
        this.callTime = callTime;
        return this;
    }

    public Calendar getHour() {
        return hour;
    }

    public JTariffCalculatorInput setHour(Calendar hour) {
        this.hour = hour;
        return this;
    }

    public ECalculationMethod getCalcMethod() {
        return calcMethod;
    }

    public JTariffCalculatorInput setCalcMethod(ECalculationMethod calcMethod) {
        this.calcMethod = calcMethod;
        return this;
    }

    public boolean isVariableNumberService() {
        return variableNumberService;
    }

    public JTariffCalculatorInput setVariableNumberService(boolean variableNumberService) {
        this.variableNumberService = variableNumberService;
        return this;
    }

    public float getTariffConnectionValue() {
        return tariffConnectionValue;
    }

    public JTariffCalculatorInput setTariffConnectionValue(float tariffConnectionValue) {
        this.tariffConnectionValue = tariffConnectionValue;
        return this;
    }

    public List<Float> getTariffs() {
        return tariffs;
    }

    public JTariffCalculatorInput setTariffs(List<Float> tariffs) {
        this.tariffs = tariffs;
        return this;
    }

    public List<ETimetableType> getTimetables() {
        return timetables;
    }

    public JTariffCalculatorInput setTimetables(List<ETimetableType> timetables) {
        this.timetables = timetables;
        return this;
    }

}
