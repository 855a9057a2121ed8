/*
 * Site identification for a calculation result, read by JCalculationOutput.toString for its
 * summary line.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de saída de dados do objeto Site
 *
 */
public class JSiteOutput {

	private Integer idSite;
	private String site;
	/**
	 * A Boolean object, so it is null until set and callers unboxing it must check first.
	 */
	private Boolean searchExtensionsByApi;

	
	public Integer getIdSite() {
		return idSite;
	}
	
	public JSiteOutput setIdSite(Integer idSite) {
		this.idSite = idSite;
		return this;
	}
	
	public String getSite() {
		return site;
	}
	
	
	
	public JSiteOutput setSite(String site) {
		this.site = site;
		return this;
	}

	public Boolean getSearchExtensionsByApi() {
		return searchExtensionsByApi;
	}

	public void setSearchExtensionsByApi(Boolean searchExtensionsByApi) {
		this.searchExtensionsByApi = searchExtensionsByApi;
	}

	@Override
	public String toString() {
		// Leaves searchExtensionsByApi out of the text.
		return "JSiteOutput{" +
				"idSite=" + idSite +
				", site=" + site +
				'}';
	}
}
