/*
 * Read-only min and max bounds fixed by the constructor and taken as given, with no check of their
 * order.
 */
package com.obroro.main.dto;

public class JSitesExtensionsRangeDTO {

	private Integer min;
	private Integer max;

	public JSitesExtensionsRangeDTO(Integer min, Integer max) {
		this.min = min;
		this.max = max;
	}

	public Integer getMin() {
		return min;
	}

	public Integer getMax() {
		return max;
	}
}
