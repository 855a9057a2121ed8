/*
 * Pairs a site ID with its name; both start null and each setter returns this for chaining.
 */
package com.obroro.main.machine.model.input;

public class JSiteInput {
	
	private Integer idSite;
	private String site;

    public Integer getIdSite() {
        return idSite;
    }

    public JSiteInput setIdSite(Integer idSite) {
        this.idSite = idSite;
        return this;
    }

	public String getSite() {
		return site;
	}

	public JSiteInput setSite(String site) {
		this.site = site;
		return this;
	}	
}
