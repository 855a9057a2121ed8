/*
 * Groups ticket DTOs under one linked id string; the constructor and the setter store the given
 * list itself, so later changes to that list show through getTickets.
 */
package com.obroro.main.dto;

import java.util.List;

public class JFluxApiSessionDTO {
    private String linkedId;
    /**
     * Package-private, unlike linkedId.
     */
    List<JFluxAPITicketDTO> tickets;

    public JFluxApiSessionDTO() {
    }

    public JFluxApiSessionDTO(String linkedId, List<JFluxAPITicketDTO> tickets) {
        this.linkedId = linkedId;
        this.tickets = tickets;
    }

    public String getLinkedId() {
        return linkedId;
    }

    public void setLinkedId(String linkedId) {
        this.linkedId = linkedId;
    }

    public List<JFluxAPITicketDTO> getTickets() {
        return tickets;
    }

    public void setTickets(List<JFluxAPITicketDTO> tickets) {
        this.tickets = tickets;
    }
}
