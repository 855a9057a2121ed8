/*
 * Bundles three lists for one screen load: calculation method types, carriers and providers, each
 * set independently and possibly null. The fields are public as well as having accessors, so code
 * may read or replace them either way.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * DTO for the initialization of the Tariffs and Methods screen
 */
public class JCarrierInitDataDTO {
	
	/**
	 * Public field, so direct assignment bypasses the setter; both routes change the same
	 * reference.
	 */
	public List<JCalculationMethodTypeResponseDTO> calcMethods;
	
	public List<JCarrierResponseDTO> carrierList;
	
	public List<JTeleinProvidersDTO> teleinProvidersList;

	public List<JCalculationMethodTypeResponseDTO> getCalcMethods() {
		return calcMethods;
	}

	public void setCalcMethods(List<JCalculationMethodTypeResponseDTO> calcMethods) {
		this.calcMethods = calcMethods;
	}

	public List<JCarrierResponseDTO> getCarrierList() {
		return carrierList;
	}

	public void setCarrierList(List<JCarrierResponseDTO> carrierList) {
		this.carrierList = carrierList;
	}

	public List<JTeleinProvidersDTO> getTeleinProvidersList()
	{
		return teleinProvidersList;
	}

	public void setTeleinProvidersList( List<JTeleinProvidersDTO> teleinProvidersList )
	{
		this.teleinProvidersList = teleinProvidersList;
	}

	@Override
	public String toString() {
		return "JCarrierInitDataDTO{" +
				"calcMethods=" + calcMethods +
				", carrierList=" + carrierList +
				", teleinProvidersList=" + teleinProvidersList +
				'}';
	}
}
