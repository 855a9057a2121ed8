/*
 * Serves HTTP endpoints for tickets held in exception, and controls the engine that reprocesses
 * them. The search, listing, delete and update endpoints normalise or check their input, delegate
 * to JExceptionService, and map service exceptions to status codes. The reprocess endpoints share
 * state held by JExceptionProcessingEngine: a processing flag, a pending-start flag, the active
 * date range and central, and the license status. Start checks both flags before it calls
 * beforeProcessing and then engine.start. Start, stop and status all answer through success(),
 * which combines the engine's pool counters with a total that the service counts for a date range
 * and central.
 */
package com.obroro.main.controller;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JExceptionBulkUpdateDTO;
import com.obroro.main.dto.JExceptionRequestDTO;
import com.obroro.main.dto.JProcessingControlResponseDTO;
import com.obroro.main.dto.JProcessingStatusDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbException;
import com.obroro.main.processing.JExceptionProcessingEngine;
import com.obroro.main.processing.JPoolStatus;
import com.obroro.main.service.JExceptionService;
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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "excecao", description = "Controlador de exceção")
@RestController
@RequestMapping("/phone-report-api/excecao")
public class JExceptionController
{
    private static final String URL_REPROCESS = "/reprocess";

    /**
     * Shared reprocessing engine; its flags and active range drive start, stop and status.
     */
    @Autowired
    private JExceptionProcessingEngine engine;

    /**
     * Service behind searching, counting, deleting, updating and preparing reprocessing.
     */
    @Autowired
    private JExceptionService exceptionService;

