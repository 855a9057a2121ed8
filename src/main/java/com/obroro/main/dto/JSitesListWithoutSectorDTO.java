/*
 * Holds a list of JInfoDbSites for a response, keeping the setter's list reference as is; no sites
 * are selected or filtered here.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbSites;

import java.util.List;

public class JSitesListWithoutSectorDTO {

    private List<JInfoDbSites> sitesList;

    public List<JInfoDbSites> getSitesList() {
        return sitesList;
    }

    public void setSitesList(List<JInfoDbSites> sitesList) {
        this.sitesList = sitesList;
    }
}
