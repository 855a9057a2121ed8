package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;

/**
 * Does not extend JReportModel, so createSummary skips these rows. The numeric fields are wrappers
 * and may be null, and summing them in createResultInstances needs non-null values.
 */
public class JValueReportModel {

	@JFieldDatabase(name="DATA_PROCESSADA")
	private String processedDate;
	@JFieldDatabase(name="CUSTO_TOTAL")
	private Double totalCost;
	@JFieldDatabase(name="CUSTO_CELULAR")
	private Double mobileCost;
	@JFieldDatabase(name="CUSTO_FIXO")
	private Double localCost;
	@JFieldDatabase(name="N_LIGACOES")
	private Long callsNumber;
	/**
	 * Has no JFieldDatabase tag. groupResult uses this property as the default optional group.
	 */
	private String site;
	
	/**
	 * @return the processedDate
	 */
	public String getProcessedDate() {
		return processedDate;
	}
	/**
	 * @param processedDate the processedDate to set
	 */
	public void setProcessedDate(String processedDate) {
		this.processedDate = processedDate;
	}
	/**
	 * @return the totalCost
	 */
	public Double getTotalCost() {
		return totalCost;
	}
	/**
	 * @param totalCost the totalCost to set
	 */
	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
	/**
	 * @return the mobileCost
	 */
	public Double getMobileCost() {
		return mobileCost;
	}
	/**
	 * @param mobileCost the mobileCost to set
	 */
	public void setMobileCost(Double mobileCost) {
		this.mobileCost = mobileCost;
	}
	/**
	 * @return the localCost
	 */
	public Double getLocalCost() {
		return localCost;
	}
	/**
	 * @param localCost the localCost to set
	 */
	public void setLocalCost(Double localCost) {
		this.localCost = localCost;
	}
	/**
	 * @return the callsNumber
	 */
	public Long getCallsNumber() {
		return callsNumber;
	}
	/**
	 * @param callsNumber the callsNumber to set
	 */
	public void setCallsNumber(Long callsNumber) {
		this.callsNumber = callsNumber;
	}
	/**
	 * @return the site
	 */
	public String getSite() {
		return site;
	}
	/**
	 * @param site the site to set
	 */
	public void setSite(String site) {
		this.site = site;
	}
	
}
