/*
 * Holds a full carrier record as read back for editing: identity fields, type and provider code,
 * plus nested lists of tariffs, timetables, regions, calculation methods and DDI groups, and the
 * flat-plan settings. Every field starts null through the empty constructor and is filled by
 * setters. Getters return the stored lists themselves, so changes to a returned list change this
 * object. No method here checks that isMethodsByRegion agrees with the contents of methods or
 * regions.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * Model used to recover carrier data
 * @see JCarrierRequestDTO
 */
public class JCarrierDataDTO
{
    
    private Integer idCarrier;

    private String carrier;

    private String code;

    private Integer type; // 0 - Longa Distancia Nacional, 1 - Longa Distancia Internacional, 2 - Local, 3 - Comunicação Interna, 4 - Franquia mensal sem ligações

    private String providerCode;
    
    /**
     * Each tariff entry carries its own region field, so this one list can hold tariffs for all of
     * the carrier's regions.
     */
    private List<JCarrierTariffDataDTO> tariffs;
    
    private List<JCarrierTimetableDataDTO> timetables;
    
    private List<JCarrierRegionDataDTO> regions;
    
    private Integer isMethodsByRegion; // 0 = not used, 1 = used
    
	/**
	 * Each entry groups a list of JMethodByTariffTypeDTO under a region string.
	 */
	private List<JCarrierMethodDataDTO> methods;
	
	private List<JDDIGroupDTO> ddiGroups;

    private Integer idObroro;
    
    private Integer carrierTr;

    /**
     * flatPlan, flatValue and flatClosingDay are independent boxed fields, so any of them can be
     * null; nothing here ties flatValue or flatClosingDay to flatPlan being true.
     */
    private Boolean flatPlan;
    
    private Double flatValue;
    
    /**
     * Stored as any Integer; no range check is applied here.
     */
    private Integer flatClosingDay;
    
    /**
     * Leaves every field null, including the lists, so readers must handle null rather than expect
     * an empty list.
     */
    public JCarrierDataDTO()
    {

    }

    public Integer getIdCarrier()
    {
        return this.idCarrier;
    }

    public void setIdCarrier( Integer idCarrier )
    {
        this.idCarrier = idCarrier;
    }

    public String getCarrier()
    {
        return this.carrier;
    }

    public void setCarrier( String carrier )
    {
        this.carrier = carrier;
    }
    
    public String getCode()
    {
        return this.code;
    }

    public void setCode( String code )
    {
        this.code = code;
    }

    public Integer getType()
    {
        return this.type;
    }

    public void setType( Integer type )
    {
        this.type = type;
    }
    
    public String getProviderCode()
    {
        return this.providerCode;
    }

    public void setProviderCode( String providerCode )
    {
        this.providerCode = providerCode;
    }

    public List<JCarrierTariffDataDTO> getTariffs()
	{
		return this.tariffs;
	}

	public void setTariffs( List<JCarrierTariffDataDTO> tariffs )
	{
		this.tariffs = tariffs;
	}
    
    public List<JCarrierTimetableDataDTO> getTimetables()
	{
		return this.timetables;
	}

	public void setTimetables( List<JCarrierTimetableDataDTO> timetables )
	{
		this.timetables = timetables;
	}
    
    public List<JCarrierRegionDataDTO> getRegions()
	{
		return this.regions;
	}

	public void setRegions( List<JCarrierRegionDataDTO> regions )
	{
		this.regions = regions;
	}
    
    public Integer getIsMethodsByRegion()
	{
		return this.isMethodsByRegion;
	}

	public void setIsMethodsByRegion( Integer isMethodsByRegion )
	{
		this.isMethodsByRegion = isMethodsByRegion;
	}

	public List<JCarrierMethodDataDTO> getMethods()
    {
            return this.methods;
    }

    public void setMethods( List<JCarrierMethodDataDTO> methods )
    {
            this.methods = methods;
    }
    
    public List<JDDIGroupDTO> getDdiGroups()
    {
            return this.ddiGroups;
    }

    public void setDdiGroups( List<JDDIGroupDTO> ddiGroups )
    {
            this.ddiGroups = ddiGroups;
    }    

    public Integer getIdObroro()
    {
            return this.idObroro;
    }

    public void setIdObroro( Integer idObroro )
    {
            this.idObroro = idObroro;
    }
    
    public Integer getCarrierTr()
	{
		return this.carrierTr;
	}

	public void setCarrierTr( Integer carrierTr )
	{
		this.carrierTr = carrierTr;
	}
	
	public Boolean getFlatPlan()
	{
		return this.flatPlan;
	}

	public void setFlatPlan( Boolean flatPlan )
	{
		this.flatPlan = flatPlan;
	}
	
	public Double getFlatValue()
	{
		return this.flatValue;
	}
	
	public void setFlatValue( Double flatValue )
	{
		this.flatValue = flatValue;
	}
	
	public Integer getFlatClosingDay()
	{
		return this.flatClosingDay;
	}
	
	public void setFlatClosingDay( Integer flatClosingDay )
	{
		this.flatClosingDay = flatClosingDay;
	}
}
