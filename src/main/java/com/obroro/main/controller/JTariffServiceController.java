/*
 * Reads and writes two tariff settings, the internal-call rule and the tariff exception. Each is
 * stored as a JInfoDbServiceNumber whose variable field packs DTO flags into one int. A negative
 * variable means "do not tariff". For internal calls, 1 means per minute and 0 means otherwise,
 * while for the exception the variable holds a duration. toDTO and toService share the
 * shouldTariff and value mapping, and each endpoint encodes or decodes the variable itself.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JTariffServiceDTO;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.service.JServiceNumberService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="tarifacao", description="Controlador do serviço de tarifador")
@RestController
@RequestMapping("/phone-report-api/tariff-service")
public class JTariffServiceController {
	
	private static final String URL_INTERNAL_CALL = "/internal-call";
	private static final String URL_TARIFF_EXCEPTION = "/exception";

	@Autowired
	private JServiceNumberService service;

	@ApiOperation(value="Retorna dados de uma ligação interna", produces="application/json", response=JTariffServiceDTO.class)
	@RequestMapping(path=URL_INTERNAL_CALL, method=RequestMethod.GET)
	public JTariffServiceDTO getInternalCall() {

		// May be null when no setting is stored. toDTO then returns a default DTO, and byMinute is
		// left unset.
		JInfoDbServiceNumber internalCall = service.getInternalCallService(); 
		
		JTariffServiceDTO dto = toDTO(internalCall);
		if(internalCall != null) {
			dto.setByMinute(internalCall.getVariable()>0);
		}
		
		return dto;
	}

	@ApiOperation(value="Salva os dados de uma ligação interna", consumes="application/json")
	@RequestMapping(path=URL_INTERNAL_CALL, method=RequestMethod.POST)
	public JTariffServiceDTO saveInternalCall(@ApiParam("Dados da ligação interna") @RequestBody JTariffServiceDTO dto) {

		JInfoDbServiceNumber internalCall = toService(dto); 
		
		// For example, shouldTariff and byMinute both true store 1, while shouldTariff false
		// stores -1 whatever byMinute is.
		int variable = dto.isByMinute() ? 1 : 0;

		internalCall.setVariable(dto.isShouldTariff()? variable: -1);
		
		service.saveInternalCall(internalCall);
		
		return dto;
	}

	@ApiOperation(value="Retorna os dados de exceção da tarifa ", produces="application/json", response=JTariffServiceDTO.class)
	@RequestMapping(path=URL_TARIFF_EXCEPTION, method=RequestMethod.GET)
	public JTariffServiceDTO getTariffException() {

		JInfoDbServiceNumber tariffException = service.getTariffExceptionService(); 
		
		JTariffServiceDTO dto = toDTO(tariffException);
		if(tariffException != null) {
			// A negative stored variable, meaning not tariffed, is reported as duration 1, and no
			// stored setting is reported as duration 0.
			dto.setDuration(tariffException.getVariable()>=0 ? tariffException.getVariable() : 1);
		} else {
			dto.setDuration(0);
		}
		
		return dto;
	}

	@ApiOperation(value="Cria uma nova exceção da tarifa", consumes="application/json")
	@RequestMapping(path=URL_TARIFF_EXCEPTION, method=RequestMethod.POST)
	public JTariffServiceDTO saveTariffException(@ApiParam("Dados da exceção da tarifa") @RequestBody JTariffServiceDTO dto) {

		JInfoDbServiceNumber tariffException = toService(dto); 
		
		// For example, shouldTariff with duration 5 stores 5. Otherwise -1 is stored, which is
		// read back as shouldTariff false with duration 1.
		tariffException.setVariable(dto.isShouldTariff()? dto.getDuration() : -1);

		service.saveTariffException(tariffException);
		
		return dto;
	}
	
	/**
	 * shouldTariff is derived from variable >= 0. With null input the DTO keeps its default
	 * values.
	 */
	private JTariffServiceDTO toDTO(JInfoDbServiceNumber tariffService) {
		
		JTariffServiceDTO dto = new JTariffServiceDTO();
		if(tariffService != null) {
			dto.setShouldTariff(tariffService.getVariable()>=0);
			dto.setValue(tariffService.getFixedTerminalTax());
		}
		
		return dto;
	}
	
	private JInfoDbServiceNumber toService(JTariffServiceDTO dto) {
		
		JInfoDbServiceNumber tariffService = new JInfoDbServiceNumber();
		// Settings that are not tariffed store a fixed terminal tax of 0, discarding any value
		// that was sent.
		tariffService.setFixedTerminalTax(dto.isShouldTariff()? dto.getValue() : 0);
		
		return tariffService;
	}

}
