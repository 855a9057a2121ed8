/*
 * Carries what a save from the carrier screen sends: the carrier's identity and type, its tariff
 * vigence dates, DDI groups, per-region tariffs and methods, general calculation methods, a
 * current-tariff flag and flat-plan settings. It is built either empty and filled by setters, or
 * by the twelve-argument constructor followed by setters for the two fields that constructor
 * skips. Getters hand out the stored lists and nested objects themselves rather than copies.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * DTO for saving from screen
 */
public class JCarrierRequestDTO 
{
	private Integer idCarrier;

	private Integer idObroro;
	
	private String carrier;
	
	private Integer carrierType; // 0 - Longa Distancia Nacional, 1 - Longa Distancia Internacional, 2 - Local, 3 - Comunicação Interna, 4 - Franquia mensal sem ligações
	
	private String code;
	
	private String providerCode;
	
	/**
	 * One JCarrierVigenceDatesDTO for the whole request, not one per region.
	 */
	private JCarrierVigenceDatesDTO tariffVigenceDates;
	
	private List<JDDIGroupDTO> ddiGroups;
	
	/**
	 * Region-level entries are kept apart from carrierGeneralMethods, which is a single
	 * JSetMethodsCalculationDTO rather than a list.
	 */
	private List<JRegionTariffsInfoDTO> regionsTariffsAndMethods;
	
	private JSetMethodsCalculationDTO carrierGeneralMethods;
	
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean currentTariff;

	private Boolean flatPlan;

	/**
	 * Boxed, so it stays null unless set; nothing here requires it when flatPlan is true.
	 */
	private Double flatValue;
	
	private Integer flatClosingDay;

	/**
	 * Leaves all fourteen fields null, so every value must then be filled through setters.
	 */
	public JCarrierRequestDTO()
	{
		
	}

	/**
	 * Sets neither idObroro nor providerCode, so both stay null until their setters are called.
	 * The lists and nested DTOs are stored by reference, not copied, so later changes made by the
	 * caller show through.
	 */
	public JCarrierRequestDTO(Integer idCarrier, String carrier, Integer carrierType, String code, JCarrierVigenceDatesDTO tariffVigenceDates,
			List<JDDIGroupDTO> ddiGroups, List<JRegionTariffsInfoDTO> regionsTariffsAndMethods,
			JSetMethodsCalculationDTO carrierGeneralMethods, Boolean currentTariff, Boolean flatPlan, Double flatValue, Integer flatClosingDay) {
		this.idCarrier = idCarrier;
		this.carrier = carrier;
		this.carrierType = carrierType;
		this.code = code;
		this.tariffVigenceDates = tariffVigenceDates;
		this.ddiGroups = ddiGroups;
		this.regionsTariffsAndMethods = regionsTariffsAndMethods;
		this.carrierGeneralMethods = carrierGeneralMethods;
		this.currentTariff = currentTariff;
		this.flatPlan = flatPlan;
		this.flatValue = flatValue;
		this.flatClosingDay = flatClosingDay;
	}


	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	public Integer getIdObroro() {return idObroro;}

	public void setIdObroro(Integer idObroro) {this.idObroro = idObroro;}

	public Boolean getCurrentTariff() {return currentTariff;}

	public void setCurrentTariff(Boolean currentTariff) {this.currentTariff = currentTariff;}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public Integer getCarrierType() {
		return carrierType;
	}

	public void setCarrierType(Integer carrierType) {
		this.carrierType = carrierType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public JCarrierVigenceDatesDTO getTariffVigenceDates() {
		return tariffVigenceDates;
	}

	public void setTariffVigenceDates(JCarrierVigenceDatesDTO tariffVigenceDates) {
		this.tariffVigenceDates = tariffVigenceDates;
	}

	public List<JDDIGroupDTO> getDdiGroups() {
		return ddiGroups;
	}

	public void setDdiGroups(List<JDDIGroupDTO> ddiGroups) {
		this.ddiGroups = ddiGroups;
	}

	public List<JRegionTariffsInfoDTO> getRegionsTariffsAndMethods() {
		return regionsTariffsAndMethods;
	}

	public void setRegionsTariffsAndMethods(List<JRegionTariffsInfoDTO> regionsTariffsAndMethods) {
		this.regionsTariffsAndMethods = regionsTariffsAndMethods;
	}

	public JSetMethodsCalculationDTO getCarrierGeneralMethods() {
		return carrierGeneralMethods;
	}

	public void setCarrierGeneralMethods(JSetMethodsCalculationDTO carrierGeneralMethods) {
		this.carrierGeneralMethods = carrierGeneralMethods;
	}

	public Boolean getFlatPlan()
	{
		return flatPlan;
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

	/**
	 * Prints the nested objects through their own toString but leaves out flatPlan, flatValue and
	 * flatClosingDay, so log output does not show the flat-plan settings.
	 */
	@Override
	public String toString() {
		return "JCarrierRequestDTO{" +
				"idCarrier=" + idCarrier +
				", carrier=" + carrier +
				", carrierType=" + carrierType +
				", code=" + code +
				", tariffVigenceDates=" + tariffVigenceDates +
				", ddiGroups=" + ddiGroups +
				", regionsTariffsAndMethods=" + regionsTariffsAndMethods +
				", carrierGeneralMethods=" + carrierGeneralMethods +
				", currentTariff=" + currentTariff +
				", idObroro=" + idObroro +
				", providerCode=" + providerCode +
				'}';
	}
}
