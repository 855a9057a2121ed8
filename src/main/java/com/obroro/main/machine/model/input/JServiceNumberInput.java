/*
 * Plain mutable holder read and written through its accessors; a new instance starts with found
 * and variable false and attribute null.
 */
package com.obroro.main.machine.model.input;

/**
 * Service number found for the dialed number, if any.
 */
public class JServiceNumberInput {

	private boolean found;
	private boolean variable;
	private String attribute;

	public boolean isFound() {
		return found;
	}

	public void setFound(boolean found) {
		this.found = found;
	}

	public boolean isVariable() {
		return variable;
	}

	public void setVariable(boolean variable) {
		this.variable = variable;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
}
