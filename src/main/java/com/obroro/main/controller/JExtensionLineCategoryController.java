/*
 * Serves HTTP endpoints for extension line categories: a paged search on one column, a full
 * listing, and an update. Every endpoint delegates to JExtensionLineCategoryService. The
 * controller only normalises the search parameters, maps a rejected query to 400, and builds the
 * category entity from the update request.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JExtensionLineCategoryPrefixRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbExtensionLineCategory;
import com.obroro.main.service.JExtensionLineCategoryService;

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

@Api(tags="categoria-ramal", description="Controlador de categoria do ramal" )
@RestController
@RequestMapping("/phone-report-api/categoriaramal")
public class JExtensionLineCategoryController {

    /**
     * Service behind all three endpoints.
     */
    @Autowired
    private JExtensionLineCategoryService extLineCategoryService;

    @ApiOperation(value = "Busca lista de categorias de ramais",
            notes = "Retorna uma lista de categoria de ramais baseados no parâmetro de busca",
            produces = "application/json",
            response = JInfoDbExtensionLineCategory.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getExtensionLineCategoryList(
            @ApiParam(value = "Número de páginas") @RequestParam("pageNumber") int pageNumber,
            @ApiParam(value = "Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
            @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
            @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
            @ApiParam(value = "Valor a ser pesquisado") @RequestParam("value") String value) {

        // Without a search column, the search falls back to the extensionLine column with an empty
        // value and orders by id. For example, field "" with value "12" becomes field
        // "extensionLine", value "", orderById true, so the given value is dropped.
        boolean orderById = false;
        if (field == null || field.equals("")) {
            field = "extensionLine";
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
            // pageSize is passed before pageNumber, the reverse of the order of the request
            // parameters.
            return ResponseEntity.ok(extLineCategoryService.getListExtensionLineCategories(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            // An InvalidQueryException from the service becomes 400 with no body; other exceptions
            // are not caught here.
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna todas as categorias de ramal",
            produces = "application/json",
            response = JInfoDbExtensionLineCategory.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbExtensionLineCategory> getExtensionLineCategoryListAll() {
        // Returns the service's full list with no paging or filtering.
        return extLineCategoryService.getAll();
    }

    @ApiOperation(value = "Atualiza todas as categorias de ramal",
            consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateExtensionLineCategory(
            @ApiParam(value = "Dados do ramal para atualizar")
            @RequestBody JExtensionLineCategoryPrefixRequestDTO request
    ) throws Exception
    {
        // The entity is built from seven request values in constructor order: idCheckinCheckout,
        // idSite, idExtensionLine, categoryCkIn, categoryCkOut, tabSemiPrivilegedCkIn and
        // tabSemiPrivilegedCkOut. The response is the service's boolean, and exceptions reach the
        // caller.
        return extLineCategoryService.updateExtensionLineCategory( new JInfoDbExtensionLineCategory(request.getIdCheckinCheckout()
                                                                                                    ,request.getIdSite()
                                                                                                    ,request.getIdExtensionLine()
                                                                                                    ,request.getCategoryCkIn()
                                                                                                    ,request.getCategoryCkOut()
                                                                                                    ,request.getTabSemiPrivilegedCkIn()
                                                                                                    ,request.getTabSemiPrivilegedCkOut()) );
    }
}
