/*
 * Provides search, create, update, delete and name-check endpoints for CSV report schedules, which
 * are stored as JInfoDbCsvScheduling and handled by JCsvSchedulingService. The request body for
 * create and update is the entity itself, with no DTO between them. Search results come back
 * wrapped in a Pagination. Search, save and the name check answer 400 on failure, while update and
 * delete let exceptions reach the framework.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCsvScheduling;
import com.obroro.main.service.JCsvSchedulingService;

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

@Api(tags = "report-sched", description="aaaa")
@RestController
@RequestMapping(value = "/phone-report-api/report-sched")
@SuppressWarnings({ "unchecked", "rawtypes" })
public class JCsvSchedulingController {

    // The service is injected by field and is package-visible.
    @Autowired
    JCsvSchedulingService service;

    @ApiOperation(value = "Bsuca a lista de centrais",
                    notes = "Retorna" +
                    "agendamentos baseado nos parâmetros de busca",
                    produces = "application/json",
                    response = JInfoDbCsvScheduling.class,
                    responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity<Pagination<JInfoDbCsvScheduling>> getScheduleList(
        @ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // With no field given, the search uses the name column with an empty value and orders by
        // id. A null value is also replaced by an empty string, so SearchParameters never gets
        // null.
        boolean orderById = false;

        if (field == null || field.equals("")) {
            field = "name";
            value = "";
            orderById = true;
        }
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById );

        try {
            // Arguments are passed as pageSize then pageNumber, and an InvalidQueryException from
            // the service becomes 400.
            return ResponseEntity.ok(service.getListSchedules(searchParameters,pageSize,pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Insere um novo agendamento", consumes = "application/json")
	@RequestMapping(method = RequestMethod.POST)
	public ResponseEntity<JInfoDbCsvScheduling> saveSchedule(@ApiParam("Dados da central para inserção") @RequestBody JInfoDbCsvScheduling request) throws Exception {

        // A null result from saveSchedule is read as a rejected schedule and returned as 400 with
        // no body. Otherwise the saved entity is returned with 200.
        JInfoDbCsvScheduling result = service.saveSchedule(request);
		if (result != null){
        	return ResponseEntity.ok(result);
		}else{
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Atualiza os dados da central", consumes = "application/json")
	@RequestMapping(method = RequestMethod.PUT)
	public Boolean updateCSchedule(@RequestBody JInfoDbCsvScheduling request) throws JHandlerException {
		// The Boolean from updateSchedule is returned directly, and a JHandlerException is left to
		// the framework's exception handling.
		return service.updateSchedule(request);
    }
    
    @ApiOperation(value = "Remove um"+"agendamento")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteCentral(@ApiParam("Id do agendamento") @RequestParam("idSchedule") int idSchedule) throws Exception {
		// idSchedule is a required primitive int, so a missing or non-numeric value fails
		// parameter binding before the service is called.
		return service.deleteSchedule(idSchedule);
	}

	@ApiOperation(value = "Verificar existência de um agendamento", responseContainer = "List", httpMethod = "GET")
	@RequestMapping(path = "/check-exists", method = RequestMethod.GET)
	public ResponseEntity<Boolean> checkExists(@ApiParam("Nome do agendamento") @RequestParam("name") String name,
	@RequestParam(value = "idSchedule", required = false) Integer idSchedule) {
		try {
			// idSchedule is optional and reaches the service as null when absent. Any exception
			// from the service becomes 400.
			return ResponseEntity.ok(service.checkNameExists(name, idSchedule));
		} catch (Exception e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}
   
}
