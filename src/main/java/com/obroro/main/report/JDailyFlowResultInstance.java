/*
 * Groups one site's result list for the daily flow report; both fields start null until set, and
 * each list element is a JDailyFlowResult.
 */
package com.obroro.main.report;

import java.util.List;

/**
 * One site and day of the daily flow report: its hour rows followed by the day's summary row.
 */
public class JDailyFlowResultInstance {

	private String site;
	private List<JDailyFlowResult> results;

	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public List<JDailyFlowResult> getResults() {
		return results;
	}
	public void setResults(List<JDailyFlowResult> results) {
		this.results = results;
	}
}
