package com.obroro.main.report;

import java.math.BigDecimal;

/**
 * One summary row. The String fields are display text that uses a comma as the decimal separator.
 * totalTimeNumber and totalCostNumber keep the raw sums so a totals row can be added up from other
 * rows.
 */
public class JReportNumberSummary {

	private String name;
	private Integer amount;
	private String totalTime;
	/**
	 * Total call time in seconds; the totals row adds this up across the type rows.
	 */
	private long totalTimeNumber;
	private String totalCost;
	/**
	 * Unrounded cost sum; only the display strings are rounded to two decimals.
	 */
	private BigDecimal totalCostNumber;
	private String averageCost;
	private String proportionCost;
	private String averageTime;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the amount
	 */
	public Integer getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	/**
	 * @return the totalTime
	 */
	public String getTotalTime() {
		return totalTime;
	}
	/**
	 * @param totalTime the totalTime to set
	 */
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	/**
	 * @return the totalCost
	 */
	public String getTotalCost() {
		return totalCost;
	}
	/**
	 * @param totalCost the totalCost to set
	 */
	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}
	/**
	 * @return the averageCost
	 */
	public String getAverageCost() {
		return averageCost;
	}
	/**
	 * @param averageCost the averageCost to set
	 */
	public void setAverageCost(String averageCost) {
		this.averageCost = averageCost;
	}
	/**
	 * @return the proportionCost
	 */
	public String getProportionCost() {
		return proportionCost;
	}
	/**
	 * @param proportionCost the proportionCost to set
	 */
	public void setProportionCost(String proportionCost) {
		this.proportionCost = proportionCost;
	}
	/**
	 * @return the averageTime
	 */
	public String getAverageTime() {
		return averageTime;
	}
	/**
	 * @param averageTime the averageTime to set
	 */
	public void setAverageTime(String averageTime) {
		this.averageTime = averageTime;
	}
	/**
	 * @return the totalTimeNumber
	 */
	public long getTotalTimeNumber() {
		return totalTimeNumber;
	}
	/**
	 * @param timeSum the totalTimeNumber to set
	 */
	public void setTotalTimeNumber(long timeSum) {
		this.totalTimeNumber = timeSum;
	}
	/**
	 * @return the totalCostNumber
	 */
	public BigDecimal getTotalCostNumber() {
		return totalCostNumber;
	}
	/**
	 * @param costSum the totalCostNumber to set
	 */
	public void setTotalCostNumber(BigDecimal costSum) {
		this.totalCostNumber = costSum;
	}
	
	
}
