/*
 * Carries a single username string with a plain getter and setter.
 */
package com.obroro.main.dto;

public class JLogoffDto {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
