/*
 * Wraps one Pagination of sectors as the whole list response; the value is written with
 * setSetorPagination and read back with getSectorPagination.
 */
package com.obroro.main.dto;

import com.obroro.main.model.Pagination;

public class JSectorListResponseDTO {
    private Pagination sectorPagination;

    public Pagination getSectorPagination() {
        return sectorPagination;
    }

    public void setSetorPagination(Pagination setorPagination) {
        this.sectorPagination = setorPagination;
    }
}
