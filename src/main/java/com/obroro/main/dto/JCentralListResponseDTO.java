/*
 * Holds a single Pagination object for a list response of centrals, exposed through one getter and
 * one setter.
 */
package com.obroro.main.dto;

import com.obroro.main.model.Pagination;

public class JCentralListResponseDTO {
	
	private Pagination centralPagination;

	public Pagination getCentralPagination() {
		return centralPagination;
	}

	public void setCentralPagination(Pagination centralPagination) {
		this.centralPagination = centralPagination;
	}
}
