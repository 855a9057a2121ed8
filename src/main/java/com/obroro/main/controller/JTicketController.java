/*
 * Serves read-only ticket information under /phone-report-api/ticket by delegating to
 * JTicketService: the current log lines and the most recently received and charged tickets. The
 * two "last" endpoints wrap the service's String result in a single-entry map under the key
 * "response", so clients get a JSON object rather than a bare string. Exceptions from the service
 * are declared and propagate.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.service.JTicketService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"bilhete"}, description = "Controlador de bilhetes")
@RestController
@RequestMapping(value = "/phone-report-api/ticket")
public class JTicketController {

    @Autowired
    private JTicketService service;

    @ApiOperation(value = "Retorna os logs de bilhetes do dia atual", produces = "application/json")
    @RequestMapping(method = RequestMethod.GET, value = "/log")
    public ResponseEntity<List<String>> readLogFile() throws JHandlerException {
        // Always answers 200 with the service's list; a JHandlerException from the service
        // propagates instead of producing an error status here.
        return new ResponseEntity<>(
                service.readLogFile(),
                HttpStatus.OK
        );
    }

    @ApiOperation(value = "Retorna o último bilhete recebido", produces = "application/json", response = JInfoDbChargedTicket.class, responseContainer = "List")
    @RequestMapping(method = RequestMethod.GET, value = "/last-received", produces = "application/json")
    public Map<String, String> getLastReceivedTicket() throws JHandlerException, SQLException {
        // Collections.singletonMap builds an immutable one-entry map serialised as {"response":
        // ...}; it accepts a null value, so a null from the service appears as a null field.
        return Collections.singletonMap("response", service.getLastReceivedTicket());
    }

    @ApiOperation(value = "Retorna o último bilhete modificado", produces = "application/json", response = JInfoDbChargedTicket.class, responseContainer = "List")
    @RequestMapping(method = RequestMethod.GET, value = "/last-charged")
    public Map<String, String> getLastChargedTicket() throws JHandlerException, SQLException {
        // Same wrapping as the received endpoint, but this mapping declares no produces type, so
        // content negotiation alone picks the format.
        return Collections.singletonMap("response", service.getLastChargedTicket());
    }

}
