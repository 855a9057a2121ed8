/*
 * Exposes tax records through a paged single-field search, a full listing and an update. The
 * search follows the same pattern as the stored-ticket search: it builds SearchParameters and maps
 * InvalidQueryException to 400. The listing and the update delegate directly to the tax service
 * and let any exception propagate.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JTaxRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbTax;
import com.obroro.main.service.JTaxService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="imposto", description="Controlador de impostos")
@RestController
@RequestMapping("/phone-report-api/imposto")
public class JTaxController {

	/**
	 * Injected by Spring. All three endpoints delegate to it.
	 */
	@Autowired
	private JTaxService taxService;

	@ApiOperation(value = "Busca lista de impostos", notes = "Retorna uma lista de todos os impostos baseados nos parâmetros de busca", produces="application/json", response=JInfoDbTax.class, responseContainer="List")
	@RequestMapping(value="/search", method=RequestMethod.GET)
	public ResponseEntity getTaxList(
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
		// Becomes true only when no search field is given, so the unfiltered listing is ordered by
		// id.
		boolean orderById = false;

		// An empty field lists every tax using column uf with an empty value. For example,
		// field="" and value="SP" become uf, "" and orderById true, so the given value is dropped.
		if (field==null || field.equals("")) {
			field = "uf";
			value = "";
			orderById = true;
		}
		// Keeps SearchParameters from receiving a null value.
		if (value==null) {
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
		
		// Only InvalidQueryException becomes 400. Other exceptions reach Spring's default error
		// handling.
		try {
			return ResponseEntity.ok(taxService.getListTaxes(searchParameters, pageSize, pageNumber));
		} catch (InvalidQueryException e) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Mapped to the controller's base path itself, returning every tax without paging.
	 */
	@ApiOperation(value="Retorna uma lista de todos os impostos", produces="application/json", response=JInfoDbTax.class, responseContainer="List")
	@RequestMapping(value="", method=RequestMethod.GET)
	public List<JInfoDbTax> getTaxListAll() {
		
		return taxService.getAll();
	}

	@ApiOperation(value="Atualiza uma imposto", produces="application/json")
	@RequestMapping(method=RequestMethod.PUT)
	public boolean updateTax(
			@ApiParam(value="Dados para atualização do imposto")
			@RequestBody JTaxRequestDTO request) throws Exception {

		// Builds the entity from id, uf and tax and returns the service's boolean as the body.
		// Exceptions propagate to Spring.
		return taxService.updateTax(new JInfoDbTax(request.getIdTax(), request.getUf(), request.getTax()));
	}

}
