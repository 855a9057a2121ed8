/*
 * One row of the daily flow report, giving the count, mean and total duration, and cost of
 * originated and received calls, plus date and weekday. Every value is stored as preformatted
 * text. The numeric fields start with zero texts, so a row with no calls prints zeros without any
 * setter being called; hour, date and weekDay start null.
 */
package com.obroro.main.report;

public class JDailyFlowResult{
	
	private String hour;
	/**
	 * Counts are whole numbers held as text, "0" when no call was recorded.
	 */
	private String amountOriginated = "0";
	/**
	 * Durations follow the hours:minutes:seconds layout of this default.
	 */
	private String meanDurationOriginated = "00:00:00";
	/**
	 * Costs use a comma as decimal separator with two decimal places, as in this default.
	 */
	private String meanCostOriginated = "0,00";
	private String totalDurationOriginated = "00:00:00";
	private String totalCostOriginated = "0,00";
	/**
	 * The received fields mirror the originated ones, with the same defaults and formats.
	 */
	private String amountReceived = "0";
	private String meanDurationReceived = "00:00:00";
	private String meanCostReceived = "0,00";
	private String totalDurationReceived = "00:00:00";
	private String totalCostReceived = "0,00";
	/**
	 * date and weekDay are plain text set by the caller; no format is checked.
	 */
	private String date;
	private String weekDay;
	
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getAmountOriginated() {
		return amountOriginated;
	}
	public void setAmountOriginated(String amountOriginated) {
		this.amountOriginated = amountOriginated;
	}
	public String getMeanDurationOriginated() {
		return meanDurationOriginated;
	}
	public void setMeanDurationOriginated(String meanDurationOriginated) {
		this.meanDurationOriginated = meanDurationOriginated;
	}
	public String getMeanCostOriginated() {
		return meanCostOriginated;
	}
	public void setMeanCostOriginated(String meanCostOriginated) {
		this.meanCostOriginated = meanCostOriginated;
	}
	public String getTotalDurationOriginated() {
		return totalDurationOriginated;
	}
	public void setTotalDurationOriginated(String totalDurationOriginated) {
		this.totalDurationOriginated = totalDurationOriginated;
	}
	public String getTotalCostOriginated() {
		return totalCostOriginated;
	}
	public void setTotalCostOriginated(String totalCostOriginated) {
		this.totalCostOriginated = totalCostOriginated;
	}
	public String getAmountReceived() {
		return amountReceived;
	}
	public void setAmountReceived(String amountReceived) {
		this.amountReceived = amountReceived;
	}
	public String getMeanDurationReceived() {
		return meanDurationReceived;
	}
	public void setMeanDurationReceived(String meanDurationReceived) {
		this.meanDurationReceived = meanDurationReceived;
	}
	public String getMeanCostReceived() {
		return meanCostReceived;
	}
	public void setMeanCostReceived(String meanCostReceived) {
		this.meanCostReceived = meanCostReceived;
	}
	public String getTotalDurationReceived() {
		return totalDurationReceived;
	}
	public void setTotalDurationReceived(String totalDurationReceived) {
		this.totalDurationReceived = totalDurationReceived;
	}
	public String getTotalCostReceived() {
		return totalCostReceived;
	}
	public void setTotalCostReceived(String totalCostReceived) {
		this.totalCostReceived = totalCostReceived;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
}
