/*
 * Exposes REST endpoints for stored tickets that turn HTTP requests into calls on the stored
 * ticket service and map its results or exceptions to HTTP statuses. Searching comes in two forms.
 * GET builds SearchParameters from one field/value pair, falling back to nrDisk ordered by id when
 * no field is given. POST takes a filter body and makes sure a date or ticket-id sort is always
 * present to break ties. Single-ticket update and delete return the service's boolean and let
 * exceptions propagate, while the bulk endpoints first reject requests that select no tickets and
 * then return a count or a 400/500 status.
 */
package com.obroro.main.controller;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JStoredTicketRequestDTO;
import com.obroro.main.dto.JStoredTicketsBulkUpdateDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbStoredTicket;
import com.obroro.main.service.JStoredTicketService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="bilhete-armazenado", description="Controlador de bilhetes armazenados")
@RestController
@RequestMapping("/phone-report-api/bilhetearmazenado")
public class JStoredTicketController {

	/**
	 * Injected by Spring. Every endpoint delegates to this service, so the controller keeps no
	 * state of its own.
	 */
	@Autowired
	private JStoredTicketService storedTicketService;

	/**
	 * Single-field paged search. The service result is returned as the body unchanged.
	 */
	@ApiOperation(value = "Busca bilhetes armazenados", notes = "Retorna uma lista de todos os bilhetes armazenados baseados nos parâmetros de busca", produces="application/json", response=JInfoDbStoredTicket.class, responseContainer="List")
	@RequestMapping(value="/search", method=RequestMethod.GET)
	public ResponseEntity getStoredTicketsList(
			@ApiParam(value="Número de páginas")
			@RequestParam("pageNumber") int pageNumber,
			@ApiParam(value="Número de elementos em cada página")
			@RequestParam("pageSize") int pageSize,
			@ApiParam(value="Representa se a Pesquisa deve considerar os valores que começam com o padrão")
			@RequestParam("startsWith") boolean startsWith,
			@ApiParam(value="Coluna a ser considerada na pesquisa")
			@RequestParam("field") String field,
			@ApiParam(value="Valor a ser pesquisado")
			@RequestParam("value") String value) {
		// Becomes true only when no search field is supplied, so an unfiltered listing is ordered
		// by id rather than by the searched column.
		boolean orderById = false;

		// An empty field means no filtering. For example, field="" and value="abc" become nrDisk,
		// "" and orderById true, so the given value is discarded.
		if (field==null || field.equals("")) {
			field = "nrDisk";
			value = "";
			orderById = true;
		}
		// Keeps SearchParameters from ever receiving a null value.
		if (value==null) {
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
		
		// Only InvalidQueryException is mapped to 400. Any other exception from the service
		// propagates to Spring's default error handling.
		try {
			return ResponseEntity.ok(storedTicketService.getListStoredTickets(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Paged search driven by a filter body with multi-column ordering. Any failure is reported as
	 * 500.
	 */
	@ApiOperation(value = "Busca bilhetes armazenados, permite filtrar por múltiplos parâmetros",
			notes = "Retorna uma página da lista de bilhetes, filtrados e ordenados por múltiplos parâmetros. Se ordenação "
					+ "não for informada, os bilhetes serão classificados por data em ordem decrescente. Se ordenação for "
					+ "informada e ela não contiver id do bilhete, será acrescentada a ordenação por data decrescente para "
					+ "'desempatar' a classificação dos registros.",
			produces=MediaType.APPLICATION_JSON_VALUE, consumes=MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value="/search", method=RequestMethod.POST)
	public ResponseEntity<Pagination<JInfoDbStoredTicket>> getStoredTicketsPaginated(
			@ApiParam(value="Número da página")
			@RequestParam("pageNumber") int pageNumber,
			@ApiParam(value="Número de elementos na página")
			@RequestParam("pageSize") int pageSize,
			@ApiParam(value="Filtro para pesquisar os bilhetes")
			@RequestBody(required=false) JTicketsFilterDTO filter) {

		// The body is optional (required=false), so a missing filter is replaced by an empty one,
		// which lists tickets with only the default ordering.
		if (filter == null) {
			filter = new JTicketsFilterDTO();
		}
		// The column list must be non-null before the stream check and the add below.
		if (filter.getOrderByColumns() == null) {
			filter.setOrderByColumns(new ArrayList<>());
		}
		// A date column with order value 1 is appended only when no column is "date" or
		// "idTicket". For example, [route] becomes [route, date], [idTicket] is left as is, and an
		// empty list becomes [date]. Entries with a null col are ignored by the check.
		if (filter.getOrderByColumns().stream()
					.noneMatch(col -> col.getCol()!=null && 
							(col.getCol().equals("date") || col.getCol().equals("idTicket")))) {
			// Acrescenta ordenação por data para fazer uma classificação secundária para os registros que tiveram o mesmo
			// valor na classificação primária.
			filter.getOrderByColumns().add(new JOrderByCsvModel("date", 1));
		}

		// Every exception from the service becomes 500, unlike the GET search, which returns 400
		// for invalid queries.
		try {
			return ResponseEntity.ok(storedTicketService.getStoredTicketsPaginated(filter, pageSize, pageNumber));
		} catch (Exception e) {
			return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Deletes one ticket by id and returns the service's result as a JSON boolean. Exceptions
	 * propagate to Spring.
	 */
	@ApiOperation("Remove um bilhete armazenado")
	@RequestMapping(method=RequestMethod.DELETE)
	public Boolean deleteStoredTicket(
			@ApiParam("Id do bilhete")
			@RequestParam("idTicket") int idTicket) throws Exception {
		return storedTicketService.deleteStoredTicket(idTicket);
	}

	/**
	 * Replaces a stored ticket with the request's values, building the entity field by field.
	 */
	@ApiOperation(value="Atualiza um bilhete armazenado", consumes=MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method=RequestMethod.PUT)
	public boolean updateStoredTicket(
			@ApiParam("Dados para a atualização do bilhete armazenado")
			@RequestBody JStoredTicketRequestDTO request) throws Exception {

		// Date, hour and duration arrive as millisecond longs and are wrapped as Timestamps. For
		// example, a duration of 90000 becomes 00:01:30 after the epoch in UTC. The other fields
		// pass through in the constructor's parameter order, so adding a field means keeping both
		// argument lists aligned.
		return storedTicketService.updateStoredTicket(new JInfoDbStoredTicket(request.getIdTicket(),request.getExtensionLine(),longToTimestamp(request.getDate()),longToTimestamp(request.getHour()),longToTimestamp(request.getDuration()), request.getRoute(),request.getLine(),request.getNrDisk(),request.getTransf(),request.getType(),request.getAttribute(),request.getArgument(),request.getNrRealCalled(),request.getIdCentral(), request.getProtocol(), request.getVoipQuality(), request.getSsrcTracker(), request.getCausedDelay(),request.getUserName(), request.getUserEmail(), request.getServiceTime(), request.getWaitTime(), request.getProcessingSituation(), request.getStatus(), request.getAccountCode(), request.getSerialNbr(), request.getSequence(), request.getInfo(), request.getfType(), request.getIdFlux(), request.getSource(), request.getDestination(), request.getfTrunk(), request.getIdIpHost()));
	}

	/**
	 * Removes duplicated stored tickets as the service defines them and returns its boolean
	 * result.
	 */
	@ApiOperation("Exclui bilhetes armazenados duplicados")
	@RequestMapping(value="/excluirDuplicados", method=RequestMethod.DELETE)
	public Boolean deleteDuplicatedStoredTicket() throws Exception {
		return storedTicketService.deleteDuplicatedStoredTicket();
	}

	/**
	 * Interprets the value as milliseconds since the epoch, so 0 yields the epoch instant, never
	 * null.
	 */
	private Timestamp longToTimestamp(long timeValue) {
		return new Timestamp(timeValue);
	}

	/**
	 * Bulk update. The body is checked here before any service call, and the service's Integer
	 * result is returned on success.
	 */
	@ApiOperation(
			value="Atualiza bilhetes armazenados em massa",
			notes = "Devem ser fornecidos os campos e os bilhetes que serão atualizados. "
					+ "Campos com valor null permanecerão inalterados. Os bilhetes podem ser informados "
					+ "através de uma lista de ids ou de um filtro para selecioná-los. Se os dois forem fornecidos, "
					+ "será usada a lista de ids.",
			consumes=MediaType.APPLICATION_JSON_VALUE)
	@ApiResponses (
		@ApiResponse(code=400, message="Bad Request: Dados para atualização não fornecidos ou inválidos")
	)
	@RequestMapping(value="/bulk-update", method=RequestMethod.POST)
	public ResponseEntity<Integer> updateStoredTicketsInBulk(
			@ApiParam("Dados para atualização em massa de bilhetes armazendos")
			@RequestBody JStoredTicketsBulkUpdateDTO bulkUpdateData) {
		// Returns 400 when neither ticket ids nor a filter select any tickets, or when no values
		// to update are given.
		if ((bulkUpdateData.ticketIdsIsEmpty() && bulkUpdateData.filterSearchIsEmpty())
				|| bulkUpdateData.valuesIsEmpty()) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		}
		// A type, when present, must be a known ECallType code. getByCode returning null marks an
		// unknown code and yields 400.
		if (bulkUpdateData.getType() != null && ECallType.getByCode(bulkUpdateData.getType()) == null) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		}
		
		// IllegalArgumentException from the service is reported as 400, and any other failure as
		// 500.
		try {
			return ResponseEntity.ok().body(storedTicketService.upadateStoredTicketsInBulk(bulkUpdateData));
		} catch (IllegalArgumentException e) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		} catch (Exception e) {
			return new ResponseEntity<Integer>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Bulk delete by ticket id list or filter, returning the number of tickets deleted.
	 */
	@ApiOperation(
			value="Remove bilhetes armazenados em massa",
			notes = "Deve ser fornecida uma lista de bilhetes a serem excluídos ou um filtro para "
					+ "selecionar os bilhetes a serem excluídos. Se os dois forem fornecidos, "
					+ "será usada a lista de bilhetes",
			consumes=MediaType.APPLICATION_JSON_VALUE)
	@ApiResponses (
		@ApiResponse(code=400, message="Bad Request: Dados para exclusão não fornecidos ou inválidos")
	)
	@RequestMapping(value="/bulk-delete", method=RequestMethod.POST)
	public ResponseEntity<Integer> deleteStoredTicketsInBulk(
			@ApiParam("Dados para exclusão em massa de bilhetes armazenados")
			@RequestBody JTicketsBulkDeleteDTO bulkDeleteData) {

		// Unlike bulk update, no field values are needed here. Only some selection of tickets is
		// required.
		if ((bulkDeleteData.ticketIdsIsEmpty() && bulkDeleteData.filterSearchIsEmpty())) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		}
		
		// IllegalArgumentException from the service maps to 400 and other exceptions map to 500,
		// as in bulk update.
		try {
			Integer deletedTicketsQty = storedTicketService.deleteStoredTicketsInBulk(bulkDeleteData);
			return ResponseEntity.ok().body(deletedTicketsQty);
		} catch (IllegalArgumentException e) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		} catch (Exception e) {
			return new ResponseEntity<Integer>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
}
