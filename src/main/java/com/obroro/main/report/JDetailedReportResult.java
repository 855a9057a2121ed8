/*
 * Holds the assembled data for a detailed report: the filter that produced it, one instance per
 * site with its rows, and three summary lists. It is a plain bean, and every getter returns the
 * stored reference as it is.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportFilterModel;

import java.util.List;

public class JDetailedReportResult {
    private JReportFilterModel filter;
    private List<JDetailedReportResultInstance> list;
    /**
     * The three summary lists have no initial value, so reading any of them before its setter runs
     * returns null, as do filter and list.
     */
    private List<JReportNumberSummary> summaryTypes;
    private List<JReportNumberSummary> summaryMethod;
    private List<JReportNumberSummary> total;

    public JReportFilterModel getFilter() {
        return filter;
    }

    public void setFilter(JReportFilterModel filter) {
        this.filter = filter;
    }

    public List<JDetailedReportResultInstance> getList() {
        return list;
    }

    public void setList(List<JDetailedReportResultInstance> list) {
        this.list = list;
    }

    public List<JReportNumberSummary> getSummaryTypes() {
        return summaryTypes;
    }

    public void setSummaryTypes(List<JReportNumberSummary> summaryTypes) {
        this.summaryTypes = summaryTypes;
    }

    public List<JReportNumberSummary> getSummaryMethod() {
        return summaryMethod;
    }

    public void setSummaryMethod(List<JReportNumberSummary> summaryMethod) {
        this.summaryMethod = summaryMethod;
    }

    public List<JReportNumberSummary> getTotal() {
        return total;
    }

    public void setTotal(List<JReportNumberSummary> total) {
        this.total = total;
    }
}
