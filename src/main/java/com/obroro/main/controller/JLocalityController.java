/*
 * Exposes locality endpoints under /phone-report-api/localidade for listing, searching, creating
 * and deleting localities through JLocalityService, with JPrefixService storing the prefixes sent
 * with a new locality. Most read endpoints return service results directly; search-id converts the
 * entity to a JLocalityResponseDTO and the POST endpoint converts the request DTO to an entity,
 * using the two private field-by-field mappers. Saving is ordered: the locality is stored first,
 * and each prefix is then stamped with the saved locality's name and UF before it is stored. The
 * paginated search normalizes its parameters into SearchParameters and maps an
 * InvalidQueryException to 400.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JLocalityListResponseDTO;
import com.obroro.main.dto.JLocalityRequestDTO;
import com.obroro.main.dto.JLocalityResponseDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.service.JLocalityService;
import com.obroro.main.service.JPrefixService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.sql.SQLException;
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

@Api(tags = "localidade", description = "Controlador de Localidade")
@RestController
@RequestMapping(value = "/phone-report-api/localidade")
public class JLocalityController {

    /**
     * localityService handles the locality reads and writes; prefixService is used only when
     * saving the prefixes of a new locality.
     */
    @Autowired
    private JLocalityService localityService;
    @Autowired
    private JPrefixService prefixService;


    @ApiOperation(value = "Verificar existência de uma Localidade através da UF", response = JInfoDbLocality.class, responseContainer = "List", httpMethod = "GET")
    @RequestMapping(method = RequestMethod.GET)
    public JLocalityListResponseDTO getLocalitiesList(@ApiParam("Sigla da UF") @RequestParam("siglaUf") String uf) {

        // The localities of the given UF are wrapped in a response DTO rather than returned as a
        // bare list.
        JLocalityListResponseDTO response = new JLocalityListResponseDTO();
        response.setLocalityPagination(localityService.getLocalitiesByState(uf));

        return response;
    }

    @ApiOperation(value = "Verificar existência de uma Localidade através do ID da Localidade", response = JInfoDbLocality.class, responseContainer = "List", httpMethod = "GET")
    @RequestMapping(value = "/search-id", method = RequestMethod.GET)
    public JLocalityResponseDTO getLocality(
            @ApiParam("ID da localidade") @RequestParam("locality") String locality,
            @ApiParam("Estado da localidade") @RequestParam("uf") String uf) {
        // Locality id and UF together select the record; localityToDto dereferences the entity
        // without a null check, so a null result raises NullPointerException.
        JInfoDbLocality result = localityService.consultLocations(locality, uf);
        JLocalityResponseDTO response = localityToDto(result);
        return response;

    }

    @ApiOperation(value = "Pesquisar Localidades", response = JInfoDbLocality.class,
            notes = "É usado para pesquisar Localidades utilizando as ferramentas de filtro disponiveis",
            responseContainer = "List", httpMethod = "GET")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getLocalityList(@ApiParam("Número de Paginas") @RequestParam("pageNumber") int pageNumber,
                                                @ApiParam("Número de elementos em cada Página") @RequestParam("pageSize") int pageSize,
                                                @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                                                @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                                                @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // Set to true only for the default listing chosen below, and passed to SearchParameters
        // with the other values.
        boolean orderById = false;

        // An empty or missing field falls back to the locality column with an empty value,
        // discarding any value sent, so field="" with value="abc" behaves as the default ordered
        // listing.
        if (field == null || field.equals("")) {
            field = "locality";
            value = "";
            orderById = true;
        }

        // A null value alongside a real field becomes an empty string, so SearchParameters never
        // receives null.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        try {
            // Only InvalidQueryException becomes 400 with no body; any other exception from the
            // service propagates.
            return ResponseEntity.ok(localityService.getListLocalities(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Obter lista de Localidades", response = JInfoDbLocality.class, responseContainer = "List")
    @RequestMapping(value = "/all", method = RequestMethod.GET)
    public List<JInfoDbLocality> getAllLocalities() {

        return localityService.getAllLocalities();
    }

    @ApiOperation(value = "Obter lista de Localidades Fixas", response = JInfoDbLocality.class, responseContainer = "List")
    @RequestMapping(value = "/non-mobile", method = RequestMethod.GET)
    public List<JInfoDbLocality> getNonMobileLocalities() {

        return localityService.getNonMobileLocalities();
    }

    @ApiOperation(value = "Pesquisar Localidades com base nos campos e valor dado", response = JInfoDbLocality.class, responseContainer = "List", httpMethod = "GET")
    @RequestMapping(value = "/search-region", method = RequestMethod.GET)
    public List<JInfoDbLocality> searchLocalities(
            @ApiParam("UF da Localidade") @RequestParam("uf") String uf,
            @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value,
            @ApiParam("Campo da Localidade")@RequestParam("field") String field,
            @ApiParam("Os filtros podem ser: Todas, para todas as localidades; Fixas, para as localidades fixas; Móveis, para os localidades móveis")
            @RequestParam("filter") Integer filter,
            @ApiParam("Verdadeiro se a busca for apenas no início do valor do campo, falso caso contrário") @RequestParam("startsWith") Boolean startsWith
    ) throws SQLException {

        // Each missing parameter gets a default before the call: empty strings for uf, value and
        // field, 0 for filter and false for startsWith, so the service never receives null. A
        // SQLException from the service propagates out of this method.
        if (uf == null) {
            uf = "";
        }
        if (value == null) {
            value = "";
        }
        if (field == null) {
            field = "";
        }
        if (filter == null) {
            filter = 0;
        }
        if (startsWith == null) {
            startsWith = false;
        }

        return localityService.searchLocalities(uf, value, field, filter, startsWith);
    }

    @ApiOperation(value = "Inserir Localidade", consumes = MediaType.APPLICATION_JSON_VALUE)
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbLocality saveLocality(@ApiParam("Dados para inserção de Localidade") @RequestBody JLocalityRequestDTO request) throws Exception {

        // The request is converted first and the entity is replaced by the one returned from
        // saveLocality, so the prefix loop uses the saved record's locality and UF.
        JInfoDbLocality result = dtoToLocality(request);
        result = localityService.saveLocality(result);

        // Prefixes are saved one at a time after the locality; nothing in this method removes the
        // locality or the prefixes already saved if a later save fails. A null prefix list throws
        // NullPointerException here.
        for (JInfoDbPrefix prefix : request.getPrefixes()) {
            // The inverted prefix holds the digits in reverse, e.g. prefix "1134" is stored with
            // inverted prefix "4311".
            prefix.setInvertedPrefix(new StringBuilder(prefix.getPrefix()).reverse().toString());
            prefix.setLocality(result.getLocality());
            prefix.setLocalityUf(result.getUf());
            prefixService.savePrefix(prefix);
        }

        return result;
    }

    @ApiOperation(value = "Deletar Localidade")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteLocality(@ApiParam("ID da Localidade para exclusão") @RequestParam("idLocality") String idLocality) throws Exception {

        // The id is passed on as a string and the service's Boolean is returned unchanged;
        // exceptions propagate to the caller.
        return localityService.deleteLocality(idLocality);
    }

    /**
     * Copies thirteen locality fields one by one into a new response DTO; a field added to both
     * classes reaches clients only if a line is added here.
     */
    private JLocalityResponseDTO localityToDto(JInfoDbLocality locality) {
        JLocalityResponseDTO responseDTO = new JLocalityResponseDTO();

        responseDTO.setArea(locality.getArea());
        responseDTO.setCapital(locality.getCapital());
        responseDTO.setConurbated(locality.getConurbated());
        responseDTO.setDdd(locality.getDdd());
        responseDTO.setIdCountry(locality.getIdCountry());
        responseDTO.setLatitude(locality.getLatitude());
        responseDTO.setLocalCNLInitials(locality.getLocalCNLInitials());
        responseDTO.setLocality(locality.getLocality());
        responseDTO.setLongitude(locality.getLongitude());
        responseDTO.setMobileLocality(locality.getMobileLocality());
        responseDTO.setRegionOfTariff(locality.getRegionOfTariff());
        responseDTO.setUf(locality.getUf());
        responseDTO.setLocalityDisplay(locality.getLocalityDisplay());

        return responseDTO;
    }

    /**
     * Builds a new entity from the same thirteen request fields, reading the mobile flag through
     * isMobileLocality; prefixes are not copied here because saveLocality stores them after the
     * locality.
     */
    private JInfoDbLocality dtoToLocality(JLocalityRequestDTO requestDTO) {
        JInfoDbLocality locality = new JInfoDbLocality();

        locality.setArea(requestDTO.getArea());
        locality.setCapital(requestDTO.getCapital());
        locality.setConurbated(requestDTO.getConurbated());
        locality.setDdd(requestDTO.getDdd());
        locality.setIdCountry(requestDTO.getIdCountry());
        locality.setLatitude(requestDTO.getLatitude());
        locality.setLocalCNLInitials(requestDTO.getLocalCNLInitials());
        locality.setLocality(requestDTO.getLocality());
        locality.setLongitude(requestDTO.getLongitude());
        locality.setMobileLocality(requestDTO.isMobileLocality());
        locality.setRegionOfTariff(requestDTO.getRegionOfTariff());
        locality.setUf(requestDTO.getUf());
        locality.setLocalityDisplay(requestDTO.getLocalityDisplay());

        return locality;
    }

}
