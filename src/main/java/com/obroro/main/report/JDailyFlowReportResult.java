package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.List;

/**
 * Result of the daily flow report: the filter used and its result rows
 */

public class JDailyFlowReportResult{
	/**
	 * filter and the list of JDailyFlowResultInstance rows stay null until set.
	 */
	private JReportFilterModel filter;
	private List<JDailyFlowResultInstance> list;
	
	public JReportFilterModel getFilter() {
		return filter;
	}
	public void setFilter(JReportFilterModel filter) {
		this.filter = filter;
	}
	public List<JDailyFlowResultInstance> getList() {
		return list;
	}
	public void setList(List<JDailyFlowResultInstance> list) {
		this.list = list;
	}
}
