/*
 * Manages rejected tickets over REST: a paged search, a total count, delete, update and
 * reprocessing. Search normalizes its inputs into SearchParameters the same way the prefix search
 * does, but defaults to the ticket column. Update and reprocess build a JInfoDbRejectedTicket from
 * the same request DTO, with the fifth constructor argument null. Reprocess reverses the usual
 * meaning of its result: a null from the service means success (200 with an empty JSON object). A
 * returned ticket means the ticket was rejected again and is sent back with 400.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JRejectedTicketRequestDTO;
import com.obroro.main.dto.JRejectedTicketResponseDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbRejectedTicket;
import com.obroro.main.service.JRejectedTicketService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "bilhete-rejeitado", description = "Controlador de bilhetes rejeitados")
@RestController
@RequestMapping("/phone-report-api/bilheterejeitado")
public class JRejectedTicketController {

    @Autowired
    private JRejectedTicketService rejectedTicketService;

    @ApiOperation(value = "Busca bilhetes rejeitados", notes = "Retorna uma lista de bilhetes rejeitados baseada nos parâmetros " +
            "de busca",
            produces = "application/json", response = JInfoDbRejectedTicket.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getRejectedTicketsList(@ApiParam(value = "Número de páginas") @RequestParam(value = "pageNumber") int pageNumber,
                                      @ApiParam(value = "Número de elementos em cada página") @RequestParam(value = "pageSize") int pageSize,
                                      @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam(value = "startsWith") boolean startsWith,
                                      @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam(value = "field") String field,
                                      @ApiParam(value = "Valor a ser pesquisado") @RequestParam(value = "value") String value) {

        // Id ordering is used only when the caller names no search column.
        boolean orderById = false;

        // With no field, the value is dropped. For example, field="" and value="abc" become
        // field="ticket", value="", orderById=true, which lists all rejected tickets ordered by
        // id.
        if (field == null || field.equals("")) {
            field = "ticket";
            value = "";
            orderById = true;
        }

        // This guard makes sure SearchParameters never receives a null value when a field was
        // given.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        try {
            // The service takes pageSize before pageNumber, which is the reverse of this method's
            // parameter order.
            return ResponseEntity.ok(rejectedTicketService.getListRejectedTickets(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            // A query the service rejects produces a bodiless 400, and the exception details are
            // not sent back.
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna a quantidade total de bilhetes rejeitados",
            produces = "application/json")
    @RequestMapping(value = "/count-total", method = RequestMethod.GET)
    public ResponseEntity getTotalOfRejecteds(){
        // The service's count is returned as it is, always with status 200.
        return ResponseEntity.ok(rejectedTicketService.countTotal());
    }

    @ApiOperation(value = "Remove bilhete rejeitado pelo ID")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteRejectedTicket(@ApiParam(value = "Id do blihete rejeitado") @RequestParam(value = "idRejectedTicket") int idRejectedTicket) throws Exception {
        // Any exception from the service passes up uncaught. The boolean result is returned as the
        // response body.
        return rejectedTicketService.deleteRejectedTicket(idRejectedTicket);
    }

    @ApiOperation(value = "Atualiza os dados de um bilhete rejeitado", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateRejectedTicket(@RequestBody JRejectedTicketRequestDTO request)
            throws Exception {
        // Every field of the request goes into the entity except the fifth constructor argument,
        // which is null. The reprocess handler builds its entity the same way.
        return rejectedTicketService.updateRejectedTicket(
                new JInfoDbRejectedTicket(
                        request.getIdRejectedTicket(),
                        request.getTicket(),
                        request.getException(),
                        request.getIdCentral(),
                        null,
                        request.getFormat(),
                        request.getIdFlux(),
                        request.getProtocol(),
                        request.getIdIpHost()));
    }



    @ApiOperation(value = "Reprocessa bilhete rejeitado", consumes = "application/json")
    @RequestMapping(value = "/reprocessar", method = RequestMethod.POST)
    public ResponseEntity reprocessTicket(@RequestBody JRejectedTicketRequestDTO request)
            throws Exception {
         // The entity is built exactly as in updateRejectedTicket, and the service decides the
         // outcome.
         JInfoDbRejectedTicket reprocessTicket = rejectedTicketService.reprocessTicket(
                new JInfoDbRejectedTicket(
                        request.getIdRejectedTicket(),
                        request.getTicket(),
                        request.getException(),
                        request.getIdCentral(),
                        null,
                        request.getFormat(),
                        request.getIdFlux(),
                        request.getProtocol(),
                        request.getIdIpHost()));

        // A null result means the ticket was accepted. The literal "{}" gives the client a valid
        // JSON body with status 200.
        if (reprocessTicket == null) {
            return ResponseEntity.status(HttpStatus.OK).body("{}");
        }

        // A returned ticket means reprocessing failed. It is sent back as a DTO with status 400 so
        // the client can show the new exception.
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(convertToDTO(reprocessTicket));
    }

    /**
     * Copies six fields into the response DTO. The flow id and IP host id of the entity are not
     * copied.
     */
    private JRejectedTicketResponseDTO convertToDTO(JInfoDbRejectedTicket reprocessTicket) {
        JRejectedTicketResponseDTO dto = new JRejectedTicketResponseDTO();
        dto.setException(reprocessTicket.getException());
        dto.setIdCentral(reprocessTicket.getIdCentral());
        dto.setIdRejectedTicket(reprocessTicket.getIdRejectedTicket());
        dto.setTicket(reprocessTicket.getTicket());
        dto.setFormat(reprocessTicket.getFormat());
        dto.setProtocol(reprocessTicket.getProtocol());
        return dto;
    }
}
