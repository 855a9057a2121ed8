/*
 * Wraps a single Pagination model, named for localities, as the only content of a list response.
 */
package com.obroro.main.dto;

import com.obroro.main.model.Pagination;

public class JLocalityListResponseDTO {

	private Pagination localityPagination;

	public Pagination getLocalityPagination() {
		return localityPagination;
	}

	public void setLocalityPagination(Pagination localityPagination) {
		this.localityPagination = localityPagination;
	}

}
