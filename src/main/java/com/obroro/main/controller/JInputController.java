/*
 * Exposes REST endpoints under /phone-report-api/inputs that read and update input records through
 * JInputService and add central data from JCentralService. The list and search endpoints fetch
 * JInfoDbInput rows, look up each row's JInfoDbCentral by its central id, and merge fields of both
 * into JInputResponseDTO objects, so each returned row costs one extra central lookup. The search
 * endpoint normalizes its query parameters into a SearchParameters object and rewraps the
 * service's page as a new Pagination of DTOs. The update endpoints pass their parameters straight
 * to the service and return its boolean.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JInputResponseDTO;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JInputService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "entradas", description = "Controlador de entradas")
@RestController
@RequestMapping("/phone-report-api/inputs")
public class JInputController {

    /**
     * inputService supplies the input rows and performs the updates; centralService resolves the
     * central that each input refers to.
     */
    @Autowired
    private JInputService inputService;
    @Autowired
    private JCentralService centralService;

    @ApiOperation(value="Retorna todas as entradas", produces = "application/json", response = JInfoDbInput.class, responseContainer = "List")
    @RequestMapping(value="/all", method = RequestMethod.GET)
    public List<JInputResponseDTO> getAllInputs() throws JHandlerException {
        // DTOs are appended in the order the service returns the inputs, one DTO per input.
        List<JInputResponseDTO> response = new ArrayList<>();
        List<JInfoDbInput> allInputs = inputService.consultAllInputs();

        for (JInfoDbInput jInfoDbInput : allInputs) {
            // One central lookup is made per input, so N inputs lead to N calls to centralService
            // after the single list query.
            JInfoDbCentral central = centralService.getCentralById(jInfoDbInput.getIdCentral());
            // The central's id, name and site name are combined with the input's own state and
            // dispatch status.
            response.add(new JInputResponseDTO(
                    central.getIdCentral(),
                    central.getCentral(),
                    jInfoDbInput.getState(),
                    central.getSiteName(),
                    jInfoDbInput.getDispatchStatus())
            );
        }

        return response;
    }

    @ApiOperation(value = "Busca entradas",
            notes = "Busca entradas baseada em um parâmeto",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JInfoDbInput.class,
            responseContainer = "List"
    )
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity<Pagination<JInputResponseDTO>> getPaginatedInputs(
                                                                @ApiParam("Número de páginas")
                                                                    @RequestParam("pageNumber") int pageNumber,
                                                                @ApiParam("Número de elementos em cada página")
                                                                    @RequestParam("pageSize") int pageSize,
                                                                @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão")
                                                                    @RequestParam("startsWith") boolean startsWith,
                                                                @ApiParam("Coluna a ser considerada na pesquisa")
                                                                    @RequestParam("field") String field,
                                                                @ApiParam("Valor a ser pesquisado")
                                                                    @RequestParam("value") String value
                                                               ) {

        // Set to true only for the default listing chosen below, and passed to SearchParameters
        // with the other values.
        boolean orderById = false;

        // An empty or missing field switches to the default listing on the central column and
        // clears the value, so field="" with value="abc" searches central for an empty value and
        // ignores "abc".
        if (field == null || field.equals("")) {
            field = "central";
            value = "";
            orderById = true;
        }

        // A null value alongside a real field becomes an empty string, so SearchParameters never
        // receives null.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        try {
            List<JInputResponseDTO> responseList = new ArrayList<>();

            // The service takes page size before page number, the reverse of this method's
            // parameter order.
            Pagination<JInfoDbInput> inputs = inputService.searchInputsList(searchParameters, pageSize, pageNumber);
            for (JInfoDbInput jInfoDbInput : inputs.getList()) {

                // Get more information about the central
                JInfoDbCentral central = centralService.getCentralById(jInfoDbInput.getIdCentral());

                responseList.add(new JInputResponseDTO(
                        central.getIdCentral(),
                        central.getCentral(),
                        jInfoDbInput.getState(),
                        central.getSiteName(),
                        jInfoDbInput.getDispatchStatus()));
            }

            // Total results, page number and page size are copied from the service's page, so only
            // the list content changes from input rows to DTOs.
            Pagination<JInputResponseDTO> response = new Pagination<>(
                    inputs.getTotalResults(),
                    responseList,
                    inputs.getPageNumber(),
                    inputs.getPageSize());

            return ResponseEntity.ok(response);
        } catch (Exception e) {
            // Any exception, including one from a central lookup, is printed and answered with 400
            // and no body; DTOs already built are discarded.
            e.printStackTrace();
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna as entradas da central passando o id",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JInfoDbInput.class,
            responseContainer = "List")
    @RequestMapping(value = "/search-id", method = RequestMethod.GET)
    public JInputResponseDTO getPaginatedInputs(@ApiParam("Id da central") @RequestParam("idCentral") int centralId) {
        // Loads the input of the given central; the four-argument DTO constructor carries central
        // id, input id, onStart and state instead of the central name and site name.
        JInfoDbInput inputs = inputService.consultInputFromCentral(centralId);

        return new JInputResponseDTO(inputs.getIdCentral(), inputs.getIdInput(), inputs.getOnStart(), inputs.getState());
    }

    @ApiOperation(value = "Atualiza as entradas do status do Alarme", consumes = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/alarm-state", method = RequestMethod.PUT)
    public boolean updateInputAlarmedState(@ApiParam("Id da entrada") @RequestParam("idInput") Integer idInput,
                                           @RequestParam("alarmStatus") Integer alarmStatus) {

       // The input id and alarm status are forwarded as given and the service's boolean is
       // returned unchanged.
       return inputService.updateInputAlarmedState(idInput, alarmStatus);
    }

    @ApiOperation(value = "Atualiza o email de alarmes", consumes = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/{inputId}", method = RequestMethod.PUT)
    public boolean updateEmailOfInput(@PathVariable("inputId") Integer inputId,
                                      @RequestParam("email") String email) throws JHandlerException {

        // The input id comes from the URL path and the email from a query parameter; a
        // JHandlerException from the service propagates instead of being mapped here.
        return inputService.updateAlarmEmailOfInput(inputId, email);
    }

    @ApiOperation(value = "Retorna o total de bilhetes da central",
            produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/monitoring", method = RequestMethod.GET)
    public ResponseEntity<Integer> getTotalTicketingCentrals() {
        try {
            // The count is returned with 200; a SQLException is printed and turned into 400 with
            // no body, while other exceptions propagate.
            return ResponseEntity.ok(inputService.consultTotalTicketingCentrals());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }
}
