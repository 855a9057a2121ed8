/*
 * Names the supported ticket formats or sources for a central.
 */
package com.obroro.main.model;

public enum ECentralTicketType {
	ticketS4,
	ticketS0,
	ticketFluxApi,
	ticketIpHostApi;
	
	/**
	 * Built once at class initialization, so callers can reuse this array instead of the new copy
	 * that values() returns on every call.
	 */
	public static final ECentralTicketType[] values = values();
}
