package com.obroro.main.dto;

import java.util.List;

/*
 * A class to encapsulate attributes to configure a bulk delete operation.
 * This class combines a list of ticket IDs (for specific deletions) with a filter (for criteria-based deletions).
 */
public class JTicketsBulkDeleteDTO {

    private List<Integer> ticketIds;

    private JTicketsFilterDTO filter;

    public List<Integer> getTicketIds() {
        return ticketIds;
    }

    public void setTicketIds(List<Integer> ticketIds) {
        this.ticketIds = ticketIds;
    }

    public JTicketsFilterDTO getFilter() {
        return filter;
    }

    public void setFilter(JTicketsFilterDTO filter) {
        this.filter = filter;
    }

    /**
     * A null list and an empty list both count as no ticket IDs.
     */
    public boolean ticketIdsIsEmpty() {
        return (ticketIds == null || ticketIds.isEmpty());
    }

    /**
     * True when no filter is set or the filter has no search criteria. Ordering columns alone do
     * not count as criteria.
     */
    public boolean filterSearchIsEmpty() {
        return filter == null || filter.searchColumnsIsEmpty();
    }

    @Override
    public String toString() {
        return "JTicketsBulkDeleteDTO{" +
                "ticketIds=" + ticketIds +
                ", filter=" + filter +
                '}';
    }
}
