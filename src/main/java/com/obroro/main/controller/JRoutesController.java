/*
 * Exposes HTTP endpoints under /phone-report-api/routes for listing a site's routes and for
 * creating, updating and deleting a route, all delegated to JRouteService. Request bodies are
 * copied field by field into JInfoDbRoutes by dtoToRoute before they reach the service. The list
 * endpoint turns each stored route into a JRouteResponseDTO with convertToDTO. That conversion
 * calls JCarrierService for each route, so the response carries a carrier object rather than a
 * bare carrier id.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JRouteResponseDTO;
import com.obroro.main.dto.JRoutesRequestDTO;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.service.JCarrierService;
import com.obroro.main.service.JRouteService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"rotas"}, description = "Controlador de rotas")
@RestController
@RequestMapping("/phone-report-api/routes")
public class JRoutesController {

    // Injected by Spring and used by every endpoint for the persistence calls.
    @Autowired
    private JRouteService routeService;

    // Used only while building list responses, to resolve each route's carrier id into a carrier
    // object.
    @Autowired
    private JCarrierService carrierService;

    @ApiOperation(value = "Retorna as rotas por sites", produces = "application/json", response = JRouteResponseDTO.class, responseContainer = "List")
    @RequestMapping(path = "/routesBySite", method = RequestMethod.GET)
    public List<JRouteResponseDTO> getCarrierById(@ApiParam("Id do site") @RequestParam("idSite") int idSite) throws Exception {

        List<JInfoDbRoutes> consultRoutesBySite = routeService.consultRoutesBySite(idSite);
        List<JRouteResponseDTO> routesResponses = convertToDTO(consultRoutesBySite);
        return routesResponses;

    }

    @ApiOperation(value = "Grava uma nova rota com os dados informados", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbRoutes saveRoute(@RequestBody JRoutesRequestDTO route) throws SQLException {

        JInfoDbRoutes newRoute = dtoToRoute(route);
        return routeService.saveRoute(newRoute);

    }

    @ApiOperation(value = "Atualiza o cadastro de rotas", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public Boolean updateRoute(@RequestBody JRoutesRequestDTO route) throws SQLException {

        JInfoDbRoutes newRoute = dtoToRoute(route);
        return routeService.updateRoute(newRoute);

    }

    @ApiOperation(value = "Remove uma rota pelo Id")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteRoute(@ApiParam("Id da rota") @RequestParam("idRoute") int idRoute) throws SQLException {

        return routeService.deleteRoute(idRoute);

    }

    // Builds one response per route, in input order. A route whose idCarrier is null leaves the
    // DTO's carrier unset and triggers no lookup; every other route costs one carrierService call,
    // so a site with 20 routes that all have carriers makes 20 lookups.
    private List<JRouteResponseDTO> convertToDTO(List<JInfoDbRoutes> consultRoutesBySite) {

        List<JRouteResponseDTO> routes = new ArrayList<>();

        for (JInfoDbRoutes db : consultRoutesBySite) {

            JRouteResponseDTO dto = new JRouteResponseDTO();
            dto.setArea(db.getArea());
            dto.setFinalIntervalTronco(db.getFinalIntervalTronco());
            if (db.getIdCarrier() != null) {
                dto.setCarrier(carrierService.consultCarriers(db.getIdCarrier()));
            }
            dto.setLocality(db.getLocality());
            dto.setLocalityUf(db.getLocalityUf());
            dto.setIdRoute(db.getIdRoute());
            dto.setIdSite(db.getIdSite());
            dto.setInitialIntervalTronco(db.getInitialIntervalTronco());
            dto.setRoute(db.getRoute());
            dto.setKeepRouteCarrier(db.getKeepRouteCarrier());
            dto.setInterconnection(db.getInterconnection());
            routes.add(dto);

        }

        return routes;

    }

    // Plain field copy with no validation or defaults; null values in the request pass through as
    // null.
    private JInfoDbRoutes dtoToRoute(JRoutesRequestDTO requestDTO) {

        JInfoDbRoutes route = new JInfoDbRoutes();
        route.setArea(requestDTO.getArea());
        route.setFinalIntervalTronco(requestDTO.getFinalIntervalTronco());
        route.setIdCarrier(requestDTO.getIdCarrier());
        route.setIdRoute(requestDTO.getIdRoute());
        route.setIdSite(requestDTO.getIdSite());
        route.setInitialIntervalTronco(requestDTO.getInitialIntervalTronco());
        route.setLocality(requestDTO.getLocality());
        route.setLocalityUf(requestDTO.getLocalityUf());
        route.setRoute(requestDTO.getRoute());
        route.setKeepRouteCarrier(requestDTO.getKeepRouteCarrier());
        route.setInterconnection(requestDTO.getInterconnection());

        return route;

    }


    private JRouteResponseDTO routeToDto(JInfoDbRoutes route) {

        JRouteResponseDTO responseDTO = new JRouteResponseDTO();
        JInfoDbCarrier carrier = new JInfoDbCarrier();
        carrier.setIdCarrier(route.getIdCarrier());
        responseDTO.setArea(route.getArea());
        responseDTO.setCarrier(carrier);
        responseDTO.setFinalIntervalTronco(route.getFinalIntervalTronco());
        responseDTO.setIdRoute(route.getIdRoute());
        responseDTO.setIdSite(route.getIdSite());
        responseDTO.setInitialIntervalTronco(route.getInitialIntervalTronco());
        responseDTO.setLocality(route.getLocality());
        responseDTO.setLocalityUf(route.getLocalityUf());
        responseDTO.setRoute(route.getRoute());
        responseDTO.setKeepRouteCarrier(route.getKeepRouteCarrier());

        return responseDTO;

    }

}
