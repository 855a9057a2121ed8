/*
 * Exposes HTTP endpoints under /phone-report-api/numeroservico for searching, creating, updating
 * and deleting service numbers, and for listing the carriers linked to one. Each service number is
 * stored through JServiceNumberService, while its carrier links are handled by
 * JServiceNumberCarrierService. The write endpoints therefore coordinate both: links are written
 * after a create, replaced before an update and removed before a delete. Search normalises its
 * parameters into SearchParameters and maps InvalidQueryException to a 400 response.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JServiceNumberRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.service.JServiceNumberCarrierService;
import com.obroro.main.service.JServiceNumberService;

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

@Api(tags = {"numero-servico"}, description = "Controlador de número de serviço")
@RestController
@RequestMapping("/phone-report-api/numeroservico")
public class JServiceNumberController {


    @Autowired
    private JServiceNumberService serviceNumberService;

    @Autowired
    private JServiceNumberCarrierService serviceNumberCarrierService;

    @ApiOperation(value = "Busca números de serviço",  notes = "Retorna a lista de números de serviço baseados nos parâmetros de busca", produces = "application/json", response = JInfoDbServiceNumber.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getServiceNumbersList(@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
                                                @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
                                                @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                                                @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                                                @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // True only when no column is supplied, which gives an unfiltered page ordered by id.
        boolean orderById = false;

        // An empty field switches the search to the identity column with an empty value. For
        // field="" and value="123", the service receives field "identity", value "" and orderById
        // true.
        if (field == null || field.equals("")) {
            field = "identity";
            value = "";
            orderById = true;
        }

        // A null value with a given field becomes the empty string before it reaches the service.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        try {
            Pagination<JInfoDbServiceNumber> listServiceNumbers = serviceNumberService.getListServiceNumbers(searchParameters, pageSize, pageNumber);
            return ResponseEntity.ok(listServiceNumbers);
        } catch (InvalidQueryException e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }

    }

    @ApiOperation(value = "Retorna uma lista de números de serviço da transportadora", produces = "application/json", response = JInfoDbCarrier.class, responseContainer = "List")
    @RequestMapping(value = "/operators", method = RequestMethod.GET)
    public List<JInfoDbCarrier> getServiceNumberCarriersList(@ApiParam("Id do número de serviço") @RequestParam("idServiceNumber") int idServiceNumber) {
        // Returns the carriers linked to the given service number, as resolved by the carrier-link
        // service.
        return serviceNumberCarrierService.getServiceNumberCarriersList(idServiceNumber);
    }


    @ApiOperation(value = "Remove um número de serviço")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteServiceNumber(@RequestParam("idServiceNumber") int idServiceNumber) throws Exception {

        // Carrier links are deleted first and the number second, so if the second call fails the
        // links are already gone.
        serviceNumberCarrierService.deleteServiceNumberCarriers(idServiceNumber);
        return serviceNumberService.deleteServiceNumber(idServiceNumber);
    }

    @ApiOperation(value = "Cria um novo número de serviço", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbServiceNumber saveServiceNumber(@RequestBody JServiceNumberRequestDTO request) throws Exception {
        // The null id lets the service assign one, and the third constructor argument is always
        // false here, whatever the request holds.
        JInfoDbServiceNumber result = serviceNumberService.saveServiceNumber(new JInfoDbServiceNumber(
                null
                ,request.getIdentity()
                ,false
                ,request.getVariable()
                ,request.getFixedTerminalTax()
                ,request.getMobileTerminalTax()
                ,request.getNumber()
                ,request.getAttribute()
                ,request.getMethodType()
                ,request.isAllCarriers()
        ));

        // The number has to be saved first because links are stored under the generated id taken
        // from result; an empty carrier list writes no link rows.
        List<Integer> carriersIds = request.getCarriersIds();
        if (carriersIds.size() > 0) {
            serviceNumberCarrierService.saveServiceNumberCarriers(carriersIds, result.getIdServiceNumber());
        }
        return result;

    }

    @ApiOperation(value = "Atualiza um número de serviço", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateServiceNumber(@RequestBody JServiceNumberRequestDTO request) throws Exception {

        // Update replaces the links wholesale: all existing links for this id are removed and the
        // request's list is written back, so an empty list leaves the number with no carriers.
        // This happens before the number itself is updated.
        serviceNumberCarrierService.deleteServiceNumberCarriers(request.getIdServiceNumber());
        List<Integer> carriersIds = request.getCarriersIds();
        if (carriersIds.size() > 0) {
            serviceNumberCarrierService.saveServiceNumberCarriers(carriersIds, request.getIdServiceNumber());
        }

        // Uses the same constructor as create but keeps the request's id; the third argument is
        // again forced to false, and the service's boolean result is returned.
        return serviceNumberService.updateServiceNumber(new JInfoDbServiceNumber(
                request.getIdServiceNumber()
                ,request.getIdentity()
                ,false
                ,request.getVariable()
                ,request.getFixedTerminalTax()
                ,request.getMobileTerminalTax()
                ,request.getNumber()
                ,request.getAttribute()
                ,request.getMethodType()
                ,request.isAllCarriers()
        ));

    }

}
