/*
 * Bundles per-carrier consolidation models with a list of detail rows for a flat plan report.
 * Detail rows that arrive as a JSONArray are converted into plain Java lists and maps, so they are
 * held as ordinary collections.
 */
package com.obroro.main.dto;

import com.obroro.main.model.JFlatConsolidateByCarrierModel;

import java.util.List;

import org.json.JSONArray;

public class JFlatPlanReportDTO {
	private List<JFlatConsolidateByCarrierModel> consolidations;
	private List<?> details;

	public JFlatPlanReportDTO(List<JFlatConsolidateByCarrierModel> consolidations, JSONArray details){
		this.consolidations = consolidations;
		this.details = details.toList();
	}

	public JFlatPlanReportDTO(){
		this.consolidations = null;
		this.details = null;
	}

	public List<JFlatConsolidateByCarrierModel> getConsolidations(){
		return this.consolidations;
	}

	public void setConsolidations(final List<JFlatConsolidateByCarrierModel> consolidations){
		this.consolidations = consolidations;
	}

	public List<?> getDetails(){
		return this.details;
	}

	public void setDetails(final List<?> details){
		this.details = details;
	}

	/**
	 * Needs a non-null array; toList builds new nested List and Map values from it.
	 */
	public void setDetails(final JSONArray details){
		this.details = details.toList();
	}
}
