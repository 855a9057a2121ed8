/*
 * Carries the check-in and check-out settings for one extension line at a site. It holds a record
 * id, the site and extension line ids, and, for both check-in and check-out, a category value and
 * a tabSemiPrivileged value. Every field is a boxed Integer, so any of them may be null. Nothing
 * here checks that matching check-in and check-out values are given together.
 */
package com.obroro.main.dto;

public class JExtensionLineCategoryPrefixRequestDTO {

	private Integer idCheckinCheckout;
	private Integer idSite;
	private Integer idExtensionLine;
	/**
	 * Values come in check-in/check-out pairs: categoryCkIn pairs with categoryCkOut, and
	 * tabSemiPrivilegedCkIn pairs with tabSemiPrivilegedCkOut. Each member of a pair is set and
	 * read independently.
	 */
	private Integer categoryCkIn;
	private Integer categoryCkOut;
	private Integer tabSemiPrivilegedCkIn;
	private Integer tabSemiPrivilegedCkOut;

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
	
	public Integer getIdExtensionLine() {
		return idExtensionLine;
	}

	public void setIdExtensionLine(Integer idExtensionLine) {
		this.idExtensionLine = idExtensionLine;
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
