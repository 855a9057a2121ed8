/*
 * Offers a read-only view of areas and degrees under /phone-report-api/areasedegrau: a paged,
 * filtered search and a full unfiltered list. The search handler builds SearchParameters the same
 * way the area and alarm controllers do and maps InvalidQueryException to 400.
 */
package com.obroro.main.controller;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbAreasAndDegree;
import com.obroro.main.service.JAreasAndDegreeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "area-degrau", description = "Controlador de áreas e degraus")
@RestController
@RequestMapping("/phone-report-api/areasedegrau")
public class JAreasAndDegreeController {

    @Autowired
    private JAreasAndDegreeService areasAndDegreeService;

    @ApiOperation(value = "Pesquisa lista de Áreas e Degraus", notes = "Retorna a lista de áreas e degraus baseados nos parâmetros de pesquisa",
                  produces = MediaType.APPLICATION_JSON_VALUE, response = JInfoDbAreasAndDegree.class)
    @RequestMapping(value="/search", method = RequestMethod.GET)
    public ResponseEntity getAreaList(
        @ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {
        
        // True only when the column is empty; the service then orders by id.
        boolean orderById = false;
        // No column means search "degree" with an empty pattern. For example, field="" and
        // value="5" becomes field="degree", value="", orderById=true.
        if (field == null || field.equals("")) {
            field = "degree";
            value = "";
            orderById = true;
        }
        // Gives the service an empty pattern instead of null.
        if (value == null)
            value = "";

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        // Only InvalidQueryException becomes 400; pageSize is passed before pageNumber.
        try {
            return ResponseEntity.ok(areasAndDegreeService.getListAreasAndDegree(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna toda lista de áreas", produces = MediaType.APPLICATION_JSON_VALUE, response = JInfoDbAreasAndDegree.class, responseContainer = "List")
    @RequestMapping(value="", method = RequestMethod.GET)
    public List<JInfoDbAreasAndDegree> getAreaListAll(){
        // Returns the whole list unpaged and never wrapped in ResponseEntity.
        return areasAndDegreeService.getAll();
    }
}
