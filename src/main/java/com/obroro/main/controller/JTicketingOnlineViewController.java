/*
 * Feeds an online ticketing view under /phone-report-api/ticketing-online from four ticket
 * services. One handler converts an epoch-millisecond timestamp into a date, fetches the received
 * tickets from that date together with the idle total, and wraps both in TicketsOnlineDTO. The
 * other gathers the total counts from the received, charged, rejected and exception services into
 * TicketCounter. The two private inner classes serve only as response bodies, read through their
 * public getters.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.TicketProcessedDTO;
import com.obroro.main.service.JChargedTicketService;
import com.obroro.main.service.JExceptionService;
import com.obroro.main.service.JReceivedTicketService;
import com.obroro.main.service.JRejectedTicketService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"bilhetagem-online"}, description = "Controlador de bilhetagem online")
@RestController
@RequestMapping(value = "/phone-report-api/ticketing-online")
public class JTicketingOnlineViewController {

    @Autowired
    public JReceivedTicketService receivedTicketService;

    @Autowired
    public JChargedTicketService chargedTicketService;

    @Autowired
    public JRejectedTicketService rejectedTicketService;

    @Autowired
    public JExceptionService exceptionService;

    @ApiOperation(value = "Retorna uma lista de bilhetes conforme data informada", produces = "application/json" , response = TicketProcessedDTO.class, responseContainer = "List")
    @RequestMapping(method = RequestMethod.GET)
    public ResponseEntity<TicketsOnlineDTO> getListOfTicketsAsFromDate(@RequestParam(value = "formatedDate") Long formatedDate) {
        // formatedDate is milliseconds since the epoch, so 0 becomes 1970-01-01T00:00 UTC;
        // java.sql.Date extends java.util.Date and can be passed where a Date is expected.
        Date date = new java.sql.Date(formatedDate);
        // Both values come from receivedTicketService, fetched as two separate calls in argument
        // order.
        return ResponseEntity.ok(new TicketsOnlineDTO(receivedTicketService.getListOfTicketsAsFromDate(date), receivedTicketService.getTotalTicketsIdle()));
    }

    @ApiOperation(value = "Retorna a quantidade de contadores", produces = "application/json")
    @RequestMapping(path = "/counters", method = RequestMethod.GET)
    public ResponseEntity<TicketCounter> getTicketCounter() {
        try {
            // Counts are read in the order received, charged, rejected, exception, matching the
            // constructor's parameter order; a SQLException from any one of them aborts the whole
            // response.
            return ResponseEntity.ok(new TicketCounter(
                    receivedTicketService.countTotal(),
                    chargedTicketService.countTotal(),
                    rejectedTicketService.countTotal(),
                    exceptionService.countTotal()
            ));
        } catch (SQLException e) {
            e.printStackTrace();
            // After the stack trace is printed the client gets 400 with no body; exceptions other
            // than SQLException propagate.
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    // Response body pairing the ticket list with the idle count; its getters give the property
    // names ticketsDTO and totalTicketsIdle under standard bean naming.
    private class TicketsOnlineDTO {
        private List<TicketProcessedDTO> ticketsDTO;
        private int totalTicketsIdle;

        public TicketsOnlineDTO(List<TicketProcessedDTO> ticketsDTO, int totalTicketsIdle) {
            this.ticketsDTO = ticketsDTO;
            this.totalTicketsIdle = totalTicketsIdle;
        }

        public List<TicketProcessedDTO> getTicketsDTO() {
            return ticketsDTO;
        }

        public void setTicketsDTO(List<TicketProcessedDTO> ticketsDTO) {
            this.ticketsDTO = ticketsDTO;
        }

        public int getTotalTicketsIdle() {
            return totalTicketsIdle;
        }

        public void setTotalTicketsIdle(int totalTicketsIdle) {
            this.totalTicketsIdle = totalTicketsIdle;
        }
    }

    // Response body holding the four totals, exposed through getters as received, charged,
    // rejected and exception.
    private class TicketCounter {
        private int received;
        private int charged;
        private int rejected;
        private int exception;

        public TicketCounter(int received, int charged, int rejected, int exception) {
            this.received = received;
            this.charged = charged;
            this.rejected = rejected;
            this.exception = exception;
        }

        public int getReceived() {
            return received;
        }

        public void setReceived(int received) {
            this.received = received;
        }

        public int getCharged() {
            return charged;
        }

        public void setCharged(int charged) {
            this.charged = charged;
        }

        public int getRejected() {
            return rejected;
        }

        public void setRejected(int rejected) {
            this.rejected = rejected;
        }

        public int getException() {
            return exception;
        }

        public void setException(int exception) {
            this.exception = exception;
        }
    }

}
