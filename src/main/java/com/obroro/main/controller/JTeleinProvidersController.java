/*
 * Exposes REST endpoints under /phone-report-api/teleinproviders that look up, list, page through
 * and update telein provider records, each handler delegating to the injected
 * JTeleinProvidersService. The search handler first normalises its query parameters into a
 * SearchParameters object, then calls the service and turns an InvalidQueryException into HTTP
 * 400. The update handler catches any exception and reports failure as false instead of an error
 * status. Apart from the injected service, no state is kept between requests.
 */
package com.obroro.main.controller;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbTeleinProviders;
import com.obroro.main.service.JTeleinProvidersService;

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

@Api(tags = {"operadoras-telein"}, description = "Controlador de operadoras telein")
@RestController
@RequestMapping(value = "/phone-report-api/teleinproviders")
public class JTeleinProvidersController {
    
    
    @Autowired
    private JTeleinProvidersService providerService;
    
    
    // Maps GET on the base path plus "/" with a required idProvider query parameter; the id is
    // passed to the service as an unconverted String, and any exception from the service
    // propagates out of the handler.
    @ApiOperation(value = "Retorna uma operadora telein pelo ID", response = JInfoDbTeleinProviders.class, responseContainer = "List", produces = "application/json")
    @RequestMapping(path = "/", method = RequestMethod.GET)
    public JInfoDbTeleinProviders getCarrierById(@ApiParam("Id da operadora de transporte") @RequestParam("idProvider") String idProvider) throws Exception {
        return providerService.getProviderByIdTelein(idProvider);
    }
    
    @ApiOperation(value = "Retorna todas as operadoras telein", response = JInfoDbTeleinProviders.class, responseContainer = "List", produces = "application/json")
    @RequestMapping(method = RequestMethod.GET, value = "/getall", produces = "application/json")
    public List<JInfoDbTeleinProviders> getAll() throws Exception {
        return providerService.getAllProviders();
    }
    
    @ApiOperation(value = "Busca as oepradoras telein", notes = "Retorna a lista de operadoras telein baseados na pesquisa", produces = "application/json" , response = JInfoDbTeleinProviders.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity searchProviders(
            @ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
            @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
            @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
            @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
            @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value
    ) {
        // Stays false unless no filter column is given, so the service is asked to sort purely by
        // id only in that case.
        boolean orderById = false;
        // A null or empty field falls back to the provider column with an empty value; for example
        // field="" and value="abc" become field="provider", value="" and orderById=true,
        // discarding the supplied value.
        if (field == null || field.equals("")) { //CASO NÃO INFORME NENHUM FILTRO, ORDENA SOMENTE POR ID
            field = "provider";
            value = "";
            orderById = true;
        }
        // Normalising to an empty string means SearchParameters never receives a null value.
        if (value == null) {
            value = "";
        }
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        try {
            // pageSize is passed before pageNumber, the reverse of the request parameter order,
            // and both primitive ints are boxed with Integer.valueOf.
            return ResponseEntity.ok(providerService.getListProviders(searchParameters, Integer.valueOf(pageSize), Integer.valueOf(pageNumber)));
        } catch (InvalidQueryException e) {
            // Only InvalidQueryException maps to 400 with no body; other runtime exceptions from
            // the service propagate.
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }
    
    @ApiOperation(value = "Atualiza as operadoras telein", notes = "Atualiza as informações das operadoras telein", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateTeleinProviders(@ApiParam("Dados para atualização de Operadoras telein") @RequestBody JInfoDbTeleinProviders teleinProvider) throws Exception {
        // Any exception is printed to stderr and reported as false, so the caller sees the same
        // result for a thrown failure as for a false returned by the service.
        try {
            return providerService.updateTeleinProvider(teleinProvider);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
}
