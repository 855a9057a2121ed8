/*
 * The constructor sets id, name and description once, and there are no setters, so the values are
 * only read back; id is a primitive int.
 */
package com.obroro.main.dto;

public class JCalculationMethodTypeResponseDTO {

	private int id;
	private String name;
	private String description;

	public JCalculationMethodTypeResponseDTO(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
