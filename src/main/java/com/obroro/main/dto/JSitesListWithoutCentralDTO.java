/*
 * Holds a list of JInfoDbSites for a response; no filtering happens here, so the contents are
 * exactly the list the caller sets.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbSites;

import java.util.List;

public class JSitesListWithoutCentralDTO {

    private List<JInfoDbSites> sitesList;

    public List<JInfoDbSites> getSitesList() {
        return sitesList;
    }

    public void setSitesList(List<JInfoDbSites> sitesList) {
        this.sitesList = sitesList;
    }
}
