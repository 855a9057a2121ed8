/*
 * Describes one searchable name and, for a join search, the reference name, table name and table
 * id that go with it.
 */
package com.obroro.main.model;

public class JSearchModel {

	private String name;
	private boolean isJoinSearch;
	private String referenceName;
	private String tableName;
	private String tableId;
	
	/**
	 * Stores all five values as given. Nothing ties isJoinSearch to whether the join strings are
	 * filled.
	 */
	public JSearchModel(String name, boolean isJoinSearch, String referenceName, String tableName, String tableId) {
		this.name = name;
		this.isJoinSearch = isJoinSearch;
		this.referenceName = referenceName;
		this.tableName = tableName;
		this.tableId = tableId;
	}
	
	/**
	 * Builds a non-join search and sets the three join strings to empty text rather than null.
	 * Their getters and toString therefore never show null unless a setter later stores it.
	 */
	public JSearchModel(String name) {
		this.name = name;
		this.isJoinSearch = false;
		this.referenceName = "";
		this.tableName = "";
		this.tableId = "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isJoinSearch() {
		return isJoinSearch;
	}

	/**
	 * The setter lacks the is prefix because the field itself is named isJoinSearch; it pairs with
	 * isJoinSearch().
	 */
	public void setJoinSearch(boolean isJoinSearch) {
		this.isJoinSearch = isJoinSearch;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public String toString() {
		return "JSearchModel [name=" + name + ", isJoinSearch=" + isJoinSearch + ", referenceName=" + referenceName + ", tableName=" + tableName + ", tableId=" + tableId
				+ "]";
	}
}
