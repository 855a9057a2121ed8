/*
 * Creates, updates and lists regions over REST. Request DTOs become JInfoDbRegion entities here,
 * and each entity goes to JRegionService with the request's list of localities. SQLExceptions from
 * the service are not caught and pass up to the framework.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JRegionRequestDTO;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.service.JRegionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "regiao", description = "Controlador de região")
@RestController
@RequestMapping("/phone-report-api/region")
public class JRegionController {

    @Autowired
    private JRegionService regionService;

    @ApiOperation(value = "Insere nova região", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbRegion saveRegion(@ApiParam(
            value = "Dados da Região para inserção") @RequestBody JRegionRequestDTO request) throws SQLException {

        // For an insert, only the region name and destination region come from the request. The id
        // and the third and fourth constructor arguments are null. The service's returned region
        // is sent back as the response.
        JInfoDbRegion region = new JInfoDbRegion(null, request.getRegion(), null, null, request.getDestinationRegion());

        return regionService.saveRegion(region, request.getLocalities());
    }

    @ApiOperation(value = "Atualiza região", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public Boolean updateRegion(@ApiParam(
            value = "Dados da Região para atualização") @RequestBody JRegionRequestDTO request) throws SQLException {

        // An update carries the request's id and carrier link; idObroro is left null.
        JInfoDbRegion region = new JInfoDbRegion(
                request.getIdRegion(),
                request.getRegion(),
                null, request.getIdCarrier(),
                request.getDestinationRegion());

        // The service's boolean result is returned as the response body.
        return regionService.updateRegion(region, request.getLocalities());
    }

    @ApiOperation(value = "Retorna todas as regiões", produces = "application/json",
            response = JInfoDbRegion.class, responseContainer = "List")
    @RequestMapping(method = RequestMethod.GET)
    public List<JInfoDbRegion> getAllRegions() throws SQLException {
        // This lists every region with no paging.
        return regionService.getAll();
    }
}
