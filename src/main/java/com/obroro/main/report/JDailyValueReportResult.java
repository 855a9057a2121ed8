package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.List;

/**
 * Result of the daily value report: filter, grouped rows and summary
 *
 * @param <T> - This is the variable type of the results
 */
public class JDailyValueReportResult<T>{

	private JReportFilterModel filter;
	private String outerGroup;
	private List<JCommonReportResultInstance<T>> list;
	/**
	 * The summary rows are JDailyValueSummary, not the JReportNumberSummary used by
	 * JCommonReportResult.
	 */
	private List<JDailyValueSummary> summary;


	public JReportFilterModel getFilter() {
		return filter;
	}
	public void setFilter(JReportFilterModel filter) {
		this.filter = filter;
	}
	public String getOuterGroup() {
		return outerGroup;
	}
	/**
	 * The parameter is named outterGroup, but the property it sets is outerGroup.
	 */
	public void setOuterGroup(String outterGroup) {
		this.outerGroup = outterGroup;
	}
	public List<JCommonReportResultInstance<T>> getList() {
		return list;
	}
	public void setList(List<JCommonReportResultInstance<T>> list) {
		this.list = list;
	}
	public List<JDailyValueSummary> getSummary() {
		return summary;
	}
	public void setSummary(List<JDailyValueSummary> summary) {
		this.summary = summary;
	}
}
