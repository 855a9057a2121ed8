/*
 * Mutable result of a portability lookup, filled through setters with the provider code and name,
 * the current provider code and name, and a type.
 */
package com.obroro.main.model;

/**
 * type: 1 mobile, 0 geographic, -1 invalid.
 */
public class JPortabilityResultModel {

	private String currentProviderCode;
	private String currentProviderName;
	private String providerCode;
	private String providerName;
	/**
	 * As an int this starts at 0, so an instance whose type is never set reads as geographic, not
	 * invalid, while the string fields start null.
	 */
	private int type;

	public String getCurrentProviderCode() {
		return currentProviderCode;
	}

	public void setCurrentProviderCode(String currentProviderCode) {
		this.currentProviderCode = currentProviderCode;
	}

	public String getCurrentProviderName() {
		return currentProviderName;
	}

	public void setCurrentProviderName(String currentProviderName) {
		this.currentProviderName = currentProviderName;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
