// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient.entity;

public class JProduct {

	private String unit;

	public String getUnit() {
		return unit;
	}
}
