/*
 * Carries one branch of a detailed report: the department, sector, area and subscriber labels, the
 * report rows in list, and four lists of JDetailedReportTotal that the add methods build up. The
 * total lists start empty so callers can append without setting them first, while list has no
 * default and is null until setList runs.
 */
package com.obroro.main.report;

import java.util.ArrayList;
import java.util.List;

public class JDetailedReportResultSiteData {
    private String department;
    private String sector;
    private String area;
    private String subscriber;
    private List<JDetailedReportModel> list;

    private List<JDetailedReportTotal> totalBySubscriber = new ArrayList<>();
    private List<JDetailedReportTotal> totalByArea = new ArrayList<>();
    private List<JDetailedReportTotal> totalBySector = new ArrayList<>();
    private List<JDetailedReportTotal> totalByDepartment = new ArrayList<>();

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public List<JDetailedReportModel> getList() {
        return list;
    }

    public void setList(List<JDetailedReportModel> list) {
        this.list = list;
    }

    public List<JDetailedReportTotal> getTotalBySubscriber() {
        return totalBySubscriber;
    }

    /**
     * Replaces the list object itself, and later addTotalBySubscriberValues calls append to
     * whatever is passed here. It must therefore be non-null and mutable, or add throws
     * NullPointerException or UnsupportedOperationException; the other total setters follow the
     * same rule.
     */
    public void setTotalBySubscriber(List<JDetailedReportTotal> totalBySubscriber) {
        this.totalBySubscriber = totalBySubscriber;
    }

    /**
     * Appends without checking for duplicates or null, so adding the same total twice makes it
     * appear twice in the list.
     */
    public void addTotalBySubscriberValues(JDetailedReportTotal total) {
        this.totalBySubscriber.add(total);
    }

    public List<JDetailedReportTotal> getTotalBySector() {
        return totalBySector;
    }

    public void setTotalBySector(List<JDetailedReportTotal> totalBySector) {
        this.totalBySector = totalBySector;
    }

    public void addTotalBySectorValues(JDetailedReportTotal total) {
        this.totalBySector.add(total);
    }

    public List<JDetailedReportTotal> getTotalByArea() {
        return totalByArea;
    }

    public void setTotalByArea(List<JDetailedReportTotal> totalByArea) {
        this.totalByArea = totalByArea;
    }

    /**
     * The area and department adders drop the Values suffix used by the subscriber and sector ones
     * but append in the same way.
     */
    public void addTotalByArea(JDetailedReportTotal total) {
        this.totalByArea.add(total);
    }

    public List<JDetailedReportTotal> getTotalByDepartment() {
        return totalByDepartment;
    }

    public void setTotalByDepartment(List<JDetailedReportTotal> totalByDepartment) {
        this.totalByDepartment = totalByDepartment;
    }

    public void addTotalByDepartment(JDetailedReportTotal total) {
        this.totalByDepartment.add(total);
    }

}
