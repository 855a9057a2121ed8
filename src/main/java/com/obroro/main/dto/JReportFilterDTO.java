/*
 * Gathers the criteria of a report query: a date range, phone numbers, ordering, call type,
 * calculation methods, a classification, extension lines, bounds on duration and value, and a
 * report type code. Most optional criteria come as a boolean switch beside the value it guards.
 * Nothing in the class ties a switch to its value, so a value may be set while its switch is
 * false, or the reverse. Dates, durations and amounts are kept as raw strings and are not parsed
 * or checked here.
 */
package com.obroro.main.dto;

import java.util.List;

public class JReportFilterDTO {

	private String startDate;
	private String endDate;
	/**
	 * Starts true, so a fresh filter covers the whole period until this is set to false; startDate
	 * and endDate stay null until set.
	 */
	private boolean allPeriod = true;
	/**
	 * Also starts true, independently of numbers, which stays null until a list is given.
	 */
	private boolean startsWith = true;
	private List<String> numbers;
	/**
	 * Like every other boolean here without an initializer, this starts false.
	 */
	private boolean withoutCarrier;
	private Integer codOrder;
	/**
	 * Starts true while codOrder stays null, so a default filter has an ascending flag but no
	 * order code.
	 */
	private boolean orderAsc = true;
	private String callType;
	private List<String> methodsCalc;
	/**
	 * Switch for the classification fields below; codClassificationType is an Integer code that is
	 * not interpreted in this class.
	 */
	private boolean byClassification;
	private Integer codClassificationType;
	private String classification;
	private boolean withExtensionLines;
	private List<String> extensionLines;
	/**
	 * The four bound switches default to false, and each pairs with the String field after it,
	 * which is stored as given with no format check.
	 */
	private boolean withDurationBelow;
	private String durationBelow;
	private boolean withDurationAbove;
	private String durationAbove;
	private boolean withValueBelow;
	private String valueBelow;
	private boolean withValueAbove;
	private String valueAbove;
	/**
	 * A nullable code with no fixed set of values here; JReportPhoneNumberDTO carries a whole
	 * filter next to its results.
	 */
	private Integer reportType;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isAllPeriod() {
		return allPeriod;
	}

	public void setAllPeriod(boolean allPeriod) {
		this.allPeriod = allPeriod;
	}

	public boolean isStartsWith() {
		return startsWith;
	}

	public void setStartsWith(boolean startsWith) {
		this.startsWith = startsWith;
	}

	public List<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public boolean isWithoutCarrier() {
		return withoutCarrier;
	}

	public void setWithoutCarrier(boolean withoutCarrier) {
		this.withoutCarrier = withoutCarrier;
	}

	public Integer getCodOrder() {
		return codOrder;
	}

	public void setCodOrder(Integer codOrder) {
		this.codOrder = codOrder;
	}

	public boolean isOrderAsc() {
		return orderAsc;
	}

	public void setOrderAsc(boolean orderAsc) {
		this.orderAsc = orderAsc;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public List<String> getMethodsCalc() {
		return methodsCalc;
	}

	public void setMethodsCalc(List<String> methodsCalc) {
		this.methodsCalc = methodsCalc;
	}

	public boolean isByClassification() {
		return byClassification;
	}

	public void setByClassification(boolean byClassification) {
		this.byClassification = byClassification;
	}

	public Integer getCodClassificationType() {
		return codClassificationType;
	}

	public void setCodClassificationType(Integer codClassificationType) {
		this.codClassificationType = codClassificationType;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public boolean isWithExtensionLines() {
		return withExtensionLines;
	}

	public void setWithExtensionLines(boolean withExtensionLines) {
		this.withExtensionLines = withExtensionLines;
	}

	public List<String> getExtensionLines() {
		return extensionLines;
	}

	public void setExtensionLines(List<String> extensionLines) {
		this.extensionLines = extensionLines;
	}

	public boolean isWithDurationBelow() {
		return withDurationBelow;
	}

	public void setWithDurationBelow(boolean withDurationBelow) {
		this.withDurationBelow = withDurationBelow;
	}

	public String getDurationBelow() {
		return durationBelow;
	}

	public void setDurationBelow(String durationBelow) {
		this.durationBelow = durationBelow;
	}

	public boolean isWithDurationAbove() {
		return withDurationAbove;
	}

	public void setWithDurationAbove(boolean withDurationAbove) {
		this.withDurationAbove = withDurationAbove;
	}

	public String getDurationAbove() {
		return durationAbove;
	}

	public void setDurationAbove(String durationAbove) {
		this.durationAbove = durationAbove;
	}

	public boolean isWithValueBelow() {
		return withValueBelow;
	}

	public void setWithValueBelow(boolean withValueBelow) {
		this.withValueBelow = withValueBelow;
	}

	public String getValueBelow() {
		return valueBelow;
	}

	public void setValueBelow(String valueBelow) {
		this.valueBelow = valueBelow;
	}

	public boolean isWithValueAbove() {
		return withValueAbove;
	}

	public void setWithValueAbove(boolean withValueAbove) {
		this.withValueAbove = withValueAbove;
	}

	public String getValueAbove() {
		return valueAbove;
	}

	public void setValueAbove(String valueAbove) {
		this.valueAbove = valueAbove;
	}

	public Integer getReportType() {
		return reportType;
	}

	public void setReportType(Integer reportType) {
		this.reportType = reportType;
	}

}
