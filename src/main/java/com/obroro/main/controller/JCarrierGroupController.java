/*
 * Declares the carrier-group controller's base path and API tag, but it defines no endpoints yet.
 */
package com.obroro.main.controller;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "grupo-de-operadora", description="Controlador de grupo de operadoras")
@RestController
@RequestMapping(value = "/phone-report-api/carrier-group")
public class JCarrierGroupController {

}
