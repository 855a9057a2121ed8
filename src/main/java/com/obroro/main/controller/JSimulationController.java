/*
 * Runs one call-pricing simulation over HTTP. The POST body is validated, and the route's carrier
 * decides how the dialed number is prepared. A call ticket built from the body is then fed to a
 * calculation state machine, which is created on first use. Processing parameters are loaded into
 * the shared setup before the first calculation. The output is flattened into a display object
 * with pt-BR money and percentage text and returned with 200, while validation failures and any
 * exception give an empty 500.
 */
package com.obroro.main.controller;

import com.obroro.main.dto.JSimulationRequestDTO;
import com.obroro.main.dto.JSimulationResponseDTO;
import com.obroro.main.machine.JCalculationStateMachine;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.model.ECallAttribute;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.service.JCarrierService;
import com.obroro.main.service.JParameterService;
import com.obroro.main.service.JProcessingDialingService;
import com.obroro.main.service.JRouteService;
import com.obroro.main.statemachine.JInfoCalculationOutput;
import com.obroro.main.utils.JDateTimeUtils;
import com.obroro.main.utils.JGeneralUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "simulacao", description = "Controlador de "
		+ "simulação")
@RestController
public class JSimulationController {

	@Autowired
	private JParameterService parameterService;
	
	@Autowired
	private JCarrierService carrierservice;

	@Autowired
	private JRouteService routeservice;
	
	@Autowired
	private JProcessingDialingService processingdialservice;
	
	/**
	 * Created on first use by getMachine and reused by later requests to this controller instance.
	 */
	private JCalculationStateMachine machine;
	private static int ID_GRUPO_OPERADORA_JETVOIP = 92;
	
	
	@ApiOperation(value = "Retorna uma simulação", consumes = "application/json")
	@RequestMapping(path="/phone-report-api/simulation", method=RequestMethod.POST)
	public ResponseEntity<JSimulationResponseDTO> getSimulation(@RequestBody JSimulationRequestDTO request) throws Exception {
		// A non-null result means validation failed; its text is not put in the response, which
		// falls through to the bare 500 at the end.
		String msgError = isValidSimulation(request);
		
		if (msgError == null) {
			
			try {
				JInfoDbRoutes routeData = routeservice.getRouteById(request.getIdRoute());
				
				String originalNumber = null;
				
				// The carrier type is compared by ordinal. A VoIP carrier keeps the number as
				// dialed; otherwise the route's dialing configuration decides whether the number
				// goes through extractPhoneNumber.
				if(carrierservice.consultCarriers(routeData.getIdCarrier()).getCarrierType().intValue() == ECarrierType.toVoip.ordinal()) {
					originalNumber = request.getPhoneNumber();
				}else {
					if(processingdialservice.usesCarrier(routeData.getIdRoute())) {
						originalNumber = extractPhoneNumber(request.getPhoneNumber());
					}else {
						originalNumber = request.getPhoneNumber();
					}
				}
				
				String route = request.getRoute();
				int idSite = request.getIdSite();
				Calendar date = request.getDate();
				Calendar hour = request.getHour();
				
				// The call length is encoded as a time past midnight on 01/01/1970 with no
				// timezone, adding the request duration as milliseconds; for example 90000 gives
				// 00:01:30 on that day.
				Calendar duration = JDateTimeUtils.dateToCalendarNoTimezone(JDateTimeUtils.onlyDateNoTimezone("01/01/1970"));
				duration.add(Calendar.MILLISECOND, request.getDuration().intValue());
				
				
				
				// Fixed simulation settings: an originated call with empty line and extension,
				// plus the requested site, route text and route id. The ticket below carries the
				// normal attribute, date, hour and duration.
				JCalculationInput input = new JCalculationInput().setSimulation(true).setIdSite(idSite).setCallType(ECallType.tLOriginada)
						.setRoute(route).setLine("").setExtensionLine("").setIdRoute(routeData.getIdRoute());
	
				input.getTicket().setAtribute(ECallAttribute.alNormal.getCode()).setArguments(null).setCallTime(duration).setDate(date).setHour(hour);
				input.getCutOut().setNumber(originalNumber);
				
				
			
				// Must come before calculate so the processing parameters are in the static setup;
				// after the first load this is only a flag check.
				verifyParameters();
				
				
				JCalculationOutput output = getMachine().calculate(input);
	
				
				JSimulationResponseDTO dto = new JSimulationResponseDTO();
				dto.setSimulationOutput(toSimulationOutput(input, output));
				return new ResponseEntity(dto, HttpStatus.OK);
				
			}catch(Exception e) {
				e.printStackTrace();
				return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
			}
		}
		
		return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
		
	}

	
	/**
	 * When the trimmed number starts with 00, another 00 is put in front of the untrimmed value,
	 * so 0011 becomes 000011; null and any other number are returned unchanged.
	 */
	private String extractPhoneNumber(String phoneNumber) {

    	if (phoneNumber != null && phoneNumber.trim().startsWith("00")) {
        	phoneNumber = "00" + phoneNumber;
    	}
    	return phoneNumber;

    }
	
	
	private JInfoCalculationOutput toSimulationOutput(JCalculationInput input, JCalculationOutput output) {
		JInfoCalculationOutput dto = new JInfoCalculationOutput();

		// With an error, only the flag and message are copied and the other display fields keep
		// their defaults. Without one, a non-empty message is still passed on.
		if (output.getError().isWithError()) {
			dto.setWithError(output.getError().isWithError());
			dto.setErrorMessage(output.getError().getMessage());
		} else {
			if (output.getError().getMessage() != null && !output.getError().getMessage().isEmpty()) {
				dto.setErrorMessage(output.getError().getMessage());
			}

			dto.setDate(input.getTicket().getDate());
			dto.setHour(input.getTicket().getHour());
			dto.setCallDuration(input.getTicket().getCallTime());
			dto.setOriginLocality(output.getOriginLocality().getLocality());
			dto.setDestinationLocality(output.getDestinationLocality().getLocality());
			// Portability is reported only when both carriers are known and differ.
			if (output.getCarrier().getPreviousCarrier() != null
					&& output.getCarrier().getCurrentCarrier() != null) {
				dto.setPortableNumber(
						!output.getCarrier().getPreviousCarrier().equals(output.getCarrier().getCurrentCarrier()));
			} else {
				dto.setPortableNumber(false);
			}
			dto.setPreviousCarrier(output.getCarrier().getPreviousCarrier());
			dto.setCurrentCarrier(output.getCarrier().getCurrentCarrier());
			dto.setCacheConfered(output.getCarrier().usedCache());
			dto.setTransportCarrier(output.getCarrier().getTransportCarrier());
			dto.setCarrier(output.getCarrier().getTransportCarrier());
			dto.setDegrau(output.getDegree() != null ? output.getDegree().getDescricao()
					: EDegrauType.tdDegrauDesconhecido.getDescricao());
			dto.setDayType(output.getDayType() != null ? output.getDayType().getDescricao() : "");
			dto.setCalculationMethodName(output.getCalcMethod() != null ? output.getCalcMethod().getNome() : "");
			// The transport carrier code wins when it is non-empty; otherwise the general carrier
			// code is shown.
			dto.setCarrierCode(output.getCarrier().getTransportCarrierCode() != null
					&& !output.getCarrier().getTransportCarrierCode().isEmpty()
							? output.getCarrier().getTransportCarrierCode() : output.getCarrier().getCarrierCode());
			// A non-zero tax is a multiplier shown as its surplus percentage: 1.25 gives (1.25 −
			// 1) × 100 = 25, formatted as 25,00%. Zero shows 0,00% rather than −100,00%.
			if (!(output.getTariff().getTax().floatValue() == 0)) {
				dto.setTaxValue(this.currencyReal(false, (output.getTariff().getTax().floatValue() - 1) * 100) + "%");
			} else {
				dto.setTaxValue(this.currencyReal(false, (float) 0) + "%");
			}
			dto.setProfitValue(this.currencyReal(false, output.getTariff().getProfit()) + "%");
			dto.setCalculatedValue(this.currencyReal(true, output.getTariff().getCalculatedValue()));
			dto.setCalculatedTaxValue(this.currencyReal(true, output.getTariff().getTaxCalculatedValue()));
			dto.setCalculatedProfitValue(this.currencyReal(true, output.getTariff().getCalculatedProfitValue()));
			// Processing time arrives in milliseconds; 1534 becomes the text 1.534 s, with a dot
			// because String.valueOf ignores locale.
			double procTime = output.getProcessingTime() / 1000.0;
			dto.setProcessingTime(String.format("%s s", String.valueOf(procTime)));
			dto.setSubscriber(output.getSubscriber().getSubscriber());
			dto.setSubscriberTags(output.getSubscriber().getTags());

		}

		return dto;
	}
	
