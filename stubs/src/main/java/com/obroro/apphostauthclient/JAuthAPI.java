// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

public class JAuthAPI {

	public JAuthAPI(String baseUrl) {
	}

	public JAuthenticationService getTokenService() {
		return new JAuthenticationService();
	}
}
