/*
 * Lists the central types, each with a numeric code and a text description equal to its constant
 * name.
 */
package com.obroro.main.model;

public enum ECentralType {

	IPHOST (1, "IPHOST"),
	FLUX (2, "FLUX"),
	ISION (3, "ISION");

	private Integer code;
	private String description;

	private ECentralType(Integer code, String description) {
		this.code = code;
		this.description = description;
	}

	public Integer getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns null for an unknown description.
	 */
	public static ECentralType getByDesc(String desc) {
		for (ECentralType type : values()) {
			// Compares case-sensitively, and a null desc matches nothing, so it returns null
			// rather than throwing.
			if (type.description.equals(desc))
				return type;
		}
		return null;
	}
}
