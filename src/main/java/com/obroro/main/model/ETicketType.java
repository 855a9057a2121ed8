/*
 * Enumerates four ticket kinds, with a shared cached constant array.
 */
package com.obroro.main.model;

public enum ETicketType {
    ticketS4, ticketS0, ticketFluxApi, ticketIpHostApi;

    /**
     * Cached once, since each values() call returns a fresh array copy.
     */
    public static final ETicketType[] values = ETicketType.values();
}
