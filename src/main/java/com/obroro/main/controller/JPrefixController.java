/*
 * Serves prefix records over REST in three forms: a paged, filtered search, the full list, and a
 * list filtered by locality and state. The search endpoint normalizes its query parameters into a
 * SearchParameters object. It then passes that object with the page settings to JPrefixService,
 * which runs the query. An InvalidQueryException from the service becomes a bodiless 400.
 */
package com.obroro.main.controller;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.service.JPrefixService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "prefixo", description = "Controlador de prefixo")
@RestController
@RequestMapping("/phone-report-api/prefixo")
public class JPrefixController {

    @Autowired
    private JPrefixService prefixService;

    @ApiOperation(value = "Busca uma lista de prefixo", notes = "Retorna uma lista de prefixos baseados no parâmetro " +
            "de busca",
            produces = "application/json", response = JInfoDbPrefix.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getPrefixesList(@ApiParam(value = "Número de páginas") @RequestParam(value = "pageNumber") int pageNumber,
                                              @ApiParam(value = "Número de elementos em cada página") @RequestParam(value = "pageSize") int pageSize,
                                              @ApiParam(value = "Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam(value = "startsWith") boolean startsWith,
                                              @ApiParam(value = "Coluna a ser considerada na pesquisa") @RequestParam(value = "field") String field,
                                              @ApiParam(value = "Valor a ser pesquisado") @RequestParam(value = "value") String value) {

        // Id ordering is used only when the caller names no search column.
        boolean orderById = false;

        // With no field, any value is discarded. For example, field="" and value="11" become
        // field="prefix", value="", orderById=true. The search then lists prefixes ordered by id
        // instead of filtering.
        if (field == null || field.equals("")) {
            field = "prefix";
            value = "";
            orderById = true;
        }

        // This guard makes sure SearchParameters never receives a null value when a field was
        // given.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        try {
            // The service takes pageSize before pageNumber, which is the reverse of this method's
            // parameter order.
            return ResponseEntity.ok(prefixService.getListPrefixes(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            // The exception's message is not sent back. The client only sees the 400 status.
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna toda a lista de prefixos", produces = "application/json",
            response = JInfoDbPrefix.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbPrefix> getPrefixesListAll() {
        // This returns every prefix with no paging.
        return prefixService.getAll();
    }

    @ApiOperation(value = "Retorna uma lista de prefixos baseados na localidade", produces = "application/json",
            response = JInfoDbPrefix.class, responseContainer = "List")
    @RequestMapping(value = "/por-localidade", method = RequestMethod.GET)
    public List<JInfoDbPrefix> getPrefixesListByLocality(@ApiParam(value = "Id de Localidade") @RequestParam(value = "locality") String locality,
                                                         @RequestParam(value = "localityUf") String localityUf) {
        // Both the locality id and the state code are required request parameters and go to the
        // service unchanged.
        return prefixService.getAllByLocalityId(locality, localityUf);
    }


}
