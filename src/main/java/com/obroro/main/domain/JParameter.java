/*
 * Keeps a parameter as text and parses it again on every getValue call.
 */
package com.obroro.main.domain;

/**
 * Processing parameter stored as text; getValue converts it by its type.
 */
public class JParameter {

	private String name;
	private String value;
	private EParameterType type;

	public JParameter(String name, String value, EParameterType type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		if (value == null || type == null) {
			return value;
		}
		String text = value.trim();
		switch (type) {
			case BOOLEAN:
				// "1" or " true " give true and any other text gives false; for INT, " 42 " gives
				// 42 and "abc" throws NumberFormatException.
				return "1".equals(text) || Boolean.parseBoolean(text);
			case INT:
				return Integer.valueOf(text);
			case LONG:
				return Long.valueOf(text);
			case DOUBLE:
				return Double.valueOf(text);
			// Any other type returns the original, untrimmed text.
			default:
				return value;
		}
	}
}
