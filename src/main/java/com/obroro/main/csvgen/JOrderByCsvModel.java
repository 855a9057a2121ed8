/*
 * Mutable column and sort pair, built empty and filled by setters or built in one step;
 * JCsvReportFilterDTO keeps a list of these as orderBy.
 */
package com.obroro.main.csvgen;

/**
 * Pairs a column name with a sort value.
 */
public class JOrderByCsvModel {

	private String col;
	/**
	 * Boxed, so null when unset.
	 */
	private Integer sort;

	public JOrderByCsvModel() {
	}

	public JOrderByCsvModel(String col, Integer sort) {
		this.col = col;
		this.sort = sort;
	}

	public String getCol() {
		return col;
	}

	public void setCol(String col) {
		this.col = col;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

}
