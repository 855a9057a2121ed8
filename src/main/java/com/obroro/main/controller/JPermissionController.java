/*
 * Publishes the full list of permission records at one GET endpoint, delegating to
 * JPermissionService.
 */
package com.obroro.main.controller;

import com.obroro.main.model.db.JInfoDbPermission;
import com.obroro.main.service.JPermissionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador de permissão
 */
@Api(tags = "permissao", description = "Controlador de permissão")
@RestController
@RequestMapping("/phone-report-api/permissao")
public class JPermissionController {

    @Autowired
    private JPermissionService permissionService;

    @ApiOperation(value = "Retorna uma lista de permissões", produces = "application/json",
            response = JInfoDbPermission.class, responseContainer = "List")
    @RequestMapping(value = "", method = RequestMethod.GET)
    public List<JInfoDbPermission> getAreaListAll() {
        // The whole list from the service is returned and serialized as JSON, with no paging or
        // filtering.
        return permissionService.getAll();
    }


}
