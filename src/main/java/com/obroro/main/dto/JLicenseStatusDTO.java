/*
 * Holds a read-only snapshot of a license check: whether it is unlocked, the failure reason and
 * code, expiry, whether the result came from cache, quantity, product details, read time and
 * serial key. Values are set only through the constructors, one taking each field and one copying
 * every field from a JLicenseStatus model.
 */
package com.obroro.main.dto;

import com.obroro.licensesclient.entity.JProduct;
import com.obroro.main.model.JLicenseStatus;

import java.util.Date;

public class JLicenseStatusDTO {


	/**
	 * Both constructors overwrite this default.
	 */
	private boolean licenseUnlocked = false;
	private String failureReason;
	private Integer failureCode;

	private Date expirationDay;


	private boolean isCached;


	private int quantity;
	private JProduct productInfo;
	private Date readTime;
	private String serialKey;


	public boolean isLicenseUnlocked() {
		return licenseUnlocked;
	}
	public String getFailureReason() {
		return failureReason;
	}
	public Date getExpirationDay() {
		return expirationDay;
	}
	/**
	 * Named getIsCached rather than isCached, so bean-based serializers expose the property as
	 * isCached.
	 */
	public boolean getIsCached() {
		return isCached;
	}
	public int getQuantity() {
		return quantity;
	}
	public JProduct getProductInfo() {
		return productInfo;
	}
	public Date getReadTime() {
		return readTime;
	}
	public String getSerialKey() {
		return serialKey;
	}


	public Integer getFailureCode() {return failureCode;}


	public JLicenseStatusDTO(boolean licenseUnlocked,
			String failureReason, Integer failureCode, Date expirationDay, boolean isCached, int quantity,
			JProduct productInfo, Date readTime, String serialKey) {
		this.licenseUnlocked = licenseUnlocked;
		this.failureReason = failureReason;
		this.failureCode = failureCode;
		this.expirationDay = expirationDay;
		this.isCached = isCached;
		this.quantity = quantity;
		this.productInfo = productInfo;
		this.readTime = readTime;
		this.serialKey = serialKey;
	}

	/**
	 * Reads each of the nine values through the model's getters, so status must be non-null.
	 */
	public JLicenseStatusDTO(JLicenseStatus status) {
		this.licenseUnlocked = status.isLicenseUnlocked();
		this.failureReason = status.getFailureReason();
		this.failureCode = status.getFailureCode();
		this.expirationDay = status.getExpirationDay();
		this.isCached = status.isCached();
		this.quantity = status.getQuantity();
		this.productInfo = status.getProductInfo();
		this.readTime = status.getReadTime();
		this.serialKey = status.getSerialKey();
	}
}
