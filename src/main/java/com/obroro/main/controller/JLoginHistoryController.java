/*
 * Exposes one paginated search over login history under /phone-report-api/login-history. The query
 * parameters are normalized into SearchParameters and passed with page size and page number to
 * JLoginHistoryService. The resulting page is returned with 200, or an empty 400 when the service
 * rejects the query.
 */
package com.obroro.main.controller;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLoginHistory;
import com.obroro.main.service.JLoginHistoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "histórico-login", description = "Controlador de histórico de login")
@RestController
@RequestMapping(value = "/phone-report-api/login-history")
public class JLoginHistoryController {

    @Autowired
    private JLoginHistoryService loginHistoryService;

    @ApiOperation(value = "Retorna uma busca no histórico baseado nos parametros",
            produces = MediaType.APPLICATION_JSON_VALUE,
            response = JInfoDbLoginHistory.class,
            responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getExceptionList(@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
                                           @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
                                           @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                                           @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                                           @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value

    ) {
        // An empty or missing field defaults to the user column with an empty value; unlike the
        // input and locality searches, no orderById flag is set and the three-argument
        // SearchParameters constructor is used.
        if (field == null || field.equals("")) {
            field = "user";
            value = "";
        }

        // A null value alongside a real field becomes an empty string, so SearchParameters never
        // receives null.
        if (value == null) {
            value = "";
        }
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value);
        try {
            // Only InvalidQueryException is mapped to 400 with no body; other exceptions from the
            // service propagate.
            return ResponseEntity.ok(loginHistoryService.getHistory(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }
}
