/*
 * Provides create, read, update and delete operations for areas under /phone-report-api/area, plus
 * a paged search and a name check within a site. Request DTOs are turned into JInfoDbArea before
 * they reach JAreaService. The search and check-exists handlers turn failures into 400. Delete,
 * save and update declare throws Exception and let every failure leave the method.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JAreaRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbArea;
import com.obroro.main.service.JAreaService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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

@Api(tags = "area", description = "Controlador de Área")
@RestController
@RequestMapping("/phone-report-api/area")
public class JAreaController {

    @Autowired
    private JAreaService areaService;

    @ApiOperation(value = "Pesquisar Área", response = JInfoDbArea.class,
                  notes = "É usado para pesquisar Área utilizando as ferramentas de filtro disponiveis",
                  responseContainer = "List", httpMethod = "GET")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getAreaList(
        @ApiParam("Número de Paginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada Página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // Set only when no search column is supplied, so the service orders by id rather than by
        // the searched column.
        boolean orderById = false;
        // An empty column means list everything: the search uses column "area" with an empty
        // pattern. For example, field="" and value="north" becomes field="area", value="",
        // orderById=true, and "north" is ignored.
        if(field == null || field.equals("")){
            field = "area";
            value = "";
            orderById = true;
        }
        // Keeps the pattern non-null when a column is given without a value.
        if(value == null)
            value = "";

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        // Only InvalidQueryException is mapped to 400 with no body; other runtime failures pass
        // through.
        try {
            // The service takes pageSize before pageNumber, the reverse of the request parameter
            // order.
            return ResponseEntity.ok(areaService.getListAreas(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Obter lista de Áreas", response = JInfoDbArea.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbArea> getAreaListAll() {

        // Returns every area without paging or filtering.
        return areaService.getAll();
    }

    @ApiOperation(value = "Deletar Área")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteArea(@ApiParam("ID da área para exclusão") @RequestParam("idArea") int idArea) throws Exception {
        // Passes the service's Boolean back unchanged; exceptions from the service leave the
        // method.
        return areaService.deleteArea(idArea);
    }
    
    @ApiOperation(value = "Inserir Área", consumes = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbArea saveArea(@ApiParam("Dados para inserção de Área") @RequestBody JAreaRequestDTO request) throws Exception {


        // The id is passed as null, unlike updateArea, which copies request.getIdArea(); the
        // returned entity comes from the service, not from the request.
        JInfoDbArea result = areaService.saveArea(new JInfoDbArea(null, request.getArea(), request.getObs(), request.getIdSite()));
        return result;
    }

    @ApiOperation(value = "Atualizar Área", consumes = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateArea(@ApiParam("Dados para atualização de Área") @RequestBody JAreaRequestDTO request) throws Exception {
        // Copies all four fields from the DTO, including the id that selects the record to update.
        return areaService
            .updateArea(new JInfoDbArea(request.getIdArea(), request.getArea(), request.getObs(), request.getIdSite()));
    }

    @ApiOperation(value = "Verificar existência de uma Área", response = JInfoDbArea.class,
        responseContainer = "List", httpMethod = "GET")
    @RequestMapping(path = "/check-exists", method = RequestMethod.GET)
    public ResponseEntity checkExists(
        @ApiParam("Nome da Área") @RequestParam("areaName") String areaName,
        @ApiParam("ID do Site") @RequestParam("idSite") int idSite) {
        // Any exception from the duplicate check, whatever its type, becomes 400 with no body.
        try {
            return ResponseEntity.ok(areaService.checkExists(areaName, idSite));
        } catch (Exception e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }
}
