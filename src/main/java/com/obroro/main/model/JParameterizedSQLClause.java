/*
 * Carries clause text with its bound values so a caller can append the text and set the values in
 * list order.
 */
package com.obroro.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL fragment with its own keyword (WHERE, ORDER BY, SET) and the values of its placeholders, in
 * order.
 */
public class JParameterizedSQLClause {

	/**
	 * A no-arg instance starts with empty text and a mutable empty list, so isEmpty is true and
	 * values can be added at once.
	 */
	private String clause = "";
	private List<Object> parameters = new ArrayList<>();

	public JParameterizedSQLClause() {
	}

	public JParameterizedSQLClause(String clause, List<Object> parameters) {
		this.clause = clause;
		this.parameters = parameters;
	}

	public boolean isEmpty() {
		// Looks only at the text: whitespace counts as empty even when parameters were added.
		return clause == null || clause.trim().isEmpty();
	}

	public String getClause() {
		return clause;
	}

	public void setClause(String clause) {
		this.clause = clause;
	}

	public List<Object> getParameters() {
		return parameters;
	}

	public void setParameters(List<Object> parameters) {
		this.parameters = parameters;
	}
}
