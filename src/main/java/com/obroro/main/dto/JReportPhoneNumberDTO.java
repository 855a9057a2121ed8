/*
 * Assembles a phone-number report: the filter used, calls grouped by number, summaries by type and
 * by method, and a grand total. The total must be set before either summary list, because those
 * setters read it to compute each summary's share of the total cost.
 */
package com.obroro.main.dto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JReportPhoneNumberDTO {

	private JReportFilterDTO filter;
	private List<JReportPhoneNumberCallGroupDTO> calls;
	private List<JReportPhoneNumberSummaryDTO> summariesType;
	private List<JReportPhoneNumberSummaryDTO> summariesMethod;
	private JReportPhoneNumberSummaryDTO total;

	/**
	 * Formats the current time on every call, so the stamp reflects when it is read, not when the
	 * report was filled.
	 */
	public String getDateTimeReport() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}

	public JReportFilterDTO getFilter() {
		return filter;
	}

	public void setFilter(JReportFilterDTO filter) {
		this.filter = filter;
	}

	public List<JReportPhoneNumberCallGroupDTO> getCalls() {
		return calls;
	}

	public void setCalls(List<JReportPhoneNumberCallGroupDTO> calls) {
		this.calls = calls;
	}

	public List<JReportPhoneNumberSummaryDTO> getSummariesType() {
		return summariesType;
	}

	/**
	 * Changes each summary in place before storing the list; a non-null list passed while total is
	 * still null throws NullPointerException.
	 */
	public void setSummariesType(List<JReportPhoneNumberSummaryDTO> summariesType) {
		if (summariesType != null) {
			summariesType.forEach(s -> s.updateProportionCost(this.total.totalCost()));
		}
		this.summariesType = summariesType;
	}

	public List<JReportPhoneNumberSummaryDTO> getSummariesMethod() {
		return summariesMethod;
	}

	public void setSummariesMethod(List<JReportPhoneNumberSummaryDTO> summariesMethod) {
		if (summariesMethod != null) {
			summariesMethod.forEach(s -> s.updateProportionCost(this.total.totalCost()));
		}
		this.summariesMethod = summariesMethod;
	}

	public JReportPhoneNumberSummaryDTO getTotal() {
		return total;
	}

	public void setTotal(JReportPhoneNumberSummaryDTO total) {
		this.total = total;
	}

}
