/*
 * Declares a charged-ticket existence check keyed by carrier, emission date, transport carrier,
 * extension and site code, a boolean-result insert, and a listing per carrier id.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbChargedTicket;

import java.util.Calendar;
import java.util.List;

public interface JChargedTicketRepositoryInterface {

    boolean consultTicket(String carrier, Calendar emissionDate, String transportCarrier, String extension, String siteCode);

    boolean insertTicket(JInfoDbChargedTicket chargedTicket);

    List<JInfoDbChargedTicket> getAllTickets(Integer carrierId);
}
