/*
 * Describes a bulk change to calculated tickets. Tickets are selected either by an explicit id
 * list or by a filter. It carries five replacement values, any of which may be null. The three
 * emptiness checks let a caller reject a request that selects nothing or changes nothing before
 * acting on it.
 */
package com.obroro.main.dto;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class JCalculatedTicketsBulkUpdateDTO {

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
     * Returns true for a null list as well as an empty one, so callers need no separate null
     * check.
     */
    public boolean ticketIdsIsEmpty(){
        return ticketIds == null || ticketIds.isEmpty();
    }

    /**
     * Returns true when there is no filter, otherwise delegates to the filter's own
     * searchColumnsIsEmpty; the filter is never null past the first test.
     */
    public boolean filterSearchIsEmpty(){
        return filter == null || filter.searchColumnsIsEmpty();
    }

    /**
     * Returns true only when all five value fields are null; a blank string still counts as a
     * supplied value and makes this false.
     */
    public boolean valuesIsEmpty(){
        return Stream
                .of(extensionLine,dialedNumber,type,route,line)
                .allMatch(Objects::isNull);
    }

    /**
     * Prints every field; the filter appears through its own toString, and null fields print as
     * the text null.
     */
    @Override
    public String toString() {
        return "JCalculatedTicketsBulkUpdateDTO{" +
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
