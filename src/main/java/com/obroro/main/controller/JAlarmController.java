/*
 * Serves the switchboard alarm history under /phone-report-api/alarm. There are handlers to list
 * alarms for one input id, to run a paged search, to read and write a flag that controls storing
 * alarms in the database, and to delete alarms for all inputs or for one. Every handler delegates
 * to JAlarmService. Only the list handler turns an SQLException into 400; the others let
 * exceptions leave the method.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JAlarmResponseDTO;
import com.obroro.main.model.JAlarmGridModel;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.service.JAlarmService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "alarme", description = "Controlador de alarmes da central")
@RestController
@RequestMapping("/phone-report-api/alarm")
public class JAlarmController {

    @Autowired
    private JAlarmService alarmService;

    @ApiOperation(value = "Remove todos os alarmes do histórico")
    @RequestMapping(method = RequestMethod.DELETE)
    public ResponseEntity<Boolean> clearAlarmHistory() {

        // Clears the whole history for every input and returns the service's boolean inside a 200
        // response.
        return new ResponseEntity<>(alarmService.deleteAllAlarms(), HttpStatus.OK);
    }

    @ApiOperation(value = "Retorna todos os alarmes da central", response = JAlarmResponseDTO.class,
                  responseContainer = "List", produces = MediaType.APPLICATION_JSON_VALUE, httpMethod = "GET")
    @RequestMapping(method = RequestMethod.GET)
    public ResponseEntity<List<JAlarmResponseDTO>> getAlarmsByCentral(
        @ApiParam("Id de entrada do alarme") @RequestParam("idInput") Integer idInput) {

        // An SQLException from the service becomes 400 with an empty body; any other exception is
        // not caught here.
        try {
            return ResponseEntity.ok(alarmService.getAlarmsByInput(idInput));
        } catch (SQLException e) {
            return new ResponseEntity<List<JAlarmResponseDTO>>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Pesquisa Alarmes", notes = "Retorna os alarmes da central baseados nos parâmetros de pesquisa",
                  produces = MediaType.APPLICATION_JSON_VALUE, httpMethod = "GET",
                  response = JAlarmGridModel.class)
    @RequestMapping(value="/search", method = RequestMethod.GET)
    public ResponseEntity<Pagination<JAlarmGridModel>> searchAlarms(
        @ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) throws JHandlerException {

        // Turned on only when no search column is given, so the service orders by id instead of by
        // the matched column.
        boolean orderById = false;
        // With no column to search, the search falls back to "central" with an empty pattern. For
        // example, field="" and value="abc" becomes field="central", value="" and orderById=true,
        // so the given value is dropped.
        if(field == null || field.equals("")){
            field = "central";
            value = "";
            orderById = true;
        }
        // Gives the service an empty pattern rather than null when a column is supplied without a
        // value.
        if(value == null)
            value = "";

        // The order of constructor arguments has to match SearchParameters: startsWith, field,
        // value, orderById.
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        // Note that pageSize comes before pageNumber in the service call, the reverse of the
        // request parameter order.
        return ResponseEntity.ok(alarmService.searchAlarms(searchParameters, pageSize, pageNumber));
    }

    @ApiOperation(value = "Pesquisa variável de registro de alarme", notes = "Consulta a variável de registro de alarme no banco de dados",
        produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value="/register-on-bd", method = RequestMethod.GET)
    public boolean consultRegisterAlarm() throws SQLException {

        // Returned as a bare boolean; an SQLException leaves the method unhandled instead of
        // becoming 400 as in getAlarmsByCentral.
        return alarmService.consultRegisterAlarm();
    }

    @ApiOperation(value = "Atualiza a variável de registro de alarme", notes = "Atualiza a variável de registro de alarme no banco de dados",
        produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value="/register-on-bd", method = RequestMethod.PUT)
    public boolean updateRegisterAlarm(@ApiParam("Dados para atualização de registro de alarme") @RequestBody boolean register) throws SQLException {

        return alarmService.updateRegisterAlarm(register);
    }

    @ApiOperation(value = "Remove todos os alarmes", notes = "Remove os alarmes de uma central específica")
    @RequestMapping(value = "delete-by-central", method = RequestMethod.DELETE)
    public boolean deleteAlarmsByCentral(@RequestParam("idInput") Integer idInput){
        // Deletes alarms for the given input only; the result is returned as a bare boolean, not
        // wrapped in ResponseEntity.
        return alarmService.deleteAlarmsByInput(idInput);
    }
}
