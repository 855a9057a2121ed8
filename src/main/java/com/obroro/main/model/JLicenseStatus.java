/*
 * Carries the outcome of a license check for one serial key: whether it is unlocked, the failure
 * reason and code, expiry, quantity and product data, and whether the result was cached and when
 * it was read. The one-argument constructor leaves both flags false, quantity 0 and every other
 * reference null. Only the full constructor or the setters can make the object printable through
 * toPrint without a NullPointerException.
 */
package com.obroro.main.model;

import com.obroro.licensesclient.entity.JProduct;

import java.util.Date;

public class JLicenseStatus {

    private boolean licenseUnlocked;
    private String failureReason;
    /**
     * This is boxed, so a status with no failure can hold null here instead of a code.
     */
    private Integer failureCode;
    private Date expirationDay;
    private boolean cached;
    /**
     * This is primitive, so it reads 0 when never set.
     */
    private int quantity;
    private JProduct productInfo;
    private Date readTime;
    private String serialKey;

    /**
     * Only the serial key is set here; every other field keeps its Java default until the setters
     * run.
     */
    public JLicenseStatus(String serialKey) {
        this.serialKey = serialKey;
    }

    public JLicenseStatus(boolean licenseUnlocked, String failureReason, Integer failureCode, Date expirationDay, boolean cached, int quantity, JProduct productInfo, Date readTime, String serialKey) {
        this.licenseUnlocked = licenseUnlocked;
        this.failureReason = failureReason;
        this.failureCode = failureCode;
        this.expirationDay = expirationDay;
        this.cached = cached;
        this.quantity = quantity;
        this.productInfo = productInfo;
        this.readTime = readTime;
        this.serialKey = serialKey;
    }

    public boolean isLicenseUnlocked() {
        return licenseUnlocked;
    }

    public void setLicenseUnlocked(boolean licenseUnlocked) {
        this.licenseUnlocked = licenseUnlocked;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public Integer getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(Integer failureCode) {
        this.failureCode = failureCode;
    }

    public Date getExpirationDay() {
        return expirationDay;
    }

    public void setExpirationDay(Date expirationDay) {
        this.expirationDay = expirationDay;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public JProduct getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(JProduct productInfo) {
        this.productInfo = productInfo;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public String getSerialKey() {
        return serialKey;
    }

    public void setSerialKey(String serialKey) {
        this.serialKey = serialKey;
    }

    /**
     * Builds a one-line summary in Portuguese. When the license is unlocked, productInfo and
     * expirationDay must be non-null, or a NullPointerException is thrown. When it is locked, a
     * null failureReason prints as the text null. For example, an unlocked status with quantity 5
     * prints 5, then the product's getUnit value, then the expiry rendered by Date.toString.
     */
    public String toPrint() {
        if (isLicenseUnlocked()) {
            return "Licença ativa - " + getQuantity() + " " + getProductInfo().getUnit()  + " - Data de vencimento: " + getExpirationDay().toString();
        } else {
            return "Licença inativa - motivo: " + getFailureReason();
        }

    }

    @Override
    public String toString() {
        // Prints every field, showing productInfo through its own toString.
        return "JLicenseStatus{" +
                "licenseUnlocked=" + licenseUnlocked +
                ", failureReason=" + failureReason +
                ", failureCode=" + failureCode +
                ", expirationDay=" + expirationDay +
                ", cached=" + cached +
                ", quantity=" + quantity +
                ", productInfo=" + productInfo +
                ", readTime=" + readTime +
                ", serialKey=" + serialKey +
                '}';
    }
}
