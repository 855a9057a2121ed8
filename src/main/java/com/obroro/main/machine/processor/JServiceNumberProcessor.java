package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.service.JServiceNumberService;

/**
 * Processador para serviço de número de serviço
 */
public class JServiceNumberProcessor extends ACalculationProcessor {
	
	
	/**
	 * Sufixo utilizado na identificação do serviço
	 */
	private static final String SUFIX_LOCALITY = " - SERVIÇO";
	
	/**
	 * Código de país do Brasil
	 */
	private static final String COD_BRAZIL = "55";

	/** 
	 * Método de cálculo padrão para número de serviço.
	 */
	public static final ECalculationMethod CALC_METHOD_SERVICE_NUMBER = ECalculationMethod.values()[ECalculationMethod.DEFAULT_CALC_METHOD];

	/**
	 * Objeto para manipular dados de cadastro de números de serviço
	 */
	private JServiceNumberService serviceNumberService = JAppContext.getBean(
		JServiceNumberService.class);
	
	/**
	 * The service lookup runs only when both carrier ids are present and equal. Any null id skips
	 * the lookup silently and falls through to the routing below.
	 */
	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		// Só procura número de serviço quando a operadora é a mesma
		// operadora de transporte
		if(input.getCarrier() != null){
			if(input.getCarrier().getIdCarrier() != null){
				if(input.getCarrier().getIdTransportCarrier() != null){
					if(input.getCarrier().getIdCarrier().equals(input.getCarrier().getIdTransportCarrier())){
						// The cut number is passed only when the cut-out was actually cut;
						// otherwise the lookup gets null.
						JInfoDbServiceNumber serviceNumber = serviceNumberService.getServiceNumberForProcessing(
								input.getCarrier().getIdTransportCarrier(), 
								input.getCutOut().getNumber(),
								input.getCutOut().isCutted() ? input.getCutOut().getNumberCutted() : null);
	
						// Verifica se um serviço foi localizado
						if (serviceNumber != null && serviceNumber.getServiceFound()) {
	
							// Altera estado de numero de serviço
							input.getServiceNumber().setFound(true);
							
							// Atualiza degrau para numero de serviço
							input.setDegree(EDegrauType.tdNumeroServico);
	
							// Obtém atributos do serviço
							input.getServiceNumber().setVariable(serviceNumber.isVariable());
							// The registered calculation method is used only when a method type is
							// present. Otherwise the default service method applies.
							input.setCalcMethod(
								serviceNumber.getMethodType() != null ?
										serviceNumber.getCalculationMethod() :
										CALC_METHOD_SERVICE_NUMBER);
							// Encaminha dados tarifários
							if(serviceNumber.getAttribute() != null){
								input.getServiceNumber().setAttribute(serviceNumber.getAttribute());
							}
						 
							// Usa a tarifa móvel ou fixa conforme a localidade
							if (input.getLocality().isMobileLocality()) {
								// Exactly one tariff and one timetable entry are added, mobile or
								// fixed according to the origin locality, never both.
								input.getTariff().getListTariffs().add(serviceNumber.getMobileTerminalTax().floatValue());
								input.getTariff().getListTimetables().add(ETimetableType.thNormal);
								
							} else {
								input.getTariff().getListTariffs().add(serviceNumber.getFixedTerminalTax().floatValue());
								input.getTariff().getListTimetables().add(ETimetableType.thNormal);
							}
	
							// Cadastradas tarifas e partes variáveis da tarifa
							input.getTariff().setVariable(input.getServiceNumber().isVariable());
	
							// Escreve a localidade de destino na saída
							output.getDestinationLocality().setLocality(serviceNumber.getIdentity() + SUFIX_LOCALITY);
	
							log(
								output, 
								serviceNumber.getIdentity(),
								serviceNumber.getVariable(),
								serviceNumber.getFixedTerminalTax(),
								serviceNumber.getMobileTerminalTax());
						}
					}
				}
			}
		}

		// Se um serviço foi encontrado apenas continua a processar
		if (input.getServiceNumber().isFound()) {
			// Avança fluxo
			input.withState(ECalculationState.APPLY_CALC_METHOD);
			// The check reads the input flag rather than the lookup result. A found flag set
			// earlier in the flow also lands here.
			return output;
		}
		
		// Ligações que não são para tarifar e não são recebidas
		// seguem para a lista de assinantes
		if(!input.getCutOut().isCallToTariff() && input.getCallType() != ECallType.tLRecebida){
			// This check comes before the country check. A non-tariffed, non-received call to a
			// foreign number therefore goes to the subscriber list and never reaches
			// FIND_DESTINATION_COUNTRY.
			input.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
			return output;
		}
		
		// Se há código de país diferente do Brasil, procura o país de destino
		if(!input.getCutOut().getCountryCode().isEmpty() 
			&& !COD_BRAZIL.equals(input.getCutOut().getCountryCode())){
			// An empty country code or "55" falls through to the portability lookup as a national
			// call.
			input.withState(ECalculationState.FIND_DESTINATION_COUNTRY);
			return output;
		}
		
		// Continua processamento
		input.withState(ECalculationState.PORTABILITY_CACHE);
		return output;
	}
	
	@Override
	protected ECalculationState getState() {
		return ECalculationState.SERVICE_NUMBER;
	}
}
