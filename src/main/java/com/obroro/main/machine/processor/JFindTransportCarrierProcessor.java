package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.service.JCarrierService;

/**
 * Processador para lógica de rota de operadora
 */
public class JFindTransportCarrierProcessor extends
		ACalculationProcessor {

	/**
	 * Código para transporte sem operadora
	 */
	private static final String NO_CODE_TRANSPORT_CARRIER = "00";
	
	/**
	 * Código para a Brasil Telecom
	 */
	private static final String COD_BRASIL_TELECOM = "14";
	
	/**
	 * Código para a OI
	 */
	private static final String COD_OI = "31";
	
	/**
	 * Prefixo para números de ligações gratuitas
	 */
	private static final String FREE_CALL_PREFIX = "0800";
	
	/**
	 * Serviço de operadoras
	 */
	private JCarrierService carrierService = JAppContext.getBean(
			JCarrierService.class);
	
	/**
	 * When the coding keeps the route carrier (flag equal to 1), the informed carrier is ignored
	 * and the flow goes straight to SERVICE_NUMBER. Otherwise an empty carrier, carrier "00" or a
	 * number starting with 0800 leaves the registered carrier untouched.
	 */
	@Override
	protected JCalculationOutput process(JCalculationInput input,
			JCalculationOutput output) {
		// Se a codificação indicar para manter a operadora, não faz a verificação
		if(input.getKeepRouteCarrier() != null 
			&& input.getKeepRouteCarrier() == 1){
			
			// Continua processamento
			input.withState(ECalculationState.SERVICE_NUMBER);
			return output;
		}
		
		
		// Só verifica quando há operadora informada, diferente de 00, e o número não é gratuito
		if (!input.getCutOut().getCarrier().isEmpty() 
				&& !NO_CODE_TRANSPORT_CARRIER.equals(
						input.getCutOut().getCarrier())
				&& !input.getCutOut().getNumber().startsWith(
						FREE_CALL_PREFIX)) {
			
			// Verifica operadora informada com operadora de cadastro; 
			// se forem diferentes, usa a operadora informada
			if (!input.getCarrier().getCode().equals(
				input.getCutOut().getCarrier())){
				
				// *********************
				// INÍCIO DA EXCEÇÃO BT
				
				// A operadora 14 (BRASIL TELECOM) é tarifada como a operadora 31 (OI)
				if(COD_BRASIL_TELECOM.equals(input.getCutOut().getCarrier())){
					// The cut-out carrier is overwritten in place, so the lookup below, the error
					// message and every later step see "31" instead of "14".
					input.getCutOut().setCarrier(COD_OI);
				}
				
				// FIM DA EXCEÇÃO BT
				// *****************+
				
				
				JInfoDbCarrier trCarrier = carrierService.consultTransportCarriers(
						input.getCutOut().getCarrier());
				
				// With no registered transport carrier, received calls end quietly and other call
				// types stop with an error naming the informed code.
				if (trCarrier == null) {
					output.getCarrier().setTransportCarrier("");
					output.getCarrier().setTransportCarrierCode(input.getCutOut().getCarrier());
					
					if(input.getCallType() == ECallType.tLRecebida){
						input.withState(ECalculationState.END_PROCESS);
					}else{
						input.withState(
								ECalculationState.ERROR).setMessage(
										EMachineMessage.TRANSPORT_CARRIER_NOT_FOUND.getMessage(
												input.getCutOut().getCarrier()));
					}
					
					return output;
				}

				// From here on the input carrier is the transport carrier. The flat plan flag
				// copied here is the one JProcessCarrierProcessor checks later.
				input.getCarrier().setIdCarrier(trCarrier.getIdCarrier()).
					setCarrierProviderCode(trCarrier.getProviderCode()).
					setCode(trCarrier.getCode());
				
				input.getCarrier().setFlatPlan(
						trCarrier.getFlatPlan());

				output.getCarrier().setTransportCarrier(trCarrier.getCarrier());
				output.getCarrier().setTransportCarrierCode(trCarrier.getCode());
				output.getCarrier().setCarrierCode(trCarrier.getCode());
				output.getCarrier().setIdCarrier(trCarrier.getIdCarrier());
				
				log(
						output, 
						trCarrier.getCarrier(),
						trCarrier.getCode());
			}
				
		}
		
		// This is also reached when the informed carrier equals the registered one.
		input.withState(ECalculationState.SERVICE_NUMBER);
		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_TRANSPORT_CARRIER;
	}
}
