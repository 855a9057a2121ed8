/*
 * Accumulates calls for one report line, counting them and summing seconds and cost through add,
 * then renders count, totals, averages and a percentage share as strings. The share stays zero
 * until updateProportionCost receives a positive overall total.
 */
package com.obroro.main.dto;

import com.obroro.main.utils.JDateTimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JReportPhoneNumberSummaryDTO implements Comparable<JReportPhoneNumberSummaryDTO> {

	private static final BigDecimal PERC_MULTIPLY = new BigDecimal(Double.valueOf(100));

	private String name;
	private Integer amount;
	private Long totalTime;
	private BigDecimal totalCost;
	private BigDecimal averageCost;
	private BigDecimal proportionCost;

	public JReportPhoneNumberSummaryDTO() {
		this.amount = 0;
		this.totalTime = 0L;
		this.totalCost = BigDecimal.ZERO;
		this.averageCost = BigDecimal.ZERO;
		this.proportionCost = BigDecimal.ZERO;
	}

	public JReportPhoneNumberSummaryDTO(String name) {
		this.amount = 0;
		this.totalTime = 0L;
		this.totalCost = BigDecimal.ZERO;
		this.averageCost = BigDecimal.ZERO;
		this.proportionCost = BigDecimal.ZERO;
		this.name = name;
	}

	/**
	 * Both arguments must be non-null: time unboxes into the long sum, and cost feeds
	 * BigDecimal.add.
	 */
	public void add(Long time, BigDecimal cost) {
		this.amount++;
		this.totalTime += time;
		this.totalCost = this.totalCost.add(cost);
	}

	public String getName() {
		return name;
	}

	public Integer getAmount() {
		return amount;
	}

	public String getTotalTime() {
		return JDateTimeUtils.secondsToTime(totalTime);
	}

	public String getTotalCost() {
		return this.totalCost.setScale(2, RoundingMode.HALF_DOWN).toString();
	}

	public BigDecimal totalCost() {
		return this.totalCost;
	}

	public String getAverageTime() {
		if (this.amount > 0) {
			// Integer division drops the remainder, so 125 seconds over 2 calls averages 62
			// seconds.
			long average = this.totalTime / this.amount;
			return JDateTimeUtils.secondsToTime(average);
		}
		return "00:00:00";
	}

	public String getAverageCost() {
		if (this.amount > 0) {
			// Rounds the quotient to two places and caches it in averageCost as a side effect;
			// with no calls this prints "--" instead of dividing by zero.
			this.averageCost = this.totalCost.divide(new BigDecimal(this.amount), 2, RoundingMode.HALF_DOWN);
			return this.averageCost.setScale(2, RoundingMode.HALF_DOWN).toString();
		}
		return "--";
	}

	public String getProportionCost() {
		// The fraction already has two decimals and the percentage is set to one decimal after the
		// multiply. For example 0.33 gives "33.0".
		return proportionCost.multiply(PERC_MULTIPLY).setScale(1, RoundingMode.HALF_DOWN).toString();
	}

	public void updateProportionCost(BigDecimal totalCostOfSummary) {
		// A null or non-positive total leaves the earlier share in place (zero by default); a
		// totalCost of 2 over 3 gives 0.67.
		if (totalCostOfSummary != null && totalCostOfSummary.doubleValue() > 0) {
			this.proportionCost = this.totalCost.divide(totalCostOfSummary, 2, RoundingMode.HALF_DOWN);
		}
	}

	@Override
	public int compareTo(JReportPhoneNumberSummaryDTO o) {
		// Orders by name ignoring case; a summary built with the no-argument constructor has a
		// null name and throws here.
		return this.name.compareToIgnoreCase(o.getName());
	}

}
