/*
 * Serves REST operations under /phone-report-api/sites to list, search, create, update, delete and
 * reset collection sites, each passed on to the sites service. Create and update copy the request
 * DTO onto the database model and persist it. They then rewrite the site's route assignments
 * through the route service, so a new site must be stored first to have an id for its routes.
 * Service exceptions become HTTP statuses: an invalid query gives 400, conditional errors give 412
 * or 428, and SQL errors give 500 or 412 depending on the operation.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.dto.JSitesListWithoutCentralDTO;
import com.obroro.main.dto.JSitesRequestDTO;
import com.obroro.main.dto.JSitesResponseDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.service.JCalculatedTicketsService;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JExceptionService;
import com.obroro.main.service.JReceivedTicketService;
import com.obroro.main.service.JRejectedTicketService;
import com.obroro.main.service.JRouteService;
import com.obroro.main.service.JSitesService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "sites", description = "Controlador de " + "sites")
@RestController
@RequestMapping("/phone-report-api/sites")
public class JSitesController {

    @Autowired
    private JSitesService sitesService;

    @Autowired
    private JRouteService routesService;

    @Autowired
    private JCentralService centralService;

    @Autowired
    JCalculatedTicketsService ticketsService;

    @Autowired
    JExceptionService exceptionService;

    @Autowired
    JReceivedTicketService receivedTicketService;

    @Autowired
    JRejectedTicketService rejectedTicketService;

    @ApiOperation(value
            = "Retorna uma lista de todos os sites",
            produces = "application/json",
            response = JInfoDbSites.class,
            responseContainer = "List")
    @RequestMapping(value
            = "", method = RequestMethod.GET)
    public List<JInfoDbSites> getAllSitesList() {
        // Returns every site unpaged, with no filtering.
        return sitesService.consultAllSitesList();
    }

    @ApiOperation(value = "Busca lista de sites",
            notes = "Retorna uma lista paginada de todos os sites baseados nos parâmetros de busca",
            produces = "application/json",
            response = JInfoDbSites.class,
            responseContainer = "List")
    @RequestMapping(value = "/search",
            method = RequestMethod.GET)
    public ResponseEntity getSitesList(@ApiParam("Número de páginas")
            @RequestParam("pageNumber") int pageNumber,
            @ApiParam("Número de elementos em cada página")
            @RequestParam("pageSize") int pageSize,
            @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão")
            @RequestParam("startsWith") boolean startsWith,
            @ApiParam("Coluna a ser considerada na pesquisa")
            @RequestParam("field") String field,
            @ApiParam("Valor a ser pesquisado")
            @RequestParam("value") String value) {
        // An empty or missing field switches to an unfiltered search: the site column with an
        // empty value and orderById set.
        boolean orderById = false;
        if (field == null || field.equals("")) {
            field = "site";
            value = "";
            orderById = true;
        }
        // A null value is searched as the empty string.
        if (value == null) {
            value = "";
        }
        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);
        try {
            // The service may reject the field or value with InvalidQueryException, which becomes
            // a 400 with no body.
            return ResponseEntity.ok(sitesService.consultSitesList(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Busca de Sites sem central",
            notes = "Retorna uma consulta de sites que não são referenciados por nenhuma central",
            produces = "application/json",
            response = JInfoDbSites.class,
            responseContainer = "List")
    @RequestMapping(path = "/sites-central", method = RequestMethod.GET)
    public JSitesListWithoutCentralDTO getSitesListWithoutCentral() {
        JSitesListWithoutCentralDTO response = new JSitesListWithoutCentralDTO();
        // Sites that no central references, wrapped in a DTO rather than returned as a bare list.
        response.setSitesList(sitesService.consultSitesWithoutCentralRelated());
        return response;
    }

    @ApiOperation(value = "Cria um novo site",
            consumes = "application/json")
    @RequestMapping(method
            = RequestMethod.POST)
    public ResponseEntity saveSite(@ApiParam("Dados do site para criação")
            @RequestBody
            JSitesRequestDTO request) throws Exception {
        boolean success = true;

        // The site is saved before its routes so the id returned by the service can be written
        // into each route. If route association reports failure, the response is 400 even though
        // the site is already stored.
        JInfoDbSites site = dtoToSites(request);
        site = sitesService.saveSite(site);

        success = (associateRoutesWithSite(request.getRoutes(), site.getIdSite()));

        JSitesResponseDTO responseDto = SitesToDto(site);
        if (success) {
            return ResponseEntity.ok(responseDto);
        } else {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }

    }

    @ApiOperation(value = "Remove um site pelo Id")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteSite(@ApiParam("Id do Site")
            @RequestParam("idSite") int idSite) throws JHandlerException {

        // Returns true only when the service reports a deletion; a false result from the service
        // becomes false here, not an error status. Conditional errors become 412 and SQL errors
        // 500, each carrying the exception message.
        try {

            if (sitesService.deleteSite(idSite)) {
                return true;
            }
        } catch (JSystemConditionalError ex) {
            throw new JHandlerException(ex.getMessage(), HttpStatus.PRECONDITION_FAILED);
        } catch (SQLException ex) {
            throw new JHandlerException(ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }

        return false;
    }

    @ApiOperation(value = "Atualiza um site",
            consumes = "application/json")
    @RequestMapping(method
            = RequestMethod.PUT)
    public boolean updateSite(@ApiParam("Dados do Site para Atualização")
            @RequestBody JSitesRequestDTO request) throws Exception {
        boolean success = false;
        // Routes are rewritten only after the site update succeeds, using the id sent in the
        // request. A failed update returns false and leaves the routes as they were.
        JInfoDbSites site = dtoToSites(request);
        success = sitesService.updateSite(site);
        if (success) {
            success = (associateRoutesWithSite(request.getRoutes(), request.getIdSite()));
        }
        return success;
    }

    @ApiOperation(value = "Busca site por Id",
            notes = "Retorna um site buscado pelo Id",
            produces = "application/json",
            response = JInfoDbSites.class,
            responseContainer = "List")
    @RequestMapping(value = "/search-id",
            method = RequestMethod.GET)
    public JSitesResponseDTO getSiteById(@ApiParam("Id do site")
            @RequestParam("idSite") int idSite) {
        // The service result goes straight into the response DTO.
        JInfoDbSites site = sitesService.consultSiteById(idSite);
        JSitesResponseDTO responseDTO = SitesToDto(site);
        return responseDTO;
    }

    @ApiOperation(value = "Consulta nomes",
            notes = "Verifica se o nome do site já existe",
            produces = "application/json")
    @RequestMapping(value = "/check-name",
            method = RequestMethod.GET)
    public Boolean checkSiteNameExists(@ApiParam("Id do site")
            @RequestParam("site") String siteName) {
        // True when the service finds a site with this name.
        return sitesService.checksIfSiteNameExists(siteName);
    }

    /**
     * Removes every route link of the site through the route service; only associateRoutesWithSite
     * calls it.
     */
    private void cleanRoutesFromSite(Integer idSite) {
        routesService.clearRoutesFromSite(idSite);
    }

    /**
     * Clearing runs first, so the given list replaces all earlier routes of the site and an empty
     * list leaves it with none. A null list leaves the routes of the site as they are.
     */
    private Boolean associateRoutesWithSite(List<JInfoDbRoutes> routes, Integer siteId) throws SQLException {
        if (routes == null) {
            return true;
        }
        cleanRoutesFromSite(siteId);
        boolean result = true;
        for (JInfoDbRoutes route : routes) {

            // A null site id skips the save, so no route is written, even though the clear above
            // has already run.
            if (siteId != null) {
                // Builds a new route from the submitted one that keeps every field, including the
                // route id, except the site, which becomes siteId.
                JInfoDbRoutes routToSave = new JInfoDbRoutes(route.getIdRoute(), route.getRoute(), route.getArea(),
                        route.getInitialIntervalTronco(), route.getFinalIntervalTronco(), route.getIdCarrier(),
                        route.getLocality(), route.getLocalityUf(), siteId, route.getKeepRouteCarrier(), route.getInterconnection());
                routesService.saveRoute(routToSave);
            }

            if (!result) {
                break;

            }

        }
        return result;
    }

    /**
     * Copies each field from request to database model, including the id, so the same mapping
     * serves both create and update.
     */
    private JInfoDbSites dtoToSites(JSitesRequestDTO siteDto) {
        JInfoDbSites site = new JInfoDbSites();
        site.setAddress(siteDto.getAddress());
        site.setArea(siteDto.getArea());
        site.setCity(siteDto.getCity());
        site.setCountry(siteDto.getCountry());
        site.setDdd(siteDto.getDdd());
        site.setEmail(siteDto.getEmail());
        site.setExtesionLinesNumber(siteDto.getExtesionLinesNumber());
        site.setIdSite(siteDto.getIdSite());
        site.setLocality(siteDto.getLocality());
        site.setLocalityUf(siteDto.getLocalityUf());
        site.setObs(siteDto.getObs());
        site.setPhone(siteDto.getPhone());
        site.setResponsible(siteDto.getResponsible());
        site.setSite(siteDto.getSite());
        site.setUf(siteDto.getUf());
        site.setSearchExtensionsByApi(siteDto.IsSearchExtensionsByApi());
        return site;
    }

    /**
     * Reverse copy of the same fields, used for the create and lookup responses.
     */
    private JSitesResponseDTO SitesToDto(JInfoDbSites site) {
        JSitesResponseDTO responseDTO = new JSitesResponseDTO();
        responseDTO.setAddress(site.getAddress());
        responseDTO.setArea(site.getArea());
        responseDTO.setCity(site.getCity());
        responseDTO.setCountry(site.getCountry());
        responseDTO.setDdd(site.getDdd());
        responseDTO.setEmail(site.getEmail());
        responseDTO.setExtesionLinesNumber(site.getExtesionLinesNumber());
        responseDTO.setIdSite(site.getIdSite());
        responseDTO.setLocality(site.getLocality());
        responseDTO.setLocalityUf(site.getLocalityUf());
        responseDTO.setObs(site.getObs());
        responseDTO.setPhone(site.getPhone());
        responseDTO.setResponsible(site.getResponsible());
        responseDTO.setSite(site.getSite());
        responseDTO.setUf(site.getUf());
        responseDTO.setSearchExtensionsByApi(site.isSearchExtensionsByApi());
        return responseDTO;
    }
    
    @ApiOperation(value = "Cria um novo site",
            consumes = "application/json")
    @RequestMapping(value = "/reset",method
            = RequestMethod.POST)
    public ResponseEntity resetTicketsSite(@RequestParam(value = "site", required = true)
            Integer site) {
    	
    	
    	try {
    		
    		// Null and zero site ids are refused with 400 before the service is called; negative
    		// ids go through.
    		if(site == null || site == 0) {
    			return new ResponseEntity(HttpStatus.BAD_REQUEST);
    		}
    		
    		// A false result from the service is also reported as 400.
    		if(sitesService.resetBySite(site)) {
    			return ResponseEntity.ok(true);
    		}else {
    			return new ResponseEntity(HttpStatus.BAD_REQUEST);
    		}
    		
    	}catch(JSystemConditionalError ex) {
    		// Conditional errors are logged and returned as 428 with the message as body, while
    		// SQL errors below become 412.
    		Logger.getLogger(JSitesController.class.getName()).log(Level.SEVERE, null, ex);
    		return ResponseEntity.status(HttpStatus.PRECONDITION_REQUIRED).body(ex.getMessage());
    	}catch(SQLException ex) {
    		Logger.getLogger(JSitesController.class.getName()).log(Level.SEVERE, null, ex);
    		return ResponseEntity.status(HttpStatus.PRECONDITION_FAILED).body(ex.getMessage());
    	}
    	
    }
    
    @ApiOperation(value
            = "Retorna os pontos de coleta que possuem central atrelada",
            produces = "application/json",
            response = JInfoDbSites.class,
            responseContainer = "List")
    @RequestMapping(value
            = "/reprocess", method = RequestMethod.GET)
    public List<JInfoDbSites> getSitesWithCentral() throws JHandlerException {
        // Served at /reprocess: sites that have a related central.
        return sitesService.getSitesWithCentralRelated();
    }
    
}
