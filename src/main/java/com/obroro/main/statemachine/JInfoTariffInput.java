/*
 * Carries the inputs of a tariff lookup as one mutable object: carrier, region and country ids,
 * tariff type, degrau, origin and destination localities, and origin and destination provider
 * strings. The constructor sets all nine together, and setters can change them one at a time
 * afterwards. Nothing is validated, so any field, including the Integer ids, may be null.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.ETariffType;
import com.obroro.main.model.db.JInfoDbLocality;

public class JInfoTariffInput {

	private Integer idCarrier;
	private Integer idRegion;
	private Integer idCountry;
	private ETariffType tariffType;
	private EDegrauType degrau;
	/**
	 * Localities are stored by reference, so changes made to the passed objects show through the
	 * getters.
	 */
	private JInfoDbLocality originLocality;
	private JInfoDbLocality destinationLocality;
	private String originProvider;
	private String destinationProvider;

	/**
	 * Arguments map to fields in the order given; the three Integer ids sit next to each other
	 * with the same type, so swapping them still compiles.
	 */
	public JInfoTariffInput(Integer idCarrier, Integer idRegion,
			Integer idCountry, ETariffType tariffType, EDegrauType degrau,
			JInfoDbLocality originLocality,
			JInfoDbLocality destinationLocality, String originProvider,
			String destinationProvider) {
		super();
		this.idCarrier = idCarrier;
		this.idRegion = idRegion;
		this.idCountry = idCountry;
		this.tariffType = tariffType;
		this.degrau = degrau;
		this.originLocality = originLocality;
		this.destinationLocality = destinationLocality;
		this.originProvider = originProvider;
		this.destinationProvider = destinationProvider;
	}

	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public Integer getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
	}

	public ETariffType getTariffType() {
		return tariffType;
	}

	public void setTariffType(ETariffType tariffType) {
		this.tariffType = tariffType;
	}

	public EDegrauType getDegrau() {
		return degrau;
	}

	public void setDegrau(EDegrauType degrau) {
		this.degrau = degrau;
	}

	public JInfoDbLocality getOriginLocality() {
		return originLocality;
	}

	public void setOriginLocality(JInfoDbLocality originLocality) {
		this.originLocality = originLocality;
	}

	public JInfoDbLocality getDestinationLocality() {
		return destinationLocality;
	}

	public void setDestinationLocality(JInfoDbLocality destinationLocality) {
		this.destinationLocality = destinationLocality;
	}

	/**
	 * Prints seven fields; originProvider and destinationProvider are left out, so two inputs that
	 * differ only in providers print the same text.
	 */
	@Override
	public String toString() {
		return "JInfoTariffInput [idCarrier=" + idCarrier + ", idRegion="
				+ idRegion + ", idCountry=" + idCountry + ", tariffType="
				+ tariffType + ", degrau=" + degrau + ", originLocality="
				+ originLocality + ", destinationLocality="
				+ destinationLocality + "]";
	}

	public String getOriginProvider() {
		return originProvider;
	}

	public void setOriginProvider(String originProvider) {
		this.originProvider = originProvider;
	}

	public String getDestinationProvider() {
		return destinationProvider;
	}

	public void setDestinationProvider(String destinationProvider) {
		this.destinationProvider = destinationProvider;
	}

}
