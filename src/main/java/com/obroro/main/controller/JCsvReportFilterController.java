/*
 * Exposes create, update, delete, search and name-check endpoints for saved report filters, each
 * passing the request straight to JCsvReportFilterService. Save returns the stored entity
 * converted back to a DTO, while update and delete return the service's boolean. Search builds
 * SearchParameters from query values and turns InvalidQueryException into 400. The existence check
 * turns any exception into 400.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbReportFilter;
import com.obroro.main.service.JCsvReportFilterService;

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

@Api(tags = "filter", description="Controlador de Filtro")
@RestController
@RequestMapping(value = "/phone-report-api/filter")
@SuppressWarnings({"unchecked", "rawtypes"})
public class JCsvReportFilterController {

    @Autowired
    private JCsvReportFilterService filterService;

    /*
     *    CRUD
     */

    @ApiOperation(value = "Adicionar Filtro", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JCsvReportFilterDTO saveFilter(@ApiParam("Dados para inserção de Filtro") @RequestBody JCsvReportFilterDTO request) throws Exception {
        // The entity returned by saveFilter is passed straight to convertJInfoDbFiltertoDto, so
        // the client receives the stored filter in DTO form.
        return filterService.convertJInfoDbFiltertoDto(filterService.saveFilter(request));
    }

    @ApiOperation(value = "Atualizar Filtro", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateFilter(@ApiParam("Dados para atualizar o Filtro") @RequestBody JCsvReportFilterDTO request) throws Exception {
        // Returns the service's boolean as the response body; any exception is thrown on to
        // Spring.
        return filterService.updateFilter(request);
    }

    @ApiOperation(value = "Deletar Filtro")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteArea(@ApiParam("ID do filtro para exclusão") @RequestParam("idFiltro") Integer idFiltro) throws Exception {
        // Deletes the filter with the given idFiltro and returns the service's Boolean as the
        // body.
        return filterService.deleteFilter(idFiltro);
    }

    @ApiOperation(
        value = "Pesquisar Filtro",
        notes = "É usado para pesquisar Filtro utilizando as ferramentas de filtro disponiveis",
        responseContainer = "List",
        httpMethod = "GET"
    )
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getFilterList(
        @ApiParam("Número de Paginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada Página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // With no field given, the search falls back to filterName, clears any supplied value and
        // sets orderById.
        boolean orderById = false;

        if (field == null || field.equals("")) {
            field = "filterName";
            value = "";
            orderById = true;
        }

        // After these two checks neither field nor value is null when SearchParameters is built.
        if (value == null) {
            value = "";
        }
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById );

        try {
            // pageSize is passed before pageNumber, the reverse of the request parameter order. An
            // InvalidQueryException from the service becomes 400 with no body.
            return ResponseEntity.ok(filterService.getListFilters(searchParameters,pageSize,pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Verificar existência de um Filtro", response = JInfoDbReportFilter.class,responseContainer = "List" ,httpMethod = "GET")
    @RequestMapping(path = "/checkFilter-exists", method = RequestMethod.GET)
    public ResponseEntity checkExists(@ApiParam("Nome do Filtro") @RequestParam("filterName") String filterName, @RequestParam(value = "filterId", required = false) Integer filterId){
        try {
            // filterId is optional and reaches the service as null when absent. Any exception
            // here, not only InvalidQueryException, maps to 400.
            return ResponseEntity.ok(filterService.checkFilterExists(filterName, filterId));
        } catch (Exception e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

}
