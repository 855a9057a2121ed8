/*
 * Exposes REST endpoints to search, list, delete and update calculated tickets, singly or in bulk,
 * and to start, stop and query their reprocessing. Data work goes to the ticket service.
 * Reprocessing state lives in the shared processing engine: its flags, date range, site id and
 * pool counters. The start, stop and status endpoints all answer through success(), which reads
 * the engine's pool status for the ticketS4 type and asks the service for the total count of
 * tickets to process in the given range. Some failures surface as HTTP statuses; others are
 * thrown, depending on the endpoint.
 */
package com.obroro.main.controller;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JCalculatedTicketsBulkUpdateDTO;
import com.obroro.main.dto.JCalculatedTicketsRequestDTO;
import com.obroro.main.dto.JProcessingControlResponseDTO;
import com.obroro.main.dto.JProcessingStatusDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCalculatedTickets;
import com.obroro.main.processing.JCalculatedTicketProcessingEngine;
import com.obroro.main.processing.JPoolStatus;
import com.obroro.main.service.JCalculatedTicketsService;
import com.obroro.main.utils.JDateTimeUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "bilhetes-calculados", description = "Controlador de bilhetes calculados")
@RestController
@RequestMapping("/phone-report-api/bilhetesCalculados")
public class JCalculatedTicketsController {

	/**
	 * Common prefix of the start, stop and status reprocessing endpoints, so all three share one
	 * base path.
	 */
	private static final String URL_REPROCESS = "/reprocess";

	/**
	 * Single injected engine whose flags and dates are read and changed by the reprocessing
	 * endpoints; its state is shared by every request.
	 */
	@Autowired
	private JCalculatedTicketProcessingEngine engine;

	@Autowired
	private JCalculatedTicketsService calculatedTicketService;

