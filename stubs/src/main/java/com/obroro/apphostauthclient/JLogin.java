// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

public class JLogin {

	private final String username;
	private final String password;
	private final String module;

	public JLogin(String username, String password, String module) {
		this.username = username;
		this.password = password;
		this.module = module;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getModule() {
		return module;
	}
}