	/**
	 * Formats as Brazilian real: 1234.5 becomes R$ 1.234,50, or 1.234,50 when symbol is false.
	 * Going through toString keeps the float's short decimal form, so 0.1f prints as 0,10 and not
	 * from its wider double value. Both replacements are needed because the separator after R$ may
	 * be a normal or a no-break space, depending on the locale data.
	 */
	public String currencyReal(boolean symbol, Float valueFloat) {
		Double value = Double.parseDouble(valueFloat.toString());
		Locale ptBR = new Locale("pt", "BR");
		NumberFormat moedaFormat = NumberFormat.getCurrencyInstance(ptBR);
		return symbol ? moedaFormat.format(value) : moedaFormat.format(value).replace("R$ ", "").replace("R$\u00a0", "");
	}

	
	/**
	 * Checks the rules in order and returns the first failing rule's message. It returns null when
	 * duration, route id and site id are positive and the trimmed number is not empty.
	 */
	private String isValidSimulation(JSimulationRequestDTO request) {

		if (request.getDuration() <= 0) {
			return "Informe uma duração de ligação que deve ser superior 0s (segundos).";
		} else if (request.getIdRoute() <= 0) {
			return "Informe uma rota válida.";
		} else if (request.getIdSite() <= 0) {
			return "Informe um ponto de coleta válido.";
		} else if (JGeneralUtils.isNullOrEmpty(request.getPhoneNumber().trim())) {
			return "Informe um número discado.";
		}

		return null;

	}
	
	
	/**
	 * Synchronized so that concurrent first requests build only one machine.
	 */
	private synchronized JCalculationStateMachine getMachine() {
		if (machine == null)
			machine = new JCalculationStateMachine();
		return machine;
	}


	private void verifyParameters() {
		if (!JProcessingSetUp.isLoaded())
			JProcessingSetUp.loadParameters(parameterService.getProcessingParameters());
	}
	
}
