/*
 * Exposes HTTP endpoints under /phone-report-api/setor for paginated search, a full listing,
 * creation, update, deletion and a name-existence check of sectors, each delegated to
 * JSectorService. The search endpoint normalises its parameters into a SearchParameters object and
 * turns an InvalidQueryException from the service into a 400 response. Create and update both
 * build a JInfoDbSector from the same JSectorRequestDTO and differ only in whether the id comes
 * from the request.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JSectorRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbSector;
import com.obroro.main.service.JSectorService;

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

@Api(tags = {"setor"}, description = "Controlador de setores")
@RestController
@RequestMapping("/phone-report-api/setor")
public class JSectorController {

    @Autowired
    private JSectorService sectorService;

    @ApiOperation(value = "Busca lista de setores",  notes = "Retorna a lista paginada de setores baseados nos parâmetros informados", produces = "application/json", response = JInfoDbSector.class, responseContainer = "List")
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getSectorList(@ApiParam("Número de páginas") @RequestParam("pageNumber") int pageNumber,
                                        @ApiParam("Número de elementos em cada página") @RequestParam("pageSize") int pageSize,
                                        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
                                        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
                                        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value) {

        // Set only when no search column is given, so an unfiltered listing is ordered by id.
        boolean orderById = false;

        // With an empty field the search falls back to the sector column with an empty value and
        // discards any value sent. For field="" and value="abc", the service receives field
        // "sector", value "" and orderById true.
        if (field == null || field.equals("")) {
            field = "sector";
            value = "";
            orderById = true;
        }

        // Keeps a null search value from reaching the service; a non-empty field with a null value
        // searches for the empty string.
        if (value == null) {
            value = "";
        }

        SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById);

        try {
            // The service's paginated result is returned with 200, and a query the service rejects
            // becomes a 400 with no body.
            return ResponseEntity.ok(sectorService.getListSectors(searchParameters, pageSize, pageNumber));
        } catch (InvalidQueryException e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

    @ApiOperation(value = "Retorna a lista de todos os setores", produces = "application/json", response = JInfoDbSector.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbSector> getSectorListAll() {
        return sectorService.getAll();
    }

    @ApiOperation(value = "Remove um setor por Id")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteSector(@RequestParam("idSetor") int idSetor) throws Exception {

        return sectorService.deleteSector(idSetor);
    }

    @ApiOperation(value = "Remove um setor por Id", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbSector saveSector(@RequestBody JSectorRequestDTO request) throws Exception {

        // The id is passed as null so the new sector gets its id from the service, and the saved
        // entity is returned to the caller.
        JInfoDbSector result = sectorService.saveSector(new JInfoDbSector(
                null
                ,request.getSector()
                ,request.getObs()
                ,request.getIdSite()
        ));

        return result;
    }

    @ApiOperation(value = "Atualiza um site", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateSite(@RequestBody JSectorRequestDTO request) throws Exception {
        // Unlike saveSector, this takes the id from the request, which identifies the sector the
        // service updates.
        return sectorService.updateSector(new JInfoDbSector(
                request.getIdSector()
                ,request.getSector()
                ,request.getObs()
                ,request.getIdSite()
        ));
    }

    @ApiOperation(value = "Verifica se um setor existe", produces = "application/json")
    @RequestMapping(path = "/check-exists", method = RequestMethod.GET)
    public ResponseEntity checkExists(@RequestParam("sectorName") String sectorName,
                                      @RequestParam("idSite") int idSite,
                                      @RequestParam(value = "idSector", required = false) Integer idSector) {
        try {
            // Any exception from the check, not only query errors, is reported as a 400 without a
            // body.
            return ResponseEntity.ok(sectorService.checkExists(sectorName, idSite, idSector));
        } catch (Exception e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }

}
