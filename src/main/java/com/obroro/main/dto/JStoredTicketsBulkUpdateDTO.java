/*
 * Describes a bulk edit of stored tickets: the tickets are picked either by explicit ids or by a
 * search filter, and up to five string fields carry the new values. Three helper checks report
 * whether the ids, the filter search and the new values were left out.
 */
package com.obroro.main.dto;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class JStoredTicketsBulkUpdateDTO {
    private List<Integer> ticketIds;
    private JTicketsFilterDTO filter;
    private String extensionLine;
    private String dialedNumber;
    private String type;
    private String route;
    private String line;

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

    public String getExtensionLine() {
        return extensionLine;
    }

    public void setExtensionLine(String extensionLine) {
        this.extensionLine = extensionLine;
    }

    public String getDialedNumber() {
        return dialedNumber;
    }

    public void setDialedNumber(String dialedNumber) {
        this.dialedNumber = dialedNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    /**
     * True for a null list as well as an empty one, so callers need not null-check first.
     */
    public boolean ticketIdsIsEmpty() {
        return this.ticketIds == null || this.ticketIds.isEmpty();
    }

    /**
     * A missing filter counts as empty; otherwise the filter's own searchColumnsIsEmpty decides.
     */
    public boolean filterSearchIsEmpty() {
        return this.filter == null || this.filter.searchColumnsIsEmpty();
    }

    /**
     * True only when all five values are null; any non-null string, even a blank one, makes it
     * false. Example: with only route set, four fields match isNull, route does not, and the
     * result is false.
     */
    public boolean valuesIsEmpty() {
        return Stream
                .of(this.extensionLine, this.dialedNumber, this.type, this.route, this.line)
                .allMatch(Objects::isNull);
    }

    @Override
    public String toString() {
        return "JStoredTicketsBulkUpdateDTO{" +
                "ticketIds=" + ticketIds +
                ", filter=" + filter +
                ", extensionLine=" + extensionLine +
                ", dialedNumber=" + dialedNumber +
                ", type=" + type +
                ", route=" + route +
                ", line=" + line +
                '}';
    }
}
