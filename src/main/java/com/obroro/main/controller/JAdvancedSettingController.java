/*
 * Exposes the single advanced-setting record over REST at /phone-report-api/advanced-setting: GET
 * reads it and PUT replaces it from a JSON body. Both handlers delegate straight to
 * JAdvancedSettingService and wrap the result in a 200 response. Nothing is caught here, so a
 * JHandlerException from the service leaves the method instead of being turned into a status code
 * here.
 */
package com.obroro.main.controller;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.service.JAdvancedSettingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "configuracoes-avancadas", description = "Controlador de configurações avançadas")
@RestController
@RequestMapping("/phone-report-api/advanced-setting")
public class JAdvancedSettingController {

	@Autowired
	private JAdvancedSettingService service;

	@ApiOperation(value = "Recuperar Configuração Avançada", response = JInfoDbAdvancedSetting.class, produces = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.GET)
	public ResponseEntity<JInfoDbAdvancedSetting> getSetting() throws JHandlerException {
		// Always answers 200 with whatever the service returns as the body, including null.
		return new ResponseEntity(service.getSetting(), HttpStatus.OK);
	}

	@ApiOperation(value = "Atualizar uma Configuração Avançada", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public ResponseEntity<JInfoDbAdvancedSetting> updateSetting(
			@ApiParam("Dados de Configuração Avançada") @RequestBody JInfoDbAdvancedSetting setting)
			throws JHandlerException {
		// The body is bound from JSON to JInfoDbAdvancedSetting before the call, and the service's
		// return value, not the request, becomes the response body.
		return new ResponseEntity(service.updateSetting(setting), HttpStatus.OK);
	}
}
