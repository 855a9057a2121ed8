/*
 * Distinguishes fixed-date holidays from those with a variable date. Each has a numeric type and
 * an uppercase label, and can be looked up by either one.
 */
package com.obroro.main.model;

public enum EHolidayType {
	
	htFeriadoFixo (0, "FERIADO FIXO"),
	htFeriadoVariavel (1, "FERIADO VARIAVEL");
	
	private Integer type;
	private String description;
	
	EHolidayType(Integer type, String description) {
		this.type = type;
		this.description = description;
	}

	public Integer getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * This lookup is an exact, case-sensitive match on the label; "feriado fixo" gives null.
	 */
	public static EHolidayType getByDescription(String description) {		
		for (EHolidayType desc : EHolidayType.values()) {
			if (desc.getDescription().equals(description))
				return desc;
		}
		
		return null;
	}	
	
	/**
	 * It returns null for any type other than the two defined, for example 2.
	 */
	public static EHolidayType getByType(Integer type) {		
		for (EHolidayType desc : EHolidayType.values()) {
			if (desc.getType() == type)
				return desc;
		}
		
		return null;
	}
}