	@ApiOperation(value = "Busca bilhetes calculados", notes = "Retorna a lista de bilhetes calculados baseados na pesquisa", produces = "application/json", response = JInfoDbCalculatedTickets.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getCalculatedTicketsList(
			@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
			@ApiParam("Número de elementos em cada página")@RequestParam("pageSize") int pageSize,
			@ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão")@RequestParam("startsWith") boolean startsWith,
			@ApiParam("Coluna a ser considerada na pesquisa")@RequestParam("field") String field,
			@ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

		// When no field is given, the search falls back to extensionLine with an empty value and
		// sets orderById; this flag is true only in that case.
		boolean orderById = false;
		if (field == null || field.equals("")) {
			field = "extensionLine";
			value = "";
			orderById = true;
		}
		// A null value becomes an empty string, so SearchParameters never receives a null search
		// value.
		if (value == null)
			value = "";

		final SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
		// Only InvalidQueryException is turned into 400 with no body; any other exception from the
		// service propagates out of the method.
		try {
			return ResponseEntity.ok(
					calculatedTicketService.getListCalculatedTickets(searchParameters, pageSize, pageNumber));
		} catch (final InvalidQueryException e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}
	
	@ApiOperation(value = "Busca bilhetes calculados, permite filtrar por múltiplos parâmetros",
			notes = "Retorna uma página da lista de bilhetes, filtrados e ordenados por múltiplos parâmetros. "
					+ "Se ordenação não for informada, os bilhetes serão classificados por data em ordem decrescente. "
					+ "Se ordenação for informada e ela não contiver id do bilhete, será acrescentada a ordenação "
					+ "por data decrescente para 'desempatar' a classificação dos registros.",
					consumes = "application/json", produces = "application/json")
	@RequestMapping(value = "/search", method = RequestMethod.POST)
	public ResponseEntity<Pagination<JInfoDbCalculatedTickets>> getCalculatedTicketsPaginated(
			@ApiParam("Número da página") @RequestParam("pageNumber") int pageNumber,
			@ApiParam("Número de elementos na página")@RequestParam("pageSize") int pageSize,
			@ApiParam("Filtro para pesquisar os bilhetes") @RequestBody(required = false) JTicketsFilterDTO filter) {
		
		//Se não houver filtro, cria um vazio
		if(filter == null ) {
			// The body is optional, so a request with no filter still goes through the default
			// ordering below with an empty filter.
			filter = new JTicketsFilterDTO();
		}
		
		//Se não houver colunas de ordenação, cria uma lista vazia, para
		//que a ordenação padrão seja aplicada
		if(filter.getOrderByColumns() == null) {
			filter.setOrderByColumns(new ArrayList<>());
		}
		
		//Se não tiver ordenação por data ou id, cria uma ordenação decrescente
		//por data
		if(filter.getOrderByColumns()
				.stream()
				.noneMatch( col -> col.getCol() != null &&
				(col.getCol().equals("date") || col.getCol().equals("idTicket")))){
			// The date column is appended last, so it only breaks ties after the caller's own
			// columns. For example, an ordering on extensionLine alone becomes extensionLine then
			// date; an ordering that already names date or idTicket is left unchanged. Entries
			// with a null column name do not count as a match.
			filter.getOrderByColumns().add(new JOrderByCsvModel("date", 1));
		}
		
		// Unlike the GET search, every exception here, including invalid queries, becomes 500 with
		// no body.
		try {
			return ResponseEntity.ok(
					calculatedTicketService.getCalculatedTicketsPaginated(filter, pageSize, pageNumber));
		} catch (final Exception e) {
			return new ResponseEntity<Pagination<JInfoDbCalculatedTickets>>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	

	@ApiOperation(value = "Retorna todos os bilhetes calculados", response = JInfoDbCalculatedTickets.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbCalculatedTickets> getCalculatedTicketsListAll() {
		// Returns the full list with no paging and no error mapping, so exceptions from the
		// service propagate.
		return calculatedTicketService.getAll();
	}

	@ApiOperation(value = "Remove bilhete calculado")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteCalculatedTicket(@ApiParam("Id do bilhete calculado")  @RequestParam("idTicket")int idTicket) throws Exception {
		// Returns the service's Boolean as the body; exceptions are declared and not caught here.
		return calculatedTicketService.deleteCalculatedTicket(idTicket);
	}

	@ApiOperation(value = "Remove bilhetes calculados em massa", 
			notes = "Deve ser fornecida uma lista de bilhetes a serem excluídos ou um filtro para selecionar os"
					+ " bilhetes a serem excluídos. Se os dois forem fornecidos, será usada a lista de bilhetes",
			consumes = "application/json")
	@ApiResponses(
			@ApiResponse(code = 400, message = "Bad Request: Dados para exclusão não fornecidos ou inválidos"))
	@RequestMapping(value = "/bulk-delete", method = RequestMethod.POST)
	public ResponseEntity<Integer> deleteCalculatedTicketsInBulk(
			@ApiParam("Dados para exclusão em massa de bilhetes calculados")
			@RequestBody JTicketsBulkDeleteDTO bulkDeleteData) {
		// Rejects the request with 400 before calling the service when it gives neither ticket ids
		// nor a filter; the service decides which is used when both are present.
		if(bulkDeleteData.ticketIdsIsEmpty() && 
				bulkDeleteData.filterSearchIsEmpty())
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		
		try {
			// The service returns the number of deleted tickets. The IllegalArgumentException
			// catch must come before the generic one, or Java reports it as unreachable.
			Integer deletedTicketsQty = calculatedTicketService.deleteCalculatedTicketsInBulk(bulkDeleteData);
			return ResponseEntity.ok().body(deletedTicketsQty);
		} catch (IllegalArgumentException  e	) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		} catch (Exception e) {
			return new ResponseEntity<Integer>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
		
	}
	
	@ApiOperation(value = "Atualiza bilhete calculado", consumes = "application/json")
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateCalculatedTicket(@ApiParam("Dados para atualização de Bilhete Calculado")
			@RequestBody JCalculatedTicketsRequestDTO request) throws Exception {

		// A date or hour of 0 returns false without calling the service, so a missing timestamp
		// yields a normal 200 response with false rather than an error status. Timec is not
		// checked, so 0 there becomes a timestamp at the epoch.
		if (request.getDate() == 0 || request.getHour() == 0)
			return false;

		// Arguments are positional: their order must match the constructor's parameter order
		// exactly, or values land in the wrong columns. All three time fields pass through
		// longToTimestamp.
		JInfoDbCalculatedTickets calculatedTicket = new JInfoDbCalculatedTickets(request.getIdTicket(),
				request.getExtensionLine(), longToTimestamp(request.getDate()), longToTimestamp(request.getHour()),
				longToTimestamp(request.getTimec()), request.getRoute(), request.getLine(), request.getNrDisc(),
				request.getTransf(), request.getType(), request.getAtriB(), request.getArg(), request.getSite(),
				request.getCost(), request.getImpulse(), request.getStep(), request.getMethod(), request.getSegLig(),
				request.getLocal(), request.getOperator(), request.getNrWithoutOperator(), request.getTimeRing(),
				request.getDdd(), request.getTax(), request.getNrRealDialUp(), request.getSubscriber(),
				request.getSubscriberTags(), request.getOperatorRouter(), request.getIdSite(),
				request.getPreviousOperator(), request.getCurrentOperator(), request.getProtocol(),
				request.getVoipQuality(), request.getDelayCaused(), request.getSsrcTracker(), request.getUserName(),
				request.getUserEmail(), request.getServiceTime(), request.getWaitingTime(), request.getProcessingTime(),
				request.getExtensionExhibition(), request.getExtensionTags(), request.getStatus(),request.getAccountCode(), 
				request.getSerialNbr(),request.getSequence(), request.getInfo(), request.getfType(), request.getIdFlux(), 
				request.getSource(), request.getDestination(), request.getfTrunk(), request.getIdCarrier(), request.getIdIpHost());
		
		return calculatedTicketService.updateCalculatedTickets(calculatedTicket);
	}

	/**
	 * Treats the value as milliseconds since the epoch, as java.sql.Timestamp(long) does.
	 */
	private java.sql.Timestamp longToTimestamp(long timeValue) {
		return new Timestamp(timeValue);

	}
	
	@ApiOperation(value = "Atualiza bilhetes calculados em massa", 
			notes = "Devem ser fornecidos os campos e os bilhetes que serão atualizados. "
					+ "Campos com valor null permanecerão inalterados. Os bilhetes podem ser informados "
					+ "através de uma lista de ids ou de um filtro para selecioná-los. Se os dois forem fornecidos, será "
					+ "usada a lista de ids.",
			consumes = "application/json")
	@ApiResponses(
			@ApiResponse(code = 400, message = "Bad Request: Dados para atualização não fornecidos ou inválidos"))
	@RequestMapping(value = "/bulk-update", method = RequestMethod.POST)
	public ResponseEntity<Integer> updateCalculatedTicketsInBulk(
			@ApiParam("Dados para atualização em massa de bilhetes calculados")
			@RequestBody JCalculatedTicketsBulkUpdateDTO bulkUpdateData) {
		
		// Returns 400 when nothing selects the tickets (no ids and no filter) or when no values to
		// set are given.
		if((bulkUpdateData.ticketIdsIsEmpty() && bulkUpdateData.filterSearchIsEmpty()) ||
				bulkUpdateData.valuesIsEmpty())
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		
		//TYPE must be a valid enum value
		if(bulkUpdateData.getType() != null && ECallType.getByCode(bulkUpdateData.getType()) == null)
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		
		// The service returns the count of updated tickets. IllegalArgumentException maps to 400
		// and any other exception to 500, as in bulk delete.
		try {
			return ResponseEntity.ok().body(calculatedTicketService.upadateCalculatedTicketsInBulk(bulkUpdateData));
		} catch (IllegalArgumentException  e	) {
			return new ResponseEntity<Integer>(HttpStatus.BAD_REQUEST);
		} catch (Exception e) {
			return new ResponseEntity<Integer>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	@ApiOperation(value = "Inicia o reprocessamento de bilhetes", consumes = "application/json")
	@RequestMapping(value = URL_REPROCESS + "/start", method = RequestMethod.POST)

	public JProcessingControlResponseDTO startReprocess(@ApiParam("Data de Inicio")@RequestParam("startDate")  String startDate,
			@ApiParam("Data final")@RequestParam("finishDate") String finishDate,
			@ApiParam("Id do Ponto de Coleta")@RequestParam(value = "id_site", required = false)  Integer idSite) {
		// Both moments stay null when the engine is busy or either date is empty; those nulls then
		// reach beforeProcessing, engine.start and the total count.
		Timestamp startMoment = null;
		Timestamp finishMoment = null;

		// If a run is active or already flagged to start, the request changes nothing and only
		// reports the current status.
		if (engine.isProcessing() || engine.isStartCalculation()) {
			// Event already in process
		} else {
			// Both dates must be non-empty, in dd/MM/yyyy form. Midnight is appended to the start
			// and 23:59:59 to the finish, both at GMT+00:00, so the range covers whole days
			// inclusively.
			if (!"".equals(startDate) && !"".equals(finishDate)) {
				startMoment = JDateTimeUtils.convertStringToTimestampNoTimezone(startDate + " 00:00:00 GMT+00:00",
						"dd/MM/yyyy HH:mm:ss z");
				finishMoment = JDateTimeUtils.convertStringToTimestampNoTimezone(finishDate + " 23:59:59 GMT+00:00",
						"dd/MM/yyyy HH:mm:ss z");
			}
			
			// Even when the engine is idle, nothing starts unless the license status reports
			// unlocked; the response still carries the license status so the caller can see why.
			if(!engine.isProcessing() && engine.getLicenseStatus().isLicenseUnlocked()) {
				// The flag is set before the preparation and start calls, so another start request
				// arriving meanwhile takes the busy branch of the check above.
				engine.setStartCalculation(true);
	
				// Service preparation for the range and site runs before the engine starts; the
				// engine receives the same moments and site id.
				calculatedTicketService.beforeProcessing(startMoment, finishMoment, idSite);
				engine.start(startMoment, finishMoment, idSite, null);
			}
		}
		// The response echoes the requested range, so its total counts the tickets in that range
		// even when nothing was started.
		return success(startMoment, finishMoment, idSite);
	}

	@ApiOperation(value = "Para o reprocessamento de bilhetes", consumes = "application/json")
	@RequestMapping(value = URL_REPROCESS + "/stop", method = RequestMethod.POST)

	public JProcessingControlResponseDTO stopReprocess() {
		// The start flag is cleared before stopping, so the status built right after reports that
		// no start is pending.
		engine.setStartCalculation(false);
		engine.stop();
		// With no range, the total is counted with null start, finish and site id.
		return success(null, null, null);
	}

	@ApiOperation(value = "Retorna o status do processamento", consumes = "application/json")
	@RequestMapping(value = URL_REPROCESS + "/status", method = RequestMethod.POST)
	public JProcessingControlResponseDTO status() {
		Timestamp startMoment = null;
		Timestamp finishMoment = null;
		Integer idSite = null;

		// The range and site are reported only while the engine is processing; otherwise the total
		// is counted with nulls.
		if (engine.isProcessing()) {
			startMoment = engine.getStartDate();
			finishMoment = engine.getFinishDate();
			idSite = engine.getIdSite();
		}
		return success(startMoment, finishMoment, idSite);
	}

	/**
	 * Builds the status DTO from the ticketS4 pool counters (running, waiting, done, error), the
	 * engine's processing and start flags, the pool's error messages and the license status.
	 */
	private JProcessingControlResponseDTO success(Timestamp startDate, Timestamp finishDate, Integer idSite) {
		JPoolStatus status = engine.getStatus(ECentralTicketType.ticketS4);
		JProcessingControlResponseDTO dto = JProcessingControlResponseDTO.success(
				new JProcessingStatusDTO(engine.isProcessing(), status.getRunning(), status.getWaiting(), status.getDone(),
						status.getError(), engine.isStartCalculation()).withErrorMessages(status.getErrorMessages()),
				engine.getLicenseStatus());
		
		// The total is filled in after the DTO is built, through a separate service count for the
		// same range and site.
		dto.getStatus().setTotal(calculatedTicketService.countTotalToProcess(startDate, finishDate, idSite));
		return dto;
	}

}
