/*
 * Mutable holder of carrier data: identifiers, code, provider code and name, an ECarrierType, and
 * flat-plan settings. Every field is a nullable wrapper with a plain getter and setter. No method
 * validates a field or ties one field to another, so callers must check for null themselves.
 */
package com.obroro.main.model.processing;

import com.obroro.main.model.ECarrierType;

public class JProcessingCarrier
{

    /**
     * idCarrier and idTransportCarrier are separate fields that nothing here links, so setting one
     * leaves the other unchanged.
     */
    private Integer idCarrier;
    private String carrier;
    private Integer idTransportCarrier;
    private String carrierProviderCode;

    private String code;
    private ECarrierType type;
    private String carrierProviderName;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and unboxing an unset
     * value into a boolean throws a NullPointerException.
     */
    private Boolean flatPlan;
    /**
     * flatValue and flatClosingDay are stored as given. Nothing here checks that they are set only
     * when flatPlan is true, or that the closing day falls in any range.
     */
    private Double flatValue;
    private Integer flatClosingDay;

    public Integer getIdCarrier()
    {
        return idCarrier;
    }

    public void setIdCarrier(Integer idCarrier)
    {
        this.idCarrier = idCarrier;
    }

    public String getCarrier()
    {
        return carrier;
    }

    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
    }

    public Integer getIdTransportCarrier()
    {
        return idTransportCarrier;
    }

    public void setIdTransportCarrier(Integer idTransportCarrier)
    {
        this.idTransportCarrier = idTransportCarrier;
    }

    public String getCarrierProviderCode()
    {
        return carrierProviderCode;
    }

    public void setCarrierProviderCode(String carrierProviderCode)
    {
        this.carrierProviderCode = carrierProviderCode;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public ECarrierType getType()
    {
        return type;
    }

    public void setType(ECarrierType type)
    {
        this.type = type;
    }

    public String getCarrierProviderName()
    {
        return carrierProviderName;
    }

    public void setCarrierProviderName(String carrierProviderName)
    {
        this.carrierProviderName = carrierProviderName;
    }

    public Boolean getFlatPlan()
    {
        return flatPlan;
    }

    public void setFlatPlan(Boolean flatPlan)
    {
        this.flatPlan = flatPlan;
    }

    public Double getFlatValue()
    {
        return flatValue;
    }

    public void setFlatValue(Double flatValue)
    {
        this.flatValue = flatValue;
    }

    public Integer getFlatClosingDay()
    {
        return flatClosingDay;
    }

    public void setFlatClosingDay(Integer flatClosingDay)
    {
        this.flatClosingDay = flatClosingDay;
    }

}
