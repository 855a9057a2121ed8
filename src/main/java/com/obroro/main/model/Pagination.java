/*
 * One page of results with a total count, page number and page size, built through the full
 * constructor since there are no setters; the no-arg form leaves every value null.
 */
package com.obroro.main.model;

import java.util.List;

public class Pagination<T> {

	private Integer totalResults;
	private List<T> list;
	private Integer pageNumber;
	private Integer pageSize;

	public Pagination() {
	}

	public Pagination(Integer totalResults, List<T> list, Integer pageNumber, Integer pageSize) {
		this.totalResults = totalResults;
		this.list = list;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public Integer getTotalResults() {
		return totalResults;
	}

	public List<T> getList() {
		return list;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public Integer getPageSize() {
		return pageSize;
	}
}
