/*
 * Aggregated counts, costs and durations of calls, one object per group, matched to the query's
 * column aliases through JFieldDatabase.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;

/**
 * One row of JDailyFlowReportRepository: the calls of one site, day, hour and type.
 */
public class JDailyFlowReportModel {

	/**
	 * Annotation names are the uppercase aliases of the aggregate query, unlike the lowercase
	 * table columns used by the other models.
	 */
	@JFieldDatabase(name = "QUANTIDADE")
	private Long amount;
	@JFieldDatabase(name = "CUSTO_SOMA")
	private Double totalCost;
	/**
	 * Averages come as their own columns and nothing here derives them, so averageCost is never
	 * recomputed from totalCost and amount.
	 */
	@JFieldDatabase(name = "CUSTO_MEDIO")
	private Double averageCost;
	@JFieldDatabase(name = "DURACAO_TOTAL")
	private Double totalDuration;
	@JFieldDatabase(name = "DURACAO_MEDIA")
	private Double averageDuration;
	/**
	 * No annotation: the site is set through setSite rather than read from an alias.
	 */
	private String site;
	@JFieldDatabase(name = "TIPO")
	private String type;
	/**
	 * A Double, so an hour reads as a value such as 14.0 rather than 14; format it as a whole
	 * number before display.
	 */
	@JFieldDatabase(name = "HORA_EXTRAIDA")
	private Double hour;
	/**
	 * Kept as a String, so the day holds whatever text form the query gives it and compares as
	 * text.
	 */
	@JFieldDatabase(name = "DATA_PROCESSADA")
	private String date;

	public Long getAmount() {
		return amount;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public Double getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	public Double getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(Double averageCost) {
		this.averageCost = averageCost;
	}
	public Double getTotalDuration() {
		return totalDuration;
	}
	public void setTotalDuration(Double totalDuration) {
		this.totalDuration = totalDuration;
	}
	public Double getAverageDuration() {
		return averageDuration;
	}
	public void setAverageDuration(Double averageDuration) {
		this.averageDuration = averageDuration;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Double getHour() {
		return hour;
	}
	public void setHour(Double hour) {
		this.hour = hour;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
