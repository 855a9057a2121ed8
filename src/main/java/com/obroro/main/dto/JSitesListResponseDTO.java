/*
 * Wraps one Pagination of sites as the whole site list response, stored by the setter and returned
 * unchanged.
 */
package com.obroro.main.dto;

import com.obroro.main.model.Pagination;

public class JSitesListResponseDTO {
    
    private Pagination sitesPagination;

    public Pagination getSitesPagination() {
        return sitesPagination;
    }

    public void setSitesPagination(Pagination sitesPagination) {
        this.sitesPagination = sitesPagination;
    }
}
