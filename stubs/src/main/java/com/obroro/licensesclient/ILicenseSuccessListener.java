// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JLicense;

@FunctionalInterface
public interface ILicenseSuccessListener {
	void onSuccess(JLicense license);
}
