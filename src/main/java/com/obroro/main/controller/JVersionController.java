/*
 * Exposes GET /phone-report-api/version, returning the string from the injected
 * JVersionComponent's getAppVersion as the response body.
 */
package com.obroro.main.controller;

import com.obroro.main.utils.JVersionComponent;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "Versão" }, description = "Controlador de serviço de leitura da versão do software ")
@RestController
@RequestMapping( value = "/phone-report-api/version")
public class JVersionController {

    @Autowired
    JVersionComponent version;
    
    @ApiOperation(value ="Retorna dados de uma ligação interna", produces = "application/json",response = String.class)
    @RequestMapping( method = RequestMethod.GET)
    public String getVersion(){
        // Returned as a plain String, so Spring writes it directly as the body rather than
        // wrapping it in a JSON object.
        return version.getAppVersion();
    }
}
