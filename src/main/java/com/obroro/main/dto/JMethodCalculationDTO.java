/*
 * Describes a calculation method with an id, name, enum sequence and description, and treats two
 * instances as equal when their enum sequences match, whatever their id, name or description.
 */
package com.obroro.main.dto;

public class JMethodCalculationDTO {
	private Integer idMethod;
	private String name;
	private int enumSequence;
	private String description;

	public JMethodCalculationDTO() {
	}

	/**
	 * Unboxes enumSequence into the int field, so that argument must not be null.
	 */
	public JMethodCalculationDTO(Integer idMethod, String name, Integer enumSequence, String description) {
		this.idMethod = idMethod;
		this.name = name;
		this.enumSequence = enumSequence;
		this.description = description;
	}

	public Integer getIdMethod() {
		return idMethod;
	}

	public void setIdMethod(Integer idMethod) {
		this.idMethod = idMethod;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getEnumSequence() {
		return enumSequence;
	}

	public void setEnumSequence(int enumSequence) {
		this.enumSequence = enumSequence;
	}

	@Override
	public String toString() {
		return "JMethodCalculationDTO [name=" + name + ", enumSequence=" + enumSequence + "]";
	}


	@Override
	public boolean equals(Object obj) {
		// Compares as ints, so sequences 3 and 3 are equal even with different names; a null or
		// another type gives false.
		if ( obj instanceof JMethodCalculationDTO ) {
			JMethodCalculationDTO other = ( JMethodCalculationDTO ) obj;
			return enumSequence == other.getEnumSequence();
		}
		return false;
	}
}
