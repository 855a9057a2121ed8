/*
 * One login history entry: user, ip and type come from the constructor, while id and timestamp are
 * set later through setters.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

/**
 * "user" is reserved in PostgreSQL, so that attribute maps to column usuario.
 */
public class JInfoDbLoginHistory {

	/**
	 * id and ip carry no JFieldDatabase annotation, unlike user, type and timestamp.
	 */
	private Integer id;

	@JFieldDatabase(name = "usuario")
	private String user;

	private String ip;

	@JFieldDatabase(name = "tipo")
	private Integer type;

	/**
	 * The constructor does not set this, so it stays null until setTimestamp is called.
	 */
	@JFieldDatabase(name = "data")
	private Timestamp timestamp;

	public JInfoDbLoginHistory() {
	}

	public JInfoDbLoginHistory(String user, String ip, Integer type) {
		this.user = user;
		this.ip = ip;
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
}
