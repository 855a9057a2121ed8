/*
 * Gathers ticket selection criteria: a date range as strings, optional site and central ids,
 * string-column items and ordering columns. The scalar fields start null and both lists start
 * empty, so a new filter reports no search criteria; ordering columns play no part in that test.
 */
package com.obroro.main.dto;

import com.obroro.main.csvgen.JOrderByCsvModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/*
 * A class to encapsulate the tickets filters.
 */
public class JTicketsFilterDTO {
    /**
     * Null means the criterion is not set, and searchColumnsIsEmpty checks these four fields for
     * null.
     */
    private String initialDate = null;
    private String finalDate = null;
    private Integer siteId = null;
    private Integer centralId = null;
    private List<JItemDTO> stringColumns = new ArrayList<>();
    private List<JOrderByCsvModel> orderByColumns = new ArrayList<>();

    public JTicketsFilterDTO() {}

    public String getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(String initialDate) {
        this.initialDate = initialDate;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getCentralId() {
        return centralId;
    }

    public void setCentralId(Integer centralId) {
        this.centralId = centralId;
    }

    public List<JItemDTO> getStringColumns() {
        return stringColumns;
    }

    public void setStringColumns(List<JItemDTO> stringColumns) {
        this.stringColumns = stringColumns;
    }

    public List<JOrderByCsvModel> getOrderByColumns() {
        return orderByColumns;
    }

    public void setOrderByColumns(List<JOrderByCsvModel> orderByColumns) {
        this.orderByColumns = orderByColumns;
    }

    /**
     * A null list and an empty list are treated alike, since a setter may store null.
     */
    public boolean stringColumnsIsEmpty() {
        return stringColumns == null || stringColumns.isEmpty();
    }

    public boolean orderByColumnsIsEmpty() {
        return (orderByColumns == null || orderByColumns.isEmpty());
    }

    public boolean searchColumnsIsEmpty() {
        // String and Integer both implement Serializable, so the four fields fit in one array. The
        // result is true only when all four are null and stringColumns is null or empty; for
        // example, a filter with only siteId set to 5 returns false, while one holding only
        // orderByColumns returns true.
        return Stream.of(new Serializable[]{initialDate, finalDate, siteId, centralId}).allMatch(Objects::isNull) && stringColumnsIsEmpty();
    }

    @Override
    public String toString() {
        return "JTicketsFilterDTO{" +
                "initialDate=" + initialDate +
                ", finalDate=" + finalDate +
                ", siteId=" + siteId +
                ", centralId=" + centralId +
                ", stringColumns=" + stringColumns +
                ", orderByColumns=" + orderByColumns +
                '}';
    }
}
