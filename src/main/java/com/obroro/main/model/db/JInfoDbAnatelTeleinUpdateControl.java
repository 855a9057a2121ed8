/*
 * Carries one row that pairs a table name with the timestamp of its last update, with each field
 * bound to a column name through JFieldDatabase.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbAnatelTeleinUpdateControl {
	
	@JFieldDatabase(name = "id_controle")
	private Integer idUpdateControl;
	
	@JFieldDatabase(name = "nome_tabela")
	private String tableName;
	
	@JFieldDatabase(name = "ultima_atualizacao")
	private Timestamp lastUpdate;

	public JInfoDbAnatelTeleinUpdateControl() {
		super();
	}
	
	/**
	 * The arguments go, in order, to the id, the table name and the timestamp.
	 */
	public JInfoDbAnatelTeleinUpdateControl(Integer idUpdateControl, String tableName, Timestamp lastUpdate) {
		super();
		this.idUpdateControl = idUpdateControl;
		this.tableName = tableName;
		this.lastUpdate = lastUpdate;
	}

	public Integer getIdUpdateControl() {
		return idUpdateControl;
	}

	public void setIdUpdateControl(Integer idUpdateControl) {
		this.idUpdateControl = idUpdateControl;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Timestamp getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Timestamp lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
