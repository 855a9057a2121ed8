/*
 * Serves REST endpoints under /phone-report-api/lucroramais to search, insert, update and delete
 * per-extension-line profit entries, all backed by JProfitExtensionLineService. Search parameters
 * are normalized as in the other search endpoints, with the column defaulting to ramal when none
 * is given. Insert is the only method that turns checked failures into HTTP statuses, by wrapping
 * them in JHandlerException. Update and delete let every exception propagate.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.dto.JExtensionLineProfitRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbProfitExtensionLine;
import com.obroro.main.service.JProfitExtensionLineService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador de lucro dos ramais
 * 
 */
@Api(tags = "lucro-ramais", description = "Controlador de lucro dos ramais")
@RestController
@RequestMapping("/phone-report-api/lucroramais")
public class JExtensionLineProfitController {

	/**
	 * Shared by all endpoints; the controller holds no other state.
	 */
	@Autowired
	private JProfitExtensionLineService extensionLineService;

	@ApiOperation(value = "Busca lucro de ramais", notes = "Retorna uma lista de lucro de ramais baseados nos parâmetros de busca", produces = "application/json", response = JInfoDbProfitExtensionLine.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getExtensionLineProfitList(@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
			@ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
			@ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
			@ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
			@ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

		boolean orderById = false;

		// With no column named, the search uses ramal with an empty value and id ordering, and any
		// value that was sent is dropped.
		if ((field == null) || field.equals("")) {
			field = "ramal";
			value = "";
			orderById = true;
		}

		// Keeps a null value out of SearchParameters.
		value = (value == null) ? "" : value;

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		try {
			return ResponseEntity
					.ok(extensionLineService.getListProfixExtensionLines(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			// A rejected query yields 400 with no body; other failures propagate.
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Insere um lucro de ramal", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbProfitExtensionLine saveExtensionLineProfit(@ApiParam("Dados do Lucro por Ramal para inserção") @RequestBody JExtensionLineProfitRequestDTO request) throws JHandlerException,Exception {
		
		try {
			 // The id is null so the service assigns it; extension line, profit and site come
			 // straight from the DTO.
			 return extensionLineService.saveProfitExtensionLine(new JInfoDbProfitExtensionLine(null, request.getExtensionLine(), request.getProfit(), request.getIdSite()));
	    }catch(SQLException ex) {
			// Database errors are reported as 500 and keep the original message.
			throw new JHandlerException(ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}catch(JSystemConditionalError er) {
			// A JSystemConditionalError from the service maps to 412 Precondition Failed and keeps
			// its message.
			throw new JHandlerException(er.getMessage(),HttpStatus.PRECONDITION_FAILED);
		}
		
	
	}
	
	@ApiOperation(value = "Atualiza um lucro de ramal", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateExtensionLine(@ApiParam("Dados do Lucro por Ramal para atualização") @RequestBody JExtensionLineProfitRequestDTO request) throws Exception {
		// Builds the entity with the DTO's idExtensionLineProfit so the service updates that
		// record, and returns its boolean.
		return extensionLineService.updateExtensionLineProfit(new JInfoDbProfitExtensionLine(request.getIdExtensionLineProfit(), request.getExtensionLine(), request.getProfit(), request.getIdSite()));
	}

	@ApiOperation(value = "Remove uma margem de lucro de ramal passando o id")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteExtensionLineProfit(@ApiParam("Id lucro por ramal") @RequestParam("idExtensionLineProfit") int extensionLineProfitId) throws Exception{
		// Removes by id and returns the service's Boolean; errors are not mapped to statuses.
		return extensionLineService.deleteExtensionLineProfit(extensionLineProfitId);
	}

}
