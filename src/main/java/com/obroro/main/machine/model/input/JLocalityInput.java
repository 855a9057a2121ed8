/*
 * Describes one locality; JCalculationInput keeps two instances of it, one in its locality field
 * and one in destinationLocality. All fields start null except mobileLocality, which starts false.
 * The setters for provider code, provider name and localityUf return void; the rest return this
 * for chaining.
 */
package com.obroro.main.machine.model.input;

public class JLocalityInput {

	private String locality;
	/**
	 * Stored apart from uf and set on its own; this class never keeps the two in step.
	 */
	private String localityUf;
	private String ddd;
	private String area;
    /**
     * conurbated and capital are Integer, not int, and start null; unboxing either one before it
     * is set throws NullPointerException.
     */
    private Integer conurbated;
	private String uf;   
	private String cnlInitials;
	private boolean mobileLocality;
	private String providerCode;
	private String providerName;
	private Integer idCountry;
	private Integer capital;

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

	public String getLocalityUf() {
		return localityUf;
	}

	public void setLocalityUf(String localityUf) {
		this.localityUf = localityUf;
	}

	public String getDdd() {
		return ddd;
	}

	public JLocalityInput setDdd(String ddd) {
		this.ddd = ddd;
		return this;
	}

	public String getArea() {
		return area;
	}

	public JLocalityInput setArea(String area) {
		this.area = area;
		return this;
	}

	public Integer getConurbated() {
		return conurbated;
	}

	public JLocalityInput setConurbated(Integer conurbated) {
		this.conurbated = conurbated;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public JLocalityInput setUf(String uf) {
		this.uf = uf;
		return this;
	}

	public String getCnlInitials() {
		return cnlInitials;
	}

	public JLocalityInput setCnlInitials(String cnlInitials) {
		this.cnlInitials = cnlInitials;
		return this;
	}

	public String getLocality() {
		return locality;
	}

	public JLocalityInput setLocality(String locality) {
		this.locality = locality;
		return this;
	}

	public boolean isMobileLocality() {
		return mobileLocality;
	}

	public JLocalityInput setMobileLocality(boolean mobileLocality) {
		this.mobileLocality = mobileLocality;
		return this;
	}

	public Integer getIdCountry() {
		return idCountry;
	}

	public JLocalityInput setIdCountry(Integer idCountry) {
		this.idCountry = idCountry;
		return this;
	}

	public Integer getCapital() {
		return capital;
	}

	public JLocalityInput setCapital(Integer capital) {
		this.capital = capital;
		return this;
	}
}
