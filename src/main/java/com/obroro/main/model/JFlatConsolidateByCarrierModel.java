/*
 * Holds one aggregated row of call-duration figures for a carrier and route. The constructor fills
 * every field except percentage and relativeCost, which stay null until their setters run. All
 * numeric fields are boxed, so any of them can be null, and callers that unbox them must check
 * first.
 */
package com.obroro.main.model;

public class JFlatConsolidateByCarrierModel {
	
	private String consolidateInfo;
	private Integer totalSec;
	/**
	 * This is a Double while the other second fields are Integer, so it can hold a fractional
	 * value.
	 */
	private Double mediaSec;
	private Integer minSec;
	private Integer maxSec;
	private Integer quantTotal;
	private String carrier;
	private String route;
	/**
	 * This is not a constructor parameter, so it stays null until setPercentage is called;
	 * relativeCost below works the same way.
	 */
	private Double percentage;
	private Double relativeCost;
	
	
	/**
	 * Stores each argument as given, with no checks, so a null argument is kept as null.
	 */
	public JFlatConsolidateByCarrierModel(String consolidateInfo, Integer totalSec,
			Double mediaSec, Integer minSec, Integer maxSec, Integer quantTotal,
			String carrier,		String route) {
		super();
		this.consolidateInfo = consolidateInfo;
		this.totalSec = totalSec;
		this.mediaSec = mediaSec;
		this.minSec = minSec;
		this.maxSec = maxSec;
		this.quantTotal = quantTotal;
		this.carrier = carrier;
		this.route = route;
	}
	public String getConsolidateInfo() {
		return consolidateInfo;
	}
	public void setConsolidateInfo(String consolidateInfo) {
		this.consolidateInfo = consolidateInfo;
	}
	public Integer getTotalSec() {
		return totalSec;
	}
	public void setTotalSec(Integer totalSec) {
		this.totalSec = totalSec;
	}
	
	
	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public Double getPercentage() {
		return percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	public Double getRelativeCost() {
		return relativeCost;
	}
	public void setRelativeCost(Double relativeCost) {
		this.relativeCost = relativeCost;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public Double getMediaSec() {
		return mediaSec;
	}
	public void setMediaSec(Double mediaSec) {
		this.mediaSec = mediaSec;
	}
	public Integer getMinSec() {
		return minSec;
	}
	public void setMinSec(Integer minSec) {
		this.minSec = minSec;
	}
	public Integer getMaxSec() {
		return maxSec;
	}
	public void setMaxSec(Integer maxSec) {
		this.maxSec = maxSec;
	}
	public Integer getQuantTotal() {
		return quantTotal;
	}
	public void setQuantTotal(Integer quantTotal) {
		this.quantTotal = quantTotal;
	}
	
	
	
}
