/*
 * Exposes REST endpoints under /phone-report-api/ramal to list, search, create, update, delete and
 * import extension lines, each handing off to the injected JExtensionLineService. Search requests
 * are turned into a SearchParameters object before the service sees them, and an
 * InvalidQueryException from the service becomes a 400 response. Create and update both build a
 * JInfoDbExtensionLine from the request DTO: create passes a null id, while update passes the id
 * carried in the DTO. No other exception is caught here, so it reaches Spring unchanged.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JExtensionLineRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbExtensionLine;
import com.obroro.main.service.JExtensionLineService;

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

/**
 * Controlador de ramais
 * 
 */
@Api(tags = "ramal", description = "Controlador de ramais")
@RestController
@RequestMapping("/phone-report-api/ramal")
public class JExtensionLineController {

	/**
	 * Injected by Spring and used by every endpoint; the controller keeps no state of its own.
	 */
	@Autowired
	private JExtensionLineService extensionLineService;

	@ApiOperation(value = "Busca lista de ramais", notes = "Retorna uma lista de ramais baseados no parâmetro de busca", produces = "application/json", response = JInfoDbExtensionLine.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getExtensionLineList(@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
			@ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
			@ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
			@ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
			@ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

		// Stays false unless no column is named, in which case results are ordered by id instead.
		boolean orderById = false;

		// An empty column name falls back to the extensionLine column with an empty value and id
		// ordering. For example, field="" with value="123" is searched as extensionLine with "",
		// so the 123 is dropped.
		if ((field == null) || field.equals("")) {
			field = "extensionLine";
			value = "";
			orderById = true;
		}

		// Keeps a null value out of SearchParameters when a column was given.
		value = (value == null) ? "" : value;

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		try {
			return ResponseEntity
					.ok(extensionLineService.getListExtensionLines(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			// Only query errors map to 400, and the response has an empty body.
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Retorna uma lista de todos os ramais", produces = "application/json", response = JInfoDbExtensionLine.class, responseContainer = "List")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbExtensionLine> getExtensionLineAll() {
		return extensionLineService.getAll();
	}
	

	@ApiOperation(value = "Remove um ramal")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteExtensionLine(@ApiParam("Dados do Ramal para remorção") @RequestParam("idExtensionLine") int idExtensionLine) throws Exception {
		return extensionLineService.deleteExtensionLine(idExtensionLine);
	}
	
	@ApiOperation(value = "Insere um novo ramal", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbExtensionLine saveExtensionLine(@ApiParam("Dados do Ramal para inserção") @RequestBody JExtensionLineRequestDTO request) throws Exception {
		// The null id lets the service assign the identifier, and the response is the entity the
		// service returns.
		JInfoDbExtensionLine result = extensionLineService
				.saveExtensionLine(new JInfoDbExtensionLine(null, request.getExtensionLine(), request.getDescription(),
						request.getTags(), request.getEmail(), request.getIdSite()));
		return result;
	}
	
	@ApiOperation(value = "Atualiza um ramal", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateExtensionLine(@ApiParam("Dados do Ramal para atualização") @RequestBody JExtensionLineRequestDTO request) throws Exception {
		// Unlike insert, the id comes from the DTO and the response is only the service's boolean.
		return extensionLineService.updateExtensionLine(new JInfoDbExtensionLine(request.getIdExtensionLine(), request.getExtensionLine(), request.getDescription(),
						request.getTags(), request.getEmail(), request.getIdSite()));
	}

	@ApiOperation(value = "Importa um ramal", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(value="/import-lines",method = RequestMethod.POST)
	public Integer importExtensionLines() throws SQLException {
		// Takes no input and returns the service's Integer result as the body; a SQLException
		// propagates out of the controller.
		return extensionLineService.addExtensionLinesFromChargedTickets();
	}

}
