/*
 * Summary row of the daily value report, holding a caption, the call count and the fixed, mobile
 * and combined costs as text. All fields start null, and nothing computes totalCostBoth from the
 * other two costs, so the caller must supply all three.
 */
package com.obroro.main.report;

/**
 * Represent a summary as required by DailyValueReport
 */
public class JDailyValueSummary{
	private String infoSummary;
	private String totalCalls;
	private String totalCostFixo;
	private String totalCostCelular;
	private String totalCostBoth;
	
	public String getInfoSummary() {
		return infoSummary;
	}
	public void setInfoSummary(String infoSummary) {
		this.infoSummary = infoSummary;
	}
	public String getTotalCalls() {
		return totalCalls;
	}
	public void setTotalCalls(String totalCalls) {
		this.totalCalls = totalCalls;
	}
	public String getTotalCostFixo() {
		return totalCostFixo;
	}
	public void setTotalCostFixo(String totalCostFixo) {
		this.totalCostFixo = totalCostFixo;
	}
	public String getTotalCostCelular() {
		return totalCostCelular;
	}
	public void setTotalCostCelular(String totalCostCelular) {
		this.totalCostCelular = totalCostCelular;
	}
	public String getTotalCostBoth() {
		return totalCostBoth;
	}
	public void setTotalCostBoth(String totalCostBoth) {
		this.totalCostBoth = totalCostBoth;
	}
}
