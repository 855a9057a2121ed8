/*
 * Region report row extending JReportModel with two plain string properties, ddd and local, and
 * accessors for each.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportModel;

public class JRegionReportModel extends JReportModel {

    private String ddd;

    private String local;

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

}
