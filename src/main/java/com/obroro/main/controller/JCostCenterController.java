/*
 * REST endpoints under /phone-report-api/custos list, page, fetch, create, update, delete and
 * check whether cost centers exist, each passing straight through to JCostCenterService. Save and
 * update copy the request DTO field by field into a JInfoDbCostCenter. The paged search works like
 * the one in the other controllers: an empty column means searching "ccenter" for an empty value
 * ordered by id, and a query the service rejects becomes a bare 400.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JCostCenterRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCostCenter;
import com.obroro.main.service.JCostCenterService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"centro-de-custos"},description = "Controlador do centro de custos")
@RestController
@RequestMapping(path = "/phone-report-api/custos")
public class JCostCenterController {

	@Autowired
	private JCostCenterService costService;

	@ApiOperation(value = "Retorna todos os centros de custo", produces = "application/json", response = JInfoDbCostCenter.class, responseContainer = "List")
	@RequestMapping(value = "", method = RequestMethod.GET)
	public List<JInfoDbCostCenter> getCostCenterListAll() {
		return this.costService.getAll();
	}

	@ApiOperation(value = "Busca lista de centro de custos", notes = "Retorna uma lista de todos os centro de custos baseado nos parâmetros de busca", produces = "application/json", response = JInfoDbCostCenter.class, responseContainer = "List")
	@RequestMapping(value = "/search", method = RequestMethod.GET)
	public ResponseEntity getCostCenters(@ApiParam(value = "Número de páginas") @RequestParam("pageNumber") int pageNumber,
	                                     @ApiParam(value = "Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
	                                     @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
	                                     @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
	                                     @ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value) throws SQLException {
		// Given field "" and value "x", the value is dropped and the search becomes an empty
		// "ccenter" pattern ordered by id.
		boolean orderById = false;

		if(field == null || field.equals("")){
			field = "ccenter";
			value = "";
			orderById = true;
		}

		// A null value with a real column is turned into an empty pattern before SearchParameters
		// is built.
		if(value == null){
			value = "";
		}

		SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

		try{
			// Only InvalidQueryException is mapped, to a 400 with no body; a SQLException leaves
			// the method, as its signature declares.
			return ResponseEntity.ok(this.costService.getListCostCenters(searchParameters,pageSize,pageNumber));
		}catch(InvalidQueryException e){
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Retorna os centros de custos por ID", response = JInfoDbCostCenter.class, produces = "application/json")
	@RequestMapping(value = "{id}", method = RequestMethod.GET)
	public ResponseEntity<JInfoDbCostCenter> getById(@ApiParam(value = "Id do centro de custo") @PathVariable("id") Integer centerId) throws JHandlerException {
		// This method always answers 200 when getById returns; any error reaches the caller only
		// as an exception from the service.
		return new ResponseEntity<>(this.costService.getById(centerId), HttpStatus.OK);
	}

	@ApiOperation(value = "Insere um novo centro de custos", consumes = "application/json")
	@RequestMapping(method = RequestMethod.POST)
	public JInfoDbCostCenter saveCostCenter(@ApiParam(value = "Dados do Centro de Custo para inserção") @RequestBody JCostCenterRequestDTO request) throws Exception {

		// The request's idCcenter is passed through on insert, unlike countries, where the id is
		// forced to null.
		JInfoDbCostCenter result = this.costService.saveCostCenter(new JInfoDbCostCenter(
				request.getIdCcenter(),
				request.getCcenter(),
				request.getObservation(),
				request.getIdSite()));

		return result;
	}

	@ApiOperation(value = "Remove um centro de custos por ID")
	@RequestMapping(method = RequestMethod.DELETE)
	public Boolean deleteCostCenter(@ApiParam(value = "Id do centro de custo") @RequestParam("idCcenter") int idCcost) throws Exception {
		// The id is read from the "idCcenter" parameter, and the service's Boolean is returned as
		// the response body.
		return this.costService.deleteCostCenter(idCcost);
	}

	@ApiOperation(value = "Atualiza centro de custos", consumes = "application/json")
	@RequestMapping(method =  RequestMethod.PUT)
	public boolean updateCostCenter(@ApiParam(value = "Dados do Centro de Custo para Atualização") @RequestBody JCostCenterRequestDTO request) throws Exception {
		// Same field mapping as insert, with the request's idCcenter selecting the record to
		// change.
		return costService.updateCostCenter(new JInfoDbCostCenter(request.getIdCcenter(),request.getCcenter(),request.getObservation(),request.getIdSite()));
	}

	@ApiOperation(value = "Verifica existência de um centro de custos", produces = "application/json")
	@RequestMapping(path = "/check-exists", method = RequestMethod.GET)
	public ResponseEntity checkExists(@ApiParam(value = "Nome da central de custos") @RequestParam("ccenterName")String ccenterName,
	                                  @RequestParam("idSite")int idSite){
		// Any exception from the check, not only query errors, becomes a 400 with no body.
		try{
			return ResponseEntity.ok(this.costService.checkExists(ccenterName,idSite));
		}catch(Exception e){
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}
}
