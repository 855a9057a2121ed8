/*
 * Holds one record tying a site and an extension line to paired check-in and check-out values: a
 * category and a semi-privileged table for each side. Every value is a boxed Integer or a String,
 * so any of them may be null, and the class checks nothing. Callers fill it through a constructor
 * or the setters and read it back through the matching getters.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbExtensionLineCategory {

	@JFieldDatabase(name = "id_checkin_checkout")
	private Integer idCheckinCheckout;

	@JFieldDatabase(name = "id_site")
	private Integer idSite;

	/**
	 * Unlike every other field here, siteName carries no JFieldDatabase tag and no constructor
	 * sets it, so it stays null until setSiteName is called.
	 */
	private String siteName;

	@JFieldDatabase(name = "id_ramal")
	private Integer idExtensionLine;

	@JFieldDatabase(name = "ramal")
	private String extensionLine;

	/**
	 * The CkIn and CkOut values are stored independently, and nothing here keeps a pair in step.
	 */
	@JFieldDatabase(name = "categoria_ckin")
	private Integer categoryCkIn;

	@JFieldDatabase(name = "categoria_ckout")
	private Integer categoryCkOut;

	@JFieldDatabase(name = "tab_semiprivilegiado_ckin")
	private Integer tabSemiPrivilegedCkIn;

	@JFieldDatabase(name = "tab_semiprivilegiado_ckout")
	private Integer tabSemiPrivilegedCkOut;

	/**
	 * Every field starts null, and values arrive only through the setters.
	 */
	public JInfoDbExtensionLineCategory() {
		super();
	}

	/**
	 * Sets seven of the nine fields. siteName and extensionLine stay null, so callers that need
	 * them must call setSiteName and setExtensionLine afterwards.
	 */
	public JInfoDbExtensionLineCategory(Integer idCheckinCheckout, Integer idSite, Integer idExtensionLine,
			Integer categoryCkIn, Integer categoryCkOut, Integer tabSemiPrivilegedCkIn,
			Integer tabSemiPrivilegedCkOut) {
		super();
		this.idCheckinCheckout = idCheckinCheckout;
		this.idSite = idSite;
		this.idExtensionLine = idExtensionLine;
		this.categoryCkIn = categoryCkIn;
		this.categoryCkOut = categoryCkOut;
		this.tabSemiPrivilegedCkIn = tabSemiPrivilegedCkIn;
		this.tabSemiPrivilegedCkOut = tabSemiPrivilegedCkOut;
	}

	public Integer getIdCheckinCheckout() {
		return idCheckinCheckout;
	}

	public void setIdCheckinCheckout(Integer idCheckinCheckout) {
		this.idCheckinCheckout = idCheckinCheckout;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public Integer getIdExtensionLine() {
		return idExtensionLine;
	}

	public void setIdExtensionLine(Integer idExtensionLine) {
		this.idExtensionLine = idExtensionLine;
	}
	
	public String getExtensionLine() {
		return extensionLine;
	}
	
	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public Integer getCategoryCkIn() {
		return categoryCkIn;
	}

	public void setCategoryCkIn(Integer categoryCkIn) {
		this.categoryCkIn = categoryCkIn;
	}

	public Integer getCategoryCkOut() {
		return categoryCkOut;
	}

	public void setCategoryCkOut(Integer categoryCkOut) {
		this.categoryCkOut = categoryCkOut;
	}

	public Integer getTabSemiPrivilegedCkIn() {
		return tabSemiPrivilegedCkIn;
	}

	public void setTabSemiPrivilegedCkIn(Integer tabSemiPrivilegedCkIn) {
		this.tabSemiPrivilegedCkIn = tabSemiPrivilegedCkIn;
	}

	public Integer getTabSemiPrivilegedCkOut() {
		return tabSemiPrivilegedCkOut;
	}

	public void setTabSemiPrivilegedCkOut(Integer tabSemiPrivilegedCkOut) {
		this.tabSemiPrivilegedCkOut = tabSemiPrivilegedCkOut;
	}
    
}
