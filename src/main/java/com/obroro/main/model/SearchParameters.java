/*
 * Holds the settings for one search: the field to search, the value to match, whether to match by
 * prefix, and whether to order by id. The no-argument constructor starts with empty strings and
 * both flags false.
 */
package com.obroro.main.model;

public class SearchParameters implements Cloneable {
	private boolean startsWith;
	private String field;
	private String value;
	private boolean orderById;

	public SearchParameters() {
		startsWith = false;
		field = "";
		value = "";
		orderById = false;
	}

	/**
	 * Leaves orderById false, the same as the no-argument constructor.
	 */
	public SearchParameters(boolean startsWith, String field, String value) {
		this.startsWith = startsWith;
		this.field = field;
		this.value = value;
		this.orderById = false;
	}
  
 
	public SearchParameters(boolean startsWith, String field, String value, boolean orderById) {
		this.startsWith = startsWith;
		this.field = field;
		this.value = value;
		this.orderById = orderById;
	}

	public boolean isStartsWith() {
		return startsWith;
	}

	public void setStartsWith(boolean startsWith) {
		this.startsWith = startsWith;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isOrderById() {
		return orderById;
	}

	public void setOrderById(boolean orderById) {
		this.orderById = orderById;		
	}

	/**
	 * Object.clone copies each field, so the copy shares the same String objects, which cannot
	 * change.
	 */
	public SearchParameters clone() {
		try {
			return (SearchParameters) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Only reached if cloning is refused, which cannot happen here because the class
		// implements Cloneable.
		return null;
	}
}
