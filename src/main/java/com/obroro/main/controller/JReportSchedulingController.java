/*
 * Exposes create, update, list, paged search and delete for report schedules under
 * /phone-report-api/report-scheduling, each delegating to JReportSchedulingService. POST and PUT
 * both copy the fields of a JReportSchedulingDTO into a JInfoDbReportScheduling in the same
 * constructor order. POST passes a null id so the service creates a record, while PUT carries the
 * DTO's id. Search normalizes its query parameters into a SearchParameters before asking the
 * service for one page.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JReportSchedulingDTO;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbReportScheduling;
import com.obroro.main.service.JReportSchedulingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "agendamento-de-relatorios" }, description = "Controlador de agendamentos de relatórios")
@RestController
@RequestMapping("/phone-report-api/report-scheduling")
public class JReportSchedulingController {

	// The only collaborator; every endpoint here is a thin call into it.
	@Autowired
	private JReportSchedulingService schedulingService;
	
	@ApiOperation(value = "Busca agendamentos de relatórios", 
			notes = "Retorna uma lista de todos os agendamentos de relatórios",
			response = JReportSchedulingDTO.class, 
			responseContainer = "List", 
			produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.GET)
	public ResponseEntity<List<JReportSchedulingDTO>> getAll() {
		// Answers 200 with whatever the service returns. Nothing is caught here, so an exception
		// from getAll propagates out of the controller.
		return new ResponseEntity<>(schedulingService.getAll(), HttpStatus.OK);
	}

	@ApiOperation(value = "Salva o relatório agendado", 
			consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.POST)
	public ResponseEntity<?> saveReportSchedule(@RequestBody JReportSchedulingDTO request) throws Exception {				
		try {
			// A null id marks a new record for createSchedule. Any exception, from the DTO or from
			// the service, is logged and answered with 400 and no body, so the declared throws
			// clause is never used here.
			JInfoDbReportScheduling rs = new JInfoDbReportScheduling(
					null,
					request.getName(),
					request.getAuthor(),
					request.getType(),
					request.getPeriodicity(),
					request.getLastExecution(),
					request.getCreationDate(),
					request.getEmailTo(),
					request.getEmailSubject(),
					request.getEmailBody(),
					request.getRepData(),
					request.getNumberOfDaysBefore(),
					request.getStatus(),
					request.getHour(),
					request.getDay(),
					request.getOneTimeOnly(),
					request.getSent(),
					request.getFileName(),
					request.getSendNow(),
					request.getActive(),
					request.getIdTimezone());
			// The record returned by createSchedule, not the request, becomes the 200 body.
			JInfoDbReportScheduling schedule = schedulingService.createSchedule(rs);
			return ResponseEntity.ok(schedule);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
	}

	@ApiOperation(value = "Atualiza o relatório agendado", 
			consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateReportSchedule(@RequestBody JReportSchedulingDTO request) throws Exception {				
		// No try/catch here, unlike saveReportSchedule, so an exception from the DTO or the
		// service propagates instead of becoming 400. The constructor arguments must stay in the
		// same order as in saveReportSchedule, with the request's id in place of null.
		JInfoDbReportScheduling rs = new JInfoDbReportScheduling(
				request.getIdScheduling(),				
				request.getName(),
				request.getAuthor(),
				request.getType(),
				request.getPeriodicity(),
				request.getLastExecution(),
				request.getCreationDate(),
				request.getEmailTo(),
				request.getEmailSubject(),
				request.getEmailBody(),
				request.getRepData(),
				request.getNumberOfDaysBefore(),
				request.getStatus(),
				request.getHour(),
				request.getDay(),
				request.getOneTimeOnly(),
				request.getSent(),
				request.getFileName(),
				request.getSendNow(),
				request.getActive(),
				request.getIdTimezone());
		// The second argument is fixed to false for every update from this endpoint; the service's
		// boolean is returned as the raw response body.
		boolean result = schedulingService.updateSchedule(rs, false);
		return result;		
	}
	
	@ApiOperation(value = "Busca relatórios agendados", 
			notes = "Retorna uma lista de todos os relatórios de agendamento baseados na busca",
			response = JInfoDbReportScheduling.class, 
			responseContainer = "List", 
			produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity<Pagination<JInfoDbReportScheduling>> searchReportSchedulings(
    			@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
                @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
                @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) throws JHandlerException {		
        // An absent or empty field means no search column was chosen. The query then falls back to
        // the name column with an empty value and orderById set, discarding any value the caller
        // sent. Example: field "" and value "x" become name, "" and true.
        boolean orderById = false;
        if (field == null || field.equals("")) {
            field = "name";
            value = "";
            orderById = true;
        }
        // Keeps value non-null for SearchParameters when a field was given; field "name" with a
        // null value searches name with "".
        if(value == null) {
        	value = "";
        }
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        // The service takes pageSize before pageNumber, the reverse of the request parameter
        // order, so swapping them here would page wrongly without any error.
        return ResponseEntity.ok(
	        	schedulingService.searchReportReportSchedulings(searchParameters, 
	        			pageSize, 
	        			pageNumber));
    }
	
	@ApiOperation("Exclui um agendamento de relatório")    
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseEntity<Boolean> deleteReportScheduling(@PathVariable("id") Integer reportId) throws JHandlerException {	    	
    	// Responds 200 with the service's boolean, so a false result still comes with status 200
    	// and callers must read the body to learn the outcome.
    	return new ResponseEntity<Boolean>(
	        		schedulingService.deleteReportScheduling(reportId), HttpStatus.OK);
	 }
}
