package com.obroro.main.model;

/**
 * Pairs an extension or line with a site id, identifying one distinct combination among charged
 * tickets.
 */
public class JDistinctChargedTicketModel {

	private String extensionLine;
	private Integer idSite;	
	
	/**
	 * Both parts are needed to identify the pair, because the same extension may appear under
	 * different sites.
	 */
	public JDistinctChargedTicketModel(String extensionLine, Integer idSite) {
		this.extensionLine = extensionLine;
		this.idSite = idSite;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}	
}
