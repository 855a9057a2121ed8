/*
 * Generic container for a grouped report. It holds the filter that produced the report, an outer
 * group label, and the list of group instances, each carrying rows of type T. It also holds three
 * separate summary lists. It only stores references, and every field starts null, so the report
 * builder must set the lists before readers use them.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.List;

/**
 * 
 * @param <T> - This is the variable type of the results
 */
public class JCommonReportResult<T> {
	
	private JReportFilterModel filter;
	/**
	 * Label of the outermost grouping level that spans the whole result.
	 */
	private String outerGroup;
	private List<JCommonReportResultInstance<T>> list;
	/**
	 * Summary rows are kept in three lists so the types breakdown, the method breakdown and the
	 * total can be shown as separate blocks.
	 */
	private List<JReportNumberSummary> summaryTypes;
	private List<JReportNumberSummary> summaryMethod;
	private List<JReportNumberSummary> total;
	
	public JReportFilterModel getFilter() {
		return filter;
	}
	
	public void setFilter(JReportFilterModel filter) {
		this.filter = filter;
	}
	
	public String getOuterGroup() {
		return outerGroup;
	}
	
	public void setOuterGroup(String outerGroup) {
		this.outerGroup = outerGroup;
	}
	
	public List<JCommonReportResultInstance<T>> getList() {
		return list;
	}
	
	public void setList(List<JCommonReportResultInstance<T>> list) {
		this.list = list;
	}
	
	public List<JReportNumberSummary> getSummaryTypes() {
		return summaryTypes;
	}
	
	public void setSummaryTypes(List<JReportNumberSummary> summaryTypes) {
		this.summaryTypes = summaryTypes;
	}
	
	public List<JReportNumberSummary> getSummaryMethod() {
		return summaryMethod;
	}
	
	public void setSummaryMethod(List<JReportNumberSummary> summaryMethod) {
		this.summaryMethod = summaryMethod;
	}
	
	public List<JReportNumberSummary> getTotal() {
		return total;
	}
	
	public void setTotal(List<JReportNumberSummary> total) {
		this.total = total;
	}
}
