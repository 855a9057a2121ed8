/*
 * Carries one extension line's profit entry, linking a line string and a profit value to a site by
 * id, with an optional record id and site name.
 */
package com.obroro.main.dto;

public class JExtensionLineProfitRequestDTO {
	
	private Integer idExtensionLineProfit;
	private String extensionLine;
	private Float profit;
	private Integer idSite;
	private String siteName;
	
	/**
	 * Leaves idExtensionLineProfit and siteName null; those are filled later through their
	 * setters.
	 */
	public JExtensionLineProfitRequestDTO (String extensionLine, Float profit, Integer idSite) {
		this.extensionLine = extensionLine;
		this.profit = profit;
		this.idSite = idSite;
	}
	
	
	
	
	public JExtensionLineProfitRequestDTO () {
	}
			
	
	
	public Integer getIdExtensionLineProfit() {
		return idExtensionLineProfit;
	}
	
	public void setIdExtensionLineProfit(Integer extensionLineProfitId) {
		this.idExtensionLineProfit = extensionLineProfitId;
	}
	
	public String getExtensionLine() {
		return extensionLine;
	}
	
	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	/**
	 * Unboxes the stored Float, so profit must have been set before this is called.
	 */
	public float getProfit() {
		return profit;
	}

	public void setProfit(float profit) {
		this.profit = profit;
	}




	public Integer getIdSite() {
		return idSite;
	}




	public void setIdSite(Integer siteId) {
		this.idSite = siteId;
	}




	public String getSiteName() {
		return siteName;
	}




	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

}
