/*
 * Finishes each ticket calculation by moving the ticket between tables. A successful result
 * becomes a charged ticket and a failed one becomes an exception entry, while the source row
 * (received ticket, exception or calculated ticket) is removed or updated. Every path takes a
 * start time first and reports it with an operation code to JAnalyzerManager at the end, so the
 * measured span covers the database work. Two builders map a processing ticket plus its
 * calculation output into the charged and exception record shapes, and the service also reads the
 * ticket log and reports the last received and charged tickets.
 */
package com.obroro.main.service;

import com.obroro.main.analyzer.JAnalyzerManager;
import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.domain.EOperation;
import com.obroro.main.domain.EProcessingStatus;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.model.db.JInfoDbException;
import com.obroro.main.model.processing.JProcessingCalculatedTicket;
import com.obroro.main.model.processing.JProcessingExceptionTicket;
import com.obroro.main.model.processing.JProcessingTicket;
import com.obroro.main.utils.JDateTimeUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JTicketService {

    /**
     * Relative path, resolved against the working directory of the process.
     */
    private static final String LOG_FILE = "log/ticket.log";

    @Autowired
    private JChargedTicketService chargedTicketService;

    @Autowired
    private JReceivedTicketService receivedTicketService;

    @Autowired
    private JExceptionService exceptionService;

    @Autowired
    private JCalculatedTicketsService calculatedTicketsService;

    /**
     * The charged record is written before the received row is deleted, so if the save throws, the
     * received ticket stays in place.
     */
    public void posProcessedTicket(JProcessingTicket ticket, JCalculationOutput output) {

        var time = System.currentTimeMillis();

        chargedTicketService.saveTicketOnDatabase(createChargedTicket(ticket, output));
        receivedTicketService.removeReceivedTicketFromDatabase(ticket.getIdTicket());

        JAnalyzerManager.register(EOperation.POS_PROCESSING_TICKET, time, ticket.getIdTicket());
    }

    /**
     * Registers the exception entry first, then deletes the received ticket; the entry starts as
     * WAITING because createExceptionTicket sets that.
     */
    public void saveProcessingError(JProcessingTicket ticket, JCalculationOutput output) throws SQLException {

        var time = System.currentTimeMillis();

        exceptionService.register(createExceptionTicket(ticket, output));
        receivedTicketService.removeReceivedTicketFromDatabase(ticket.getIdTicket());

        JAnalyzerManager.register(EOperation.SAVE_ERROR_TICKET, time, ticket.getIdTicket());

    }

    /**
     * Handles an exception ticket that now calculates: it is saved as charged and the exception
     * row is deleted by its own id, while the analyzer is given the ticket id.
     */
    public void posProcessedException(JProcessingExceptionTicket ticket, JCalculationOutput output)
            throws SQLException {

        var time = System.currentTimeMillis();

        chargedTicketService.saveTicketOnDatabase(createChargedTicket(ticket, output));
        exceptionService.deleteException(ticket.getIdException());

        JAnalyzerManager.register(EOperation.POS_PROCESSING_EXCEPTION_TICKET, time, ticket.getIdTicket());
    }

    /**
     * The exception is rebuilt from the new output but keeps its stored id, and its situation is
     * forced to ERROR over the WAITING set by the builder, so the update rewrites the same row.
     */
    public void updateProcessingExceptionError(JProcessingExceptionTicket ticket, JCalculationOutput output)
            throws SQLException {

        var time = System.currentTimeMillis();

        var exception = createExceptionTicket(ticket, output);
        exception.setId(ticket.getIdException());
        exception.setSituation(EProcessingStatus.ERROR.getCode());
        exceptionService.updateException(exception);

        JAnalyzerManager.register(EOperation.UPDATE_EXCEPTION_TICKET, time, ticket.getIdException());

    }

    /**
     * The charged record takes the calculated ticket's id, so the update targets the existing
     * calculated row rather than creating a new one.
     */
    public void posProcessedCalculatedTicket(JProcessingCalculatedTicket ticket, JCalculationOutput output)
            throws SQLException {

        var time = System.currentTimeMillis();

        var chargedTicket = createChargedTicket(ticket, output);
        chargedTicket.setIdTicket(ticket.getIdCalculatedTicket());

        calculatedTicketsService.updateChargedTicket(chargedTicket);

        JAnalyzerManager.register(EOperation.POS_PROCESSING_CALCULATED_TICKET, time, ticket.getIdTicket());
    }

    /**
     * Only the calculated row's error state is changed; the output is not used here.
     */
    public void updateProcessingCalculatedTicketError(JProcessingCalculatedTicket ticket, JCalculationOutput output)
            throws SQLException {

        var time = System.currentTimeMillis();

        calculatedTicketsService.updateChargedTicketAsError(ticket.getIdCalculatedTicket());

        JAnalyzerManager.register(EOperation.SAVE_ERROR_CALCULATED_TICKET, time, ticket.getIdCalculatedTicket());
    }

    /**
     * Reads the whole log into memory, one list entry per line; any failure, including a missing
     * file, is logged and rethrown as a handler exception with HTTP 500.
     */
    public List<String> readLogFile() throws JHandlerException {
        try {
            FileInputStream fStream = new FileInputStream(LOG_FILE);

            BufferedReader bReader = new BufferedReader(new InputStreamReader(fStream));

            String log;
            List<String> logs = new ArrayList<>();

            while ((log = bReader.readLine()) != null) {
                logs.add(log);
            }

            fStream.close();

            return logs;
        } catch (Exception e) {
            var message = "Erro ao tentar recuperar o arquivo de log";

            JTicketLogger.getInstance().error(message);

            throw new JHandlerException(message, HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    public String getLastReceivedTicket() throws SQLException {
        return receivedTicketService.getLastTicket();
    }

    public String getLastChargedTicket() throws SQLException {
        return chargedTicketService.getLastTicket();
    }

    /**
     * Copies most fields from the ticket and takes site, cost, tax, carrier, subscriber, locality
     * and line data from the output, so those output parts must be non-null or this throws.
     */
    private JInfoDbChargedTicket createChargedTicket(JProcessingTicket ticket, JCalculationOutput output) {

        var charged = new JInfoDbChargedTicket();

        charged.setExtensionLine(ticket.getExtensionLine());
        charged.setDate(ticket.getDate());
        charged.setHour(ticket.getHour());
        charged.setCallTime(ticket.getCallTime());
        charged.setRoute(ticket.getRoute());
        charged.setLine(ticket.getLine());
        charged.setTransf(ticket.getTransf());
        // For S4 tickets the output's call type wins when present; otherwise the ticket's own call
        // type code is used.
        charged.setType(ticket.isS4Ticket() && output.getCallType() != null ? output.getCallType()
                : ticket.getCallType().getCode());
        charged.setAttribute(ticket.getCallAttribute());
        charged.setArg(ticket.getArg());
        charged.setRealDialedNumber(ticket.getRealDialedNumber());
        charged.setProtocol(ticket.getProtocol());
        charged.setSsrcTracker(ticket.getSsrcTracker());
        charged.setUserEmail(ticket.getUserEmail());
        charged.setUserName(ticket.getUserName());
        charged.setAttendanceTime(ticket.getAttendanceTime());
        charged.setWaitTime(ticket.getWaitTime());
        // The call time is also stored as a number of seconds, as computed by secondsOfDay.
        charged.setCallSeconds(JDateTimeUtils.secondsOfDay(ticket.getCallTime()));
        charged.setVoipQuality(ticket.getVoipQuality());
        charged.setDelay(ticket.getDelay());
        charged.setIdSite(output.getSite().getIdSite());
        charged.setSite(output.getSite().getSite());
        charged.setCost(output.getTariff().getCalculatedProfitValue());
        // Degree and method stay unset when the calculation produced none.
        if (output.getDegree() != null)
            charged.setDegree(output.getDegree().getDescricao());
        if (output.getMethodType() != null)
            charged.setMethod(output.getMethodType().getCode());
        charged.setLocal(output.getDestinationLocality().getLocality());
        charged.setDdd(output.getLine().getDdd());
        charged.setNumberWithoutCarrier(output.getLine().getNumberWithoutCarrier());
        charged.setTax(output.getTariff().getTax());
        charged.setRouteCarrier(output.getCarrier().getTransportCarrier());
        charged.setCarrier(output.getCarrier().getCarrierCode());
        charged.setCurrentCarrier(output.getCarrier().getCurrentCarrier());
        charged.setPreviousCarrier(output.getCarrier().getPreviousCarrier());
        charged.setSubscriber(output.getSubscriber().getSubscriber());
        charged.setSubscriberTags(output.getSubscriber().getTags());
        charged.setProcessingTime(output.getProcessingTime());

        // Falls back to the ticket's number when the calculation produced none
        if (output.getDialedNumber() == null || output.getDialedNumber().trim().isEmpty()) {
            charged.setDialedNumber(ticket.getDialedNumber());
        } else {
            charged.setDialedNumber(output.getDialedNumber());
        }

        // Every charged record built here gets impulse and temporing set to zero and situation set
        // to DONE.
        charged.setImpulse(0);
        charged.setTemporing(0);
        charged.setSituation(EProcessingStatus.DONE.getCode());
        charged.setExtensionExhibition(output.getExtensionExhibition());
        charged.setExtensionTags(output.getExtensionTags());

        charged.setStatus(ticket.getStatus());
        charged.setAccountCode(ticket.getAccountCode());
        charged.setSerialNbr(ticket.getSerialNbr());
        charged.setSequence(ticket.getSequence());
        charged.setInfo(ticket.getInfo());
        // Follows the same S4 rule as the call type: the output's fType overrides only for S4
        // tickets and only when present.
        charged.setfType(ticket.isS4Ticket() && output.getfType() != null ? output.getfType() : ticket.getfType());
        charged.setIdFlux(ticket.getIdFlux());
        charged.setSource(ticket.getSource());
        charged.setDestination(ticket.getDestination());

        charged.setIdCarrier(output.getCarrier().getIdCarrier());
        charged.setIdIpHost(ticket.getIdIpHost());

        return charged;

    }

    /**
     * Only the error message comes from the output, so output.getError() must be non-null; the
     * rest is copied from the ticket, with date, hour and call time converted to timestamps.
     */
    private JInfoDbException createExceptionTicket(JProcessingTicket ticket, JCalculationOutput output) {

        var ex = new JInfoDbException();

        ex.setException(output.getError().getMessage());

        ex.setExtensionLine(ticket.getExtensionLine());
        ex.setDate(JDateTimeUtils.dateToTimestamp(ticket.getDate().getTime()));
        ex.setHour(JDateTimeUtils.dateToTimestamp(ticket.getHour().getTime()));
        ex.setCallTime(JDateTimeUtils.dateToTimestamp(ticket.getCallTime().getTime()));
        ex.setRoute(ticket.getRoute());
        ex.setLine(ticket.getLine());
        ex.setDialedNumber(ticket.getDialedNumber());
        ex.setTransf(ticket.getTransf());
        ex.setType(ticket.getCallType().getCode());
        ex.setAttribute(ticket.getCallAttribute());
        ex.setArg(ticket.getArg());
        ex.setRealDialedNumber(ticket.getRealDialedNumber());
        ex.setIdCentral(ticket.getIdCentral());
        ex.setProtocol(ticket.getProtocol());
        ex.setVoipQuality(ticket.getVoipQuality());
        ex.setDelay(ticket.getDelay());
        ex.setSsrcTracker(ticket.getSsrcTracker());
        ex.setUserName(ticket.getUserName());
        ex.setUserEmail(ticket.getUserEmail());
        ex.setAttendanceTime(ticket.getAttendanceTime());
        ex.setWaitTime(ticket.getWaitTime());
        ex.setSituation(EProcessingStatus.WAITING.getCode());

        ex.setStatus(ticket.getStatus());
        ex.setAccountCode(ticket.getAccountCode());
        ex.setSerialNbr(ticket.getSerialNbr());
        ex.setSequence(ticket.getSequence());
        ex.setInfo(ticket.getInfo());
        ex.setfType(ticket.getfType());
        ex.setIdFlux(ticket.getIdFlux());
        ex.setSource(ticket.getSource());
        ex.setDestination(ticket.getDestination());
        ex.setfTrunk(ticket.getfTrunk());
        ex.setIdIpHost(ticket.getIdIpHost());

        return ex;

    }

    /**
     * Registers the exception before deleting the calculated row; any exception from either step
     * is printed and not rethrown.
     */
    public void moveRecalculatedTicketToExceptions(JProcessingCalculatedTicket ticket, JCalculationOutput output) {
        try {
            exceptionService.register(createExceptionTicket(ticket, output));
            calculatedTicketsService.deleteCalculatedTicket(ticket.getIdCalculatedTicket());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
