/*
 * Holds a user's username and name, set once in the constructor; there are no setters.
 */
package com.obroro.main.model;

public class JLoginUser {

	private String username;
	private String name;

	public JLoginUser(String username, String name) {
		this.username = username;
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}
}
