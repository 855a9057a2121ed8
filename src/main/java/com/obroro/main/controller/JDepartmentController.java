/*
 * Handles department endpoints for full listing, paged search, create, delete, update and a name
 * check, each delegating to JDepartmentService. Create and update copy the four fields of
 * JDepartmentRequestDTO into a new JInfoDbDepartment, so the service works with the entity and
 * never sees the DTO. Search maps InvalidQueryException to 400 and the existence check maps any
 * exception to 400. The other endpoints let exceptions propagate.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JDepartmentRequestDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbDepartment;
import com.obroro.main.service.JDepartmentService;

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

@Api(tags = "departamento", description = "Controlador de Departamento")
@RestController
@RequestMapping(value = "/phone-report-api/departamento")
@SuppressWarnings({"unchecked", "rawtypes"})
public class JDepartmentController {

    @Autowired
    private JDepartmentService departmentService;

    @ApiOperation(value = "Obter lista de Departamentos", response = JInfoDbDepartment.class, responseContainer = "List")
    @RequestMapping(value = "",method = RequestMethod.GET)
    public List<JInfoDbDepartment>getDepartmentListAll(){
        // Takes no paging or search parameters and returns the list from getAll as-is.
        return departmentService.getAll();
    }

    @ApiOperation(value = "Pesquisar Departamento",
                response = JInfoDbDepartment.class,
                notes = "É usado para pesquisar Departamentos utilizando as ferramentas de filtro disponiveis",
                responseContainer = "List",
                httpMethod = "GET"
                )
    @RequestMapping(value = "/search", method = RequestMethod.GET)
    public ResponseEntity getDepartmentist(@ApiParam("Número de Paginas") @RequestParam("pageNumber") int pageNumber,
        @ApiParam("Número de elementos em cada Página") @RequestParam("pageSize") int pageSize,
        @ApiParam("Representa se a Pesquisa deve considerar os valores que começam com o padrão") @RequestParam("startsWith") boolean startsWith,
        @ApiParam("Coluna a ser considerada na pesquisa") @RequestParam("field") String field,
        @ApiParam("Valor a ser pesquisado") @RequestParam("value") String value){
            // An empty or missing field makes the search fall back to the department column with
            // an empty value and ordering by id.
            boolean orderById = false;

            if (field == null || field.equals("")) {
                field = "department";
                value = "";
                orderById = true;
            }
    
            // A null value is replaced by an empty string, so SearchParameters never receives
            // null.
            if (value == null) {
                value = "";
            }
            SearchParameters searchParameters = new SearchParameters(startsWith, field, value, orderById );
    
            try {
                // pageSize comes before pageNumber in this call, and an InvalidQueryException from
                // the service becomes 400.
                return ResponseEntity.ok(departmentService.getListDepartments(searchParameters,pageSize,pageNumber));
            } catch (InvalidQueryException e) {
                return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
            }
    }

    @ApiOperation(value = "Inserir Departamento", consumes = "application/json")
    @RequestMapping(method = RequestMethod.POST)
    public JInfoDbDepartment saveDepartment(@ApiParam("Dados para inserção de Departamento") @RequestBody JDepartmentRequestDTO request) throws Exception {
        // idDepartment is copied from the request as well, so whether it is kept or replaced on
        // insert depends on saveDeparment. The saved entity is returned as the body.
        JInfoDbDepartment result = departmentService.saveDeparment(new JInfoDbDepartment(
             request.getIdDepartment(),
             request.getDepartment(),
             request.getObservation(),
             request.getIdSite()
        ));
        return result;
    }

    @ApiOperation(value = "Deletar Departamento")
    @RequestMapping(method = RequestMethod.DELETE)
    public Boolean deleteDepartment(@ApiParam("ID do Departamento para exclusão") @RequestParam("idDepartment") int idDepartment) throws Exception {
        // idDepartment is a required primitive int, and the service's Boolean is returned as the
        // body.
        return departmentService.deleteDepartment(idDepartment);
    }

    @ApiOperation(value = "Atualizar Departamento", consumes = "application/json")
    @RequestMapping(method = RequestMethod.PUT)
    public boolean updateDeparment(@ApiParam("Dados para atualização de Departamento") @RequestBody JDepartmentRequestDTO request) throws Exception {
        // Builds the entity exactly as saveDepartment does and returns the boolean from
        // updateDepartment.
        return departmentService.updateDepartment(new JInfoDbDepartment(
             request.getIdDepartment(),
             request.getDepartment(),
             request.getObservation(),
             request.getIdSite()
        ));
    }

    @ApiOperation(value = "Verificar existência de um Departamento", response = JInfoDbDepartment.class,responseContainer = "List" ,httpMethod = "GET")
    @RequestMapping(path = "/check-exists", method = RequestMethod.GET)
    public ResponseEntity checkExists(
        @ApiParam("ID do Departamento") @RequestParam("idSite") int idSite,
        @ApiParam("Nome do Departamento") @RequestParam("departmentName") String departmentName){
        try {
            // The name is checked together with idSite, which is passed second, so the lookup is
            // scoped to one site. Any exception becomes 400.
            return ResponseEntity.ok(departmentService.checkExists(departmentName, idSite));
        } catch (Exception e) {
            return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
        }
    }
    
}
