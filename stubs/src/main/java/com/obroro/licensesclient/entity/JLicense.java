// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient.entity;

import java.util.Date;

public class JLicense {

	private Integer quantity;
	private Date expirationDate;
	private boolean cached;
	private JProduct product;
	private Date readTime;

	public Integer getQuantity() {
		return quantity;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public boolean isCached() {
		return cached;
	}

	public JProduct getProduct() {
		return product;
	}

	public Date getReadTime() {
		return readTime;
	}
}
