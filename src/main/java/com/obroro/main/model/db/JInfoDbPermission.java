/*
 * Permission record with id, name and type, each mapped to a column through JFieldDatabase and
 * filled through setters after the only, no-arg constructor.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbPermission {

	@JFieldDatabase(name = "id_permissao")
	private Integer permissionId;

	@JFieldDatabase(name = "nome")
	private String name;

	/**
	 * Text here, unlike the Integer type fields of the holiday and login history records.
	 */
	@JFieldDatabase(name = "tipo")
	private String type;

	public JInfoDbPermission() {
	}

	public Integer getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(Integer permissionId) {
		this.permissionId = permissionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
