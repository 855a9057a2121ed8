/*
 * Reads and updates the general profit margin through JGeneralProfitMarginService, and exchanges
 * it with clients as a JGeneralProfitMarginDTO.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JGeneralProfitMarginDTO;
import com.obroro.main.model.db.JInfoDbGeneralProfitMargin;
import com.obroro.main.service.JGeneralProfitMarginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador de margem de lucro Geral
 * 
 */
@Api(tags = "lucro-geral", description = "Controlador de margem de lucro geral")
@RestController
@RequestMapping("/phone-report-api/lucrogeral")
public class JGeneralProfitMarginController {

	@Autowired
	private JGeneralProfitMarginService generalProfitMarginService;

	@ApiOperation(value = "Retorna a margem de lugro geral", produces = "application/json", response = JGeneralProfitMarginDTO.class)
	@RequestMapping(method = RequestMethod.GET)
	public JGeneralProfitMarginDTO getGeneralProfitMargin() {
		// The service returns the stored record; only its profit is copied into the response DTO,
		// converted with Float.valueOf.
		JInfoDbGeneralProfitMargin generalProfitMargin = generalProfitMarginService.consultGeneralProfitMargin();
		return new JGeneralProfitMarginDTO(Float.valueOf(generalProfitMargin.getProfit()));
	}

	@ApiOperation(value = "Atualiza uma margem de lucro geral", consumes = MediaType.APPLICATION_JSON_VALUE)
	@RequestMapping(method = RequestMethod.PUT)
	public boolean updateGeneralProfitMargin(@ApiParam("Dados do Lucro geral para atualização") @RequestBody JGeneralProfitMarginDTO request) throws Exception{
		// Only the profit from the body is used; the response is the service's boolean and
		// exceptions propagate.
		return generalProfitMarginService.updateGeneralProfitMargin(request.getProfit());
	}

}
