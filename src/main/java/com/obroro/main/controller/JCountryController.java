/*
 * REST endpoints under /phone-report-api/pais list, page, create, update and delete countries
 * through JCountryService. Records that carry an idObroro are fixed: delete and update first look
 * up the stored country and refuse when that id is set, using the warning constant as the message.
 * New countries are always inserted with their own id and idObroro both null, so this controller
 * never creates a locked record.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JCountryRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCountry;
import com.obroro.main.service.JCountryService;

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

@Api(tags = {"pais"},description = "Controlador de País")
@RestController
@RequestMapping(path = "/phone-report-api/pais")
public class JCountryController {

	// Shared message for refusing any change to a record that has an idObroro.
	private static final String LEUCONTRON_REGISTRY_WARNING = "Registro configurado pela Exemplo Telecom não pode ser alterado.";

	@Autowired
	private JCountryService countryService;

	@ApiOperation(value = "Pesquisar País", response = JInfoDbCountry.class, notes = "É usado para pesquisar País utilizando as ferramentas de filtro disponiveis", responseContainer = "List", httpMethod = "GET", produces = "application/json")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getCountryList(@ApiParam(value = "Número de Paginas") @RequestParam("pageNumber") int pageNumber,
	                                     @ApiParam(value = "Número de elementos em cada Página") @RequestParam("pageSize") int pageSize,
	                                     @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
	                                     @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
	                                     @ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value) {

		// Given field "" and value "x", the search becomes an empty "country" pattern ordered by
		// id; a null value with a real column becomes "".
		boolean orderById = false;

		if(field == null || field.equals("")){
			field = "country";
			value = "";
			orderById = true;
		}

		if(value == null){
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);


		try{
			// Only InvalidQueryException is mapped, to a bare 400 with no body.
			return ResponseEntity.ok(this.countryService.getListCountries(searchParameters,pageSize,pageNumber));
		} catch (InvalidQueryException e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Obter lista de Países", response = JInfoDbCountry.class, responseContainer = "List", produces = "application/json")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbCountry> getCountryAll() {
		return this.countryService.getAll();
	}


	@ApiOperation(value = "Deletar País", produces = "application/json")
	@RequestMapping(method =  RequestMethod.DELETE)
	public Boolean deleteCountry(@ApiParam(value = "ID do país para exclusão") @RequestParam("idCountry") int idCountry) throws Exception {
		// The stored record is fetched first, so the lock check uses the idObroro held in the
		// database and not anything the client sent.
		JInfoDbCountry countryToDelete = this.countryService.getOne(idCountry);
		
		// A locked country is refused with a 400 JHandlerException, and the delete runs only when
		// no idObroro is set.
		if (countryToDelete.getIdObroro() != null)
			throw new JHandlerException(LEUCONTRON_REGISTRY_WARNING, HttpStatus.BAD_REQUEST);
		else
			return this.countryService.deleteCountry(idCountry);                              
	}

	@ApiOperation(value = "Inserir País", consumes = "application/json")
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbCountry saveCountry(@ApiParam(value = "Dados para inserção de País") @RequestBody JCountryRequestDTO request) throws Exception {

		// The id and idObroro are both null here, so a client cannot create a locked record
		// through this endpoint.
		JInfoDbCountry result = this.countryService.saveCountry(new JInfoDbCountry(
				null,
				request.getCountry(),
				request.getInitials(),
				request.getCountryCode(),
				null));

		return result;
	}

	@ApiOperation(value = "Atualizar País", consumes = "application/json")
	@RequestMapping(method =  RequestMethod.PUT)
	public boolean updateCountry(@ApiParam(value = "Dados para atualização de País") @RequestBody JCountryRequestDTO request) throws Exception {
		
		JInfoDbCountry countryToUpdate = this.countryService.getOne(request.getIdCountry());

		// Either an idObroro in the request or one on the stored row blocks the update, while a
		// missing stored row alone does not. The refusal is a plain Exception, so no HTTP status
		// is set here.
		if (request.getIdObroro() != null || (countryToUpdate != null && countryToUpdate.getIdObroro() != null)) {
			throw new Exception(LEUCONTRON_REGISTRY_WARNING);
		}
		// The request's idObroro is passed on, but at this point it is always null, because a
		// non-null one was rejected above.
		return this.countryService.updateCountry(new JInfoDbCountry(
					request.getIdCountry(), 
					request.getCountry(),
					request.getInitials(),
					request.getCountryCode(),
					request.getIdObroro()));
	}

	@ApiOperation(value = "Verificar existência de um País", response = JInfoDbCountry.class, responseContainer = "List", httpMethod = "GET", produces = "application/json")
	@RequestMapping(path = "/lista", method = RequestMethod.GET)
	public ResponseEntity getAllCountries(){
		// Any failure is printed to standard error and answered with an empty 400.
		try{
			List<JInfoDbCountry> result = this.countryService.getAllCountries();
			return ResponseEntity.ok(result);
		}catch(Exception e){
			e.printStackTrace();
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}
}
