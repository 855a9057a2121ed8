/*
 * Holds SMTP settings (server, port, account, user, password, sender and whether authentication is
 * on), built empty or built with all seven values in field order.
 */
package com.obroro.main.dto;

public class JSMTPConfigDTO {

	private String server;
	/**
	 * Primitive int, so an object built empty has port 0 until setPort is called; nothing here
	 * limits it to the valid TCP range of 1 to 65535.
	 */
	private int port;
	private String account;
	private String user;
	private String password;
	private String sender;
	private boolean authentication;

	public JSMTPConfigDTO() {
	}

	public JSMTPConfigDTO(String server, int port, String account, String user, String password, String sender, boolean authentication) {
		this.server = server;
		this.port = port;
		this.account = account;
		this.user = user;
		this.password = password;
		this.sender = sender;
		this.authentication = authentication;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * Named with get rather than is; JavaBeans introspection still reports a boolean property
	 * called authentication, which is false on an empty object.
	 */
	public boolean getAuthentication() {
		return authentication;
	}

	public void setAuthentication(boolean authentication) {
		this.authentication = authentication;
	}
}
