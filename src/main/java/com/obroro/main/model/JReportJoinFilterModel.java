/*
 * Report join filter holding a searchAll flag and a list of values, both set through setters;
 * values stays null until set.
 */
package com.obroro.main.model;

import java.util.List;

public class JReportJoinFilterModel {

	private boolean searchAll;
	private List<String> values;

	public boolean isSearchAll() {
		return searchAll;
	}

	public void setSearchAll(boolean searchAll) {
		this.searchAll = searchAll;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
