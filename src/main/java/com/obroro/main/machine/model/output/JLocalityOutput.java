/*
 * Locality shown for a call's origin or destination: name, ddd and a mobile flag, set through
 * setters that return this.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de saída do objeto localidade
 *
 */
public class JLocalityOutput {

	/**
	 * The license stage writes the service-ticket labels here when it ends processing early.
	 */
	private String locality;
	private String ddd;
	/**
	 * Defaults to false until setMobileLocality runs.
	 */
	private boolean mobileLocality;
	
	
	
	
	
	

	public String getLocality() {
		return locality;
	}

	public JLocalityOutput setLocality(String locality) {
		this.locality = locality;
		return this;
	}

	
	public String getDdd() {
		return ddd;
	}

	public JLocalityOutput setDdd(String ddd) {
		this.ddd = ddd;
		return this;
	}
	
	
	
	public boolean isMobileLocality() {
		return mobileLocality;
	}
	
	public JLocalityOutput setMobileLocality(boolean mobileLocality) {
		this.mobileLocality = mobileLocality;
		return this;
	}
	
	
}
