/*
 * Groups detailed report rows under one site label: site holds the label and data holds the
 * per-site breakdown, and both stay null until set.
 */
package com.obroro.main.report;

import java.util.List;

public class JDetailedReportResultInstance {
    private String site;

    private List<JDetailedReportResultSiteData> data;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public List<JDetailedReportResultSiteData> getData() {
        return data;
    }

    public void setData(List<JDetailedReportResultSiteData> data) {
        this.data = data;
    }
}
