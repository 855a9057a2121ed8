/*
 * Declares received-ticket storage: deletion by id, an insert for tickets received by FTP, and a
 * per-carrier listing returned as JProcessingTicket objects. Two boolean checks share the same key
 * of carrier, emission date, transport carrier, extension and site code. No method declares a
 * checked exception; results come back as booleans or lists.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.processing.JProcessingTicket;

import java.util.Calendar;
import java.util.List;

public interface JReceivedTicketRepositoryInterface {

    boolean deleteTicket(Integer id);

    boolean consultTicket(String carrier, Calendar emissionDate, String transportCarrier, String extension, String siteCode);

    boolean insertFTPTicket(JInfoDbReceivedTicket receivedTicket);

    List<JProcessingTicket> getReceivedTicketsForProcessing(Integer carrierId);

    boolean consultTicketExists(String carrier, Calendar emissionDate, String transportCarrier, String extensionLine, String siteCode);
}