    @ApiOperation(value = "Retorna uma lista de exceções",
            produces = "application/json",
            response = JInfoDbException.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getExceptionList(@ApiParam(value = "Número de páginas") @RequestParam("pageNumber") int pageNumber,
                                         @ApiParam(value = "Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
                                         @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                                         @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                                         @ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value) {

        // Without a search column, the search falls back to the exception column with an empty
        // value and orders by id. For example, field "" with value "abc" becomes field
        // "exception", value "", orderById true, so the given value is dropped.
        boolean orderById = false;
        if (field == null || field.equals("")) {
            field = "exception";
            value = "";
            orderById = true;
        }

        // A null value next to a real column becomes "", so SearchParameters always receives a
        // non-null value.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        try {
            return ResponseEntity.ok(exceptionService.getListExceptions(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            // An InvalidQueryException from the service becomes 400 with no body.
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Busca bilhetes em exceção, permite filtrar por múltiplos parâmetros",
            notes = "Retorna uma página da lista de bilhetes, filtrados e ordenados por múltiplos parâmetros." +
                    " Se ordenação não for informada, os bilhetes serão classificados por data em ordem decrescente." +
                    " Se ordenação for informada e ela não contiver id do bilhete, será acrescentada a ordenação por" +
                    " data decrescente para 'desempatar' a classificação dos registros.",
            consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(value = "/search", method = RequestMethod.POST)
    public ResponseEntity<Pagination<JInfoDbException>> getExceptionTicketsPaginated(
            @ApiParam(value = "Número da página") @RequestParam("pageNumber") int pageNumber,
            @ApiParam(value = "Número de elementos na página") @RequestParam("pageSize") int pageSize,
            @ApiParam(value = "Filtro para pesquisar os bilhetes") @RequestBody(required = false) JTicketsFilterDTO filter) {

        // The body is optional; a missing body behaves like an empty filter.
        if (filter == null) {
            filter = new JTicketsFilterDTO();
        }

        if (filter.getOrderByColumns() == null) {
            filter.setOrderByColumns(new ArrayList<>());
        }

        // A date ordering is appended only when no listed column is "date" or "id". A caller that
        // orders only by another column gets "date" added after it, and a list that already names
        // either column is left unchanged. Entries with a null column name do not count in this
        // check.
        if (filter.getOrderByColumns().stream()
                .noneMatch(col -> col.getCol() != null && (col.getCol().equals("date") || col.getCol().equals("id")))) {
            filter.getOrderByColumns().add(new JOrderByCsvModel("date", 1));
        }

        try {
            return ResponseEntity.ok(exceptionService.getExceptionTicketsPaginated(filter, pageSize, pageNumber));
        } catch (Exception e) {
            // Any failure from the service, of any type, becomes 500 with no body.
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    @ApiOperation(value = "Retorna todas as exceções",
            produces = "application/json",
            response = JInfoDbException.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbException> getExceptionListAll() {
        return exceptionService.getAll();
    }

    @ApiOperation("Remove uma exceção")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteException(
            @ApiParam(value = "Id da exceção")
            @RequestParam("idException") int idException)
            throws Exception
    {
        // Returns the service's boolean for the id; exceptions from the service reach the caller.
        return exceptionService.deleteException( idException );
    }

    @ApiOperation(value = "Remove bilhetes em exceção em massa",
            notes = "Deve ser fornecida uma lista de bilhetes a serem excluídos" +
                    " ou um filtro para selecionar os bilhetes a serem excluídos." +
                    " Se os dois forem fornecidos, será usada a lista de bilhetes",
            consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiResponses(@ApiResponse(code = 400, message = "Bad Request: Dados para exclusão não fornecidos ou inválidos"))
    @RequestMapping(value = "/bulk-delete", method = RequestMethod.POST)
    public ResponseEntity<Integer> deleteExceptionTicketsInBulk(
            @ApiParam(value = "Dados para exclusão em massa de bilhetes em exceção")
            @RequestBody JTicketsBulkDeleteDTO bulkDeleteData) {

        // At least one of the id list or the filter must be present; the service chooses between
        // them when both are given.
        if (bulkDeleteData.ticketIdsIsEmpty() && bulkDeleteData.filterSearchIsEmpty()) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }

        try {
            // The response body is the number of tickets the service reports as deleted.
            Integer deletedTicketsQty = exceptionService.deleteExceptionTicketsInBulk(bulkDeleteData);
            return ResponseEntity.ok().body(deletedTicketsQty);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the service counts as bad input (400); any other
            // exception gives 500.
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    @ApiOperation(value = "Atualiza uma exceção",
            consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateException(
            @ApiParam(value = "Dados da exceção para atualizar")
            @RequestBody JExceptionRequestDTO request)
            throws Exception
    {
        // The entity is built from every field of the request in constructor order. date, hour and
        // callTime pass through longToTimestamp, and the result is the service's boolean.
        return exceptionService.updateException( new JInfoDbException(request.getId()
                ,request.getException()
                ,request.getExtensionLine()
                ,longToTimestamp(request.getDate())
                ,longToTimestamp(request.getHour())
                ,longToTimestamp(request.getCallTime())
                ,request.getRoute()
                ,request.getLine()
                ,request.getDialedNumber()
                ,request.getTransf()
                ,request.getType()
                ,request.getAttribute()
                ,request.getArg()
                ,request.getRealDialedNumber()
                ,request.getIdCentral()
                ,request.getProtocol()
                ,request.getVoipQuality()
                ,request.getSsrcTracker()
                ,request.getDelay()
                ,request.getUserName()
                ,request.getUserEmail()
                ,request.getAttendanceTime()
                ,request.getWaitTime()
                ,request.getStatus()
                ,request.getAccountCode()
                ,request.getSerialNbr()
                ,request.getSequence()
                ,request.getInfo()
                ,request.getfType()
                ,request.getIdFlux()
                ,request.getSource()
                ,request.getDestination()
                ,request.getfTrunk()
                ,request.getIdIpHost()) );
    }

    @ApiOperation(value = "Atualiza bilhetes em exceção em massa",
            notes = "Devem ser fornecidos os campos e os bilhetes que serão atualizados." +
                    " Campos com valor null permanecerão inalterados." +
                    " Os bilhetes podem ser informados através de uma lista de ids ou de um filtro para selecioná-los." +
                    " Se os dois forem fornecidos, será usada a lista de ids.",
            consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiResponses(@ApiResponse(code = 400, message = "Bad Request: Dados para atualização não fornecidos ou inválidos"))
    @RequestMapping(value = "/bulk-update", method = RequestMethod.POST)
    public ResponseEntity<Integer> updateExceptionInBulk(
            @ApiParam(value = "Dados para atualização em massa de bilhetes em exceção")
            @RequestBody JExceptionBulkUpdateDTO bulkUpdateData) {

        // Rejects the request when it has neither an id list nor a filter, or when it gives no
        // values to write.
        if ((bulkUpdateData.ticketIdsIsEmpty() && bulkUpdateData.filterSearchIsEmpty()) ||
                bulkUpdateData.valuesIsEmpty()) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }

        // The type is optional, but a given code must be one that ECallType.getByCode recognises;
        // an unknown code gives 400 before the service is called.
        if (bulkUpdateData.getType() != null && ECallType.getByCode(bulkUpdateData.getType()) == null) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }

        try {
            // The body is the count that the service returns for the update.
            return ResponseEntity.ok().body(exceptionService.upadateExceptionInBulk(bulkUpdateData));
        } catch (IllegalArgumentException e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    @ApiOperation(value = "Inicia o reprocessamento de tickets em exceção",
            consumes = "application/json")
    @RequestMapping(value = "/reprocess/start", method = RequestMethod.POST)
    public JProcessingControlResponseDTO startReprocess(
            @ApiParam(value = "Data de Inicio") @RequestParam("startDate") String startDate,
            @ApiParam(value = "Data final") @RequestParam("finishDate") String finishDate,
            @ApiParam(value = "Id da central") @RequestParam(value = "id_central", required = false) Integer idCentral)
    {
        Timestamp startMoment = null;
        Timestamp finishMoment = null;

        // If the engine is already processing or a start is pending, nothing is started and only
        // the status is returned; the range is still null here, so the total in that response is
        // counted without dates.
        if ( engine.isProcessing() || engine.isStartCalculation() ) {
            return success( startMoment, finishMoment, idCentral );
        }

        // A range is used only when both dates are non-empty; otherwise both moments stay null and
        // the run starts without dates. Each dd/MM/yyyy value gains a time and zone suffix,
        // 00:00:00 for the start and 23:59:59 for the finish, so the range runs from the first
        // second of the start day to the last second of the finish day.
        if (!"".equals(startDate) && !"".equals(finishDate)) {
            startMoment = JDateTimeUtils.convertStringToTimestampNoTimezone(startDate + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
            finishMoment = JDateTimeUtils.convertStringToTimestampNoTimezone(finishDate + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
        }

        // The run starts only while the license is unlocked; otherwise the response reports status
        // and license, and nothing starts.
        if ( !engine.isProcessing() && engine.getLicenseStatus().isLicenseUnlocked()) {
            // The pending flag is set before preparation and engine start, so start requests that
            // reach the guard above in that window return without starting again.
            engine.setStartCalculation( true );
            // Preparation uses the same range and central as the engine start that follows it.
            exceptionService.beforeProcessing( startMoment, finishMoment, idCentral );
            engine.start( startMoment, finishMoment, null, idCentral );
        }

        return success( startMoment, finishMoment, idCentral );
    }

    @ApiOperation(value = "Para o reprocessamento de tickets em exceção",
            consumes = "application/json")
    @RequestMapping(value = "/reprocess/stop", method = RequestMethod.POST)
    public JProcessingControlResponseDTO stopReprocess() {
        // Stopping clears the pending flag as well, so that flag no longer holds back a later
        // start request.
        engine.setStartCalculation( false );
        engine.stop();

        // The stop response counts the total with no range and no central.
        return success( null, null, null);
    }

    @ApiOperation(value = "Retorna o status do processamento",
            consumes = "application/json")
    @RequestMapping(value = "/reprocess/status", method = RequestMethod.POST)
    public JProcessingControlResponseDTO status()
    {
        Timestamp startMoment = null;
        Timestamp finishMoment = null;
        Integer idCentral = null;

        // The range and central come from the engine only while it is processing; otherwise all
        // three stay null when the total is counted.
        if ( engine.isProcessing() ) {
            startMoment = engine.getStartDate();
            finishMoment = engine.getFinishDate();
            idCentral = engine.getIdCentral();
        }

        return success( startMoment, finishMoment, idCentral );
    }

    /**
     * Builds the response from the engine's pool counters for ECentralTicketType.ticketS4
     * (running, waiting, done, error and their error messages), the processing and pending flags,
     * and the license status. The total is then counted for the given range and central.
     */
    private JProcessingControlResponseDTO success(Timestamp startDate, Timestamp finishDate, Integer idCentral)
    {
        JPoolStatus status = engine.getStatus( ECentralTicketType.ticketS4 );
        JProcessingControlResponseDTO dto = JProcessingControlResponseDTO.success( new JProcessingStatusDTO( engine.isProcessing()
                ,status.getRunning()
                ,status.getWaiting()
                ,status.getDone()
                ,status.getError()
                , engine.isStartCalculation() ).withErrorMessages( status.getErrorMessages() )
                , engine.getLicenseStatus() );

        // The total is set after the DTO is built, because the status constructor takes only the
        // counters and flags.
        dto.getStatus().setTotal( exceptionService.countTotalException( startDate
                , finishDate
                , idCentral ) );

        return dto;
    }

    /**
     * Treats the value as milliseconds since the epoch, as the java.sql.Timestamp constructor
     * does.
     */
    private Timestamp longToTimestamp(long timeValue)
    {
        return new Timestamp(timeValue);
    }
}
