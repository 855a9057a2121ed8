/*
 * Holds one calculation-method record: an id, an ECalculationMethod, an ETariffType, an Integer
 * compiledMethod and four related ids. None of the fields has a @JFieldDatabase annotation. There
 * is no no-argument constructor, so an instance comes from one of two constructors, which differ
 * only in whether tariffType is given. Every value is stored and returned unchanged, with no
 * validation.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ETariffType;

/**
 * Because only argument-taking constructors exist, the compiler rejects new
 * JInfoDbCalculationMethod() with no arguments.
 */
public class JInfoDbCalculationMethod {

    private Integer idCalculationMethod;
    
    private ECalculationMethod calculationMethod;
    
    /**
     * Set only by the second constructor or by setTariffType, so it is null on an instance built
     * by the first constructor.
     */
    private ETariffType tariffType;
    
    /**
     * compiledMethod is stored as an Integer exactly as passed, with no check against
     * calculationMethod.
     */
    private Integer compiledMethod;
    
    private Integer idObroro;
    
    private Integer idRegion;
    
    private Integer idCarrier;
    
    private Integer idTransportationCarrier;

    /**
     * Sets every field except tariffType, which therefore starts null.
     */
    public JInfoDbCalculationMethod(Integer idCalculationMethod, ECalculationMethod calculationMethod, Integer compiledMethod, Integer idObroro, Integer idRegion, Integer idCarrier, Integer idTransportationCarrier) {
        this.idCalculationMethod = idCalculationMethod;
        this.calculationMethod = calculationMethod;
        this.compiledMethod = compiledMethod;
        this.idObroro = idObroro;
        this.idRegion = idRegion;
        this.idCarrier = idCarrier;
        this.idTransportationCarrier = idTransportationCarrier;
    }

    /**
     * Takes the same arguments as the other constructor plus a trailing tariffType. The
     * assignments are independent, so their order does not matter.
     */
    public JInfoDbCalculationMethod(Integer idCalculationMethod, ECalculationMethod calculationMethod, Integer compiledMethod, Integer idObroro, Integer idRegion, Integer idCarrier, Integer idTransportationCarrier, ETariffType tariffType) {
        this.idCalculationMethod = idCalculationMethod;
        this.calculationMethod = calculationMethod;
        this.compiledMethod = compiledMethod;
        this.idObroro = idObroro;
        this.idRegion = idRegion;
        this.idCarrier = idCarrier;
        this.idTransportationCarrier = idTransportationCarrier;
        this.tariffType = tariffType;
    }

    /**
     * May return null when the instance came from the first constructor and setTariffType was
     * never called.
     */
    public ETariffType getTariffType() {
        return tariffType;
    }

    public void setTariffType(ETariffType tariffType) {
        this.tariffType = tariffType;
    }
    
    public Integer getIdCalculationMethod() {
        return idCalculationMethod;
    }

    public void setIdCalculationMethod(Integer idCalculationMethod) {
        this.idCalculationMethod = idCalculationMethod;
    }

    public ECalculationMethod getCalculationMethod() {
        return calculationMethod;
    }

    public void setCalculationMethod(ECalculationMethod calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public Integer getCompiledMethod() {
        return compiledMethod;
    }

    public void setCompiledMethod(Integer compiledMethod) {
        this.compiledMethod = compiledMethod;
    }

    public Integer getIdObroro() {
        return idObroro;
    }

    public void setIdObroro(Integer idObroro) {
        this.idObroro = idObroro;
    }

    public Integer getIdRegion() {
        return idRegion;
    }

    public void setIdRegion(Integer idRegion) {
        this.idRegion = idRegion;
    }

    public Integer getIdCarrier() {
        return idCarrier;
    }

    public void setIdCarrier(Integer idCarrier) {
        this.idCarrier = idCarrier;
    }

    public Integer getIdTransportationCarrier() {
        return idTransportationCarrier;
    }

    public void setIdTransportationCarrier(Integer idTransportationCarrier) {
        this.idTransportationCarrier = idTransportationCarrier;
    }

}
