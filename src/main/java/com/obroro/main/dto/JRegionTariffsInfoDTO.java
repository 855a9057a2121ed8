/*
 * Carries one region's tariff setup: a name and numeric id, a set of calculation methods, a set of
 * tariff timetables and a nested region request object. All of these are filled through the
 * constructor or setters with no validation. Its equals compares region name, methods and
 * timetables only, so idRegion and regionDTO play no part in equality.
 */
package com.obroro.main.dto;

public class JRegionTariffsInfoDTO {

	private String region;
	private Integer idRegion;
	private JSetMethodsCalculationDTO methods;
	private JSetTariffsTimetableDTO tariffsTimeTables;
	private JRegionRequestDTO regionDTO;

	
	public JRegionTariffsInfoDTO() {
	}

	public JRegionTariffsInfoDTO(String region, Integer idRegion, JSetMethodsCalculationDTO methods,
			JSetTariffsTimetableDTO tariffsTimeTables, JRegionRequestDTO regionDTO) {
		super();
		this.region = region;
		this.idRegion = idRegion;
		this.methods = methods;
		this.tariffsTimeTables = tariffsTimeTables;
		this.regionDTO = regionDTO;
	}
	
	public JRegionRequestDTO getRegionDTO() {
		return regionDTO;
	}
	
	public void setRegionDTO(JRegionRequestDTO regionDTO) {
		this.regionDTO = regionDTO;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public JSetMethodsCalculationDTO getMethods() {
		return methods;
	}

	public void setMethods(JSetMethodsCalculationDTO methods) {
		this.methods = methods;
	}

	public JSetTariffsTimetableDTO getTariffsTimeTables() {
		return tariffsTimeTables;
	}

	public void setTariffsTimeTables(JSetTariffsTimetableDTO tariffsTimeTables) {
		this.tariffsTimeTables = tariffsTimeTables;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	/**
	 * The text leaves out regionDTO, so two objects that differ only there print the same.
	 */
	@Override
	public String toString() {
		return "JRegionTariffsInfoDTO [region=" + region + ", idRegion=" + idRegion + ", methods=" + methods
				+ ", tariffsTimeTables=" + tariffsTimeTables + "]";
	}

	@Override
	public boolean equals(Object obj) {
		// Needs region, methods and tariffsTimeTables to be non-null on this object, or the
		// chained equals calls throw NullPointerException. A null argument or any other type gives
		// false.
		if (obj instanceof JRegionTariffsInfoDTO) {
			JRegionTariffsInfoDTO tf = (JRegionTariffsInfoDTO) obj;
			return region.equals(tf.getRegion()) && methods.equals(tf.getMethods())
					&& tariffsTimeTables.equals(tf.getTariffsTimeTables());
		}
		return false;
	}
	
}
