/*
 * One group within a report result. It has labels for an outer, a main and an optional grouping
 * level, plus the rows of type T. It also stores a count and a partial value for the group. There
 * are no checks, and unset fields read back as null, so consumers must handle a missing count or
 * partial.
 */
package com.obroro.main.report;

import java.util.List;

/**
 * 
 * @param <T> - This is the variable type of the results
 */
public class JCommonReportResultInstance<T> {
	
	/**
	 * Spelled outterGroup here, while JCommonReportResult uses outerGroup; property access by name
	 * has to follow each class's spelling.
	 */
	private String outterGroup;
	private String group;
	private String optionalGroup;
	private List<T> results;
	private Integer count;
	private Double partial;
	
	public String getOutterGroup() {
		return outterGroup;
	}
	public void setOutterGroup(String outterGroup) {
		this.outterGroup = outterGroup;
	}
	
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	
	public String getOptionalGroup() {
		return optionalGroup;
	}
	public void setOptionalGroup(String optionalGroup) {
		this.optionalGroup = optionalGroup;
	}
	
	public List<T> getResults() {
		return results;
	}
	public void setResults(List<T> results) {
		this.results = results;
	}
	
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	
	public Double getPartial() {
		return partial;
	}
	public void setPartial(Double partial) {
		this.partial = partial;
	}
}
