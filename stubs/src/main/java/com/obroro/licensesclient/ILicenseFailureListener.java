// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JErrorResponse;

@FunctionalInterface
public interface ILicenseFailureListener {
	void onFailure(JErrorResponse reason);
}
