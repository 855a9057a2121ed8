// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient;

public class JLicenseAPI {

	public JLicenseService getLicenseService(String product) {
		return new JLicenseService(product);
	}
}
