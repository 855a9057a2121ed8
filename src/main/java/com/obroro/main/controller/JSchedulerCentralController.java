/*
 * Exposes HTTP endpoints under /phone-report-api/scheduler that start or stop the ticketing
 * schedule for one central or for all of them, plus one that fetches tickets from a central
 * immediately. Start and stop delegate to JSchedulerComponent and sum the integer counts it
 * returns. The bulk variants take the list of centrals from JCentralService. The immediate fetch
 * asks JTicketingService for a JTicketingServiceResponse and maps its situation to an HTTP status.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JSchedulerResponseDTO;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JTicketingService;
import com.obroro.main.service.JTicketingServiceResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"agendamento-bilhetagem"}, description = "Controlador de agendamento de bilhetagem")
@RestController
@RequestMapping("/phone-report-api/scheduler")
public class JSchedulerCentralController {

    // Field-injected; provides the per-central start and stop operations whose return values are
    // summed as the affected count.
    @Autowired
    public JSchedulerComponent schedulerComponent;

    @Autowired
    public JCentralService centralService;

    @Autowired
    public JTicketingService ticketingNowService;

    @ApiOperation(value = "Inicia agendamento", notes = "Inicia o agendamento de bilhetagem para todas as centrais", consumes = "application/json")
    @RequestMapping(path = "/start", method = RequestMethod.POST)
    public Integer startSchedulerToAllCentrals() {

        // Accumulates the component's results. If getAll or any call throws, the exception is
        // printed and the sum reached so far is returned. With three centrals and a failure on the
        // third, the caller gets the total for the first two.
        int totalAffected = 0;
        try {
            List<JInfoDbCentral> allCentrals = centralService.getAll();

            // Each central is started independently by its id; an empty central list returns 0.
            for (JInfoDbCentral jInfoDbCentral : allCentrals) {
                totalAffected += schedulerComponent.startSchedulerToCentral(jInfoDbCentral.getIdCentral());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalAffected;
    }

    @ApiOperation(value = "Inicia agendamento para uma central", notes = "Inicia o agendamento de bilhetagem para apenas uma central passando o id", consumes = "application/json")
    @RequestMapping(path = "/start-one", method = RequestMethod.POST)
    public Integer startSchedulerToCentrals(@ApiParam("Id da central") @RequestParam("idCentral") int idCentral) {

        // Returns the component's count directly, or 0 if it throws, since exceptions are printed
        // rather than rethrown.
        int totalAffected = 0;
        try {

            totalAffected += schedulerComponent.startSchedulerToCentral(idCentral);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalAffected;
    }

    @ApiOperation(value = "Para agendamento para um central", notes = "Para o agendamento de bilhetagem para apenas uma central passando o id", consumes = "application/json")
    @RequestMapping(path = "/stop-one", method = RequestMethod.POST)
    public Integer stopSchedulerToCentrals(@ApiParam("Id da central") @RequestParam("idCentral") int idCentral) {

        int totalAffected = 0;
        try {

            totalAffected += schedulerComponent.stopSchedulerToCentral(idCentral);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalAffected;
    }

    @ApiOperation(value = "Para agendamento para central", notes = "Para o agendamento de bilhetagem para todas as centrais", consumes = "application/json")
    @RequestMapping(path = "/stop", method = RequestMethod.POST)
    public Integer stopSchedulerToAllCentrals() {

        // Mirrors the bulk start, including the partial sum on failure, but calls
        // stopSchedulerToCentral for each central.
        int totalAffected = 0;
        try {

            List<JInfoDbCentral> allCentrals = centralService.getAll();

            for (JInfoDbCentral jInfoDbCentral : allCentrals) {
                totalAffected += schedulerComponent.stopSchedulerToCentral(jInfoDbCentral.getIdCentral());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalAffected;
    }

    @ApiOperation(value = "Para buscar bilhetes da central agora", notes = "Para buscar bilhetes da central agora", consumes = "application/json")
    @RequestMapping(path = "/get-now", method = RequestMethod.POST)
    public ResponseEntity<JSchedulerResponseDTO> getTicketsFromCentralNow(@ApiParam("Id da central") @RequestParam("idCentral") int idCentral) throws JHandlerException {
        ResponseEntity<JSchedulerResponseDTO> response = null;
        // The outcome comes back as a value carrying a situation and a detail text, which drives
        // the status choice below.
        JTicketingServiceResponse status = ticketingNowService.getTicketsNow(idCentral);

        JSchedulerResponseDTO dto = null;

        // Each listed case sends the same kind of DTO, built from the situation's ordinal and the
        // detail, and differs only in status: ERROR gives 412, HAS_NO_TICKET 204,
        // ALREADY_TICKETING 409, INTERNAL_ERROR 500 and SUCCESS 200. Because the ordinal is the
        // numeric code sent to clients, reordering the enum constants changes the codes they
        // receive.
        switch (status.getSituation()) {
            case ERROR:
                dto = new JSchedulerResponseDTO(status.getSituation().ordinal(), status.getDetail());
                response = new ResponseEntity<JSchedulerResponseDTO>(dto, HttpStatus.PRECONDITION_FAILED);
                break;
            case HAS_NO_TICKET:
                dto = new JSchedulerResponseDTO(status.getSituation().ordinal(), status.getDetail());
                // HTTP allows no body with a 204 response, so clients of this case generally get
                // only the status, not the detail.
                response = new ResponseEntity<JSchedulerResponseDTO>(dto, HttpStatus.NO_CONTENT);
                break;
            case ALREADY_TICKETING:
                dto = new JSchedulerResponseDTO(status.getSituation().ordinal(), status.getDetail());
                response = new ResponseEntity<JSchedulerResponseDTO>(dto, HttpStatus.CONFLICT);
                break;
            case INTERNAL_ERROR:
                dto = new JSchedulerResponseDTO(status.getSituation().ordinal(), status.getDetail());
                response = new ResponseEntity<JSchedulerResponseDTO>(dto, HttpStatus.INTERNAL_SERVER_ERROR);
                break;
            case SUCCESS:
                dto = new JSchedulerResponseDTO(status.getSituation().ordinal(), status.getDetail());
                response = new ResponseEntity<JSchedulerResponseDTO>(dto, HttpStatus.OK);
                break;
        }

        return response;

    }

}
