/*
 * Describes a bulk update of exception tickets. The target tickets are given either as explicit
 * ids or by a JTicketsFilterDTO, and the new values are five optional strings. Three emptiness
 * checks let a caller find out whether any target and any value were supplied. valuesIsEmpty
 * treats a null value field as absent.
 */
package com.obroro.main.dto;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class JExceptionBulkUpdateDTO {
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
     * Returns true for a null list as well as for an empty one, so callers need no separate null
     * check.
     */
    public boolean ticketIdsIsEmpty() {
        return ticketIds == null || ticketIds.isEmpty();
    }

    /**
     * A null filter counts as empty. Otherwise the result comes from
     * JTicketsFilterDTO.searchColumnsIsEmpty.
     */
    public boolean filterSearchIsEmpty() {
        return filter == null || filter.searchColumnsIsEmpty();
    }

    /**
     * Returns true only when all five value fields are null. Stream.of accepts null elements, so
     * no element is skipped. Example: type = "X" with the other four null gives false.
     */
    public boolean valuesIsEmpty() {
        return Stream.of(extensionLine, dialedNumber, type, route, line).allMatch(Objects::isNull);
    }

    @Override
    public String toString() {
        return "JExceptionBulkUpdateDTO{" +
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
