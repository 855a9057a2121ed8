/*
 * Sets the tariff type of a call from its degree and picks the next state of the calculation
 * machine. A VOIP carrier is mapped by its tariff degree and any other carrier by the call degree;
 * a degree with no matching case leaves the tariff type as it was. Carriers flagged with a flat
 * plan skip the tariff lookup and move to the flat-plan step, while all others go on to the tariff
 * search.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.ETariffType;

/**
 * Processador para verificar dados da operadora
 */
public class JProcessCarrierProcessor extends ACalculationProcessor {

	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
		// Define o tipo de tarifa a partir do degrau da ligação

		if(input.getCarrier().getType() == ECarrierType.toVoip){
			// quando do tipo VOIP o tipo de tarifa é definido pelo degrau de tarifa,
			// que deve ser VOIP_NACIONAL ou VOIP_INTERNACIONAL
			switch (input.getTariffDegree()) {
			// Only the two VOIP degrees are handled here, so with a VOIP carrier any other tariff
			// degree keeps the current tariff type.
			case tdVoipNacional:
				input.getTariff().setType(ETariffType.ttVoipNacional);
				break;
			case tdVoipInternacional:
				input.getTariff().setType(ETariffType.ttVoipInternacional);
				break;
			}
		}else{
			switch (input.getDegree()) {
	
			case tdVoipNacional:
				input.getTariff().setType(ETariffType.ttVoipNacional);
				break;
	
			case tdVoipInternacional:
				input.getTariff().setType(ETariffType.ttVoipInternacional);
				break;
	
			case tdLocal:
				input.getTariff().setType(ETariffType.ttLocalFixo);
				break;
	
			// Conurbado calls are charged as local fixed calls, the same as tdLocal.
			case tdConurbado:
				input.getTariff().setType(ETariffType.ttLocalFixo);
				break;
				
			case tdVC1:
				input.getTariff().setType(ETariffType.ttLocalMovel);
				break;
	
			case tdVC2:
				input.getTariff().setType(ETariffType.ttInterurbanoMovel);
				break;
	
			case tdVC3:
				input.getTariff().setType(ETariffType.ttInterurbanoMovel);
				break;
	
			case tdD1:
				input.getTariff().setType(ETariffType.ttInterurbanoFixo);
				break;
	
			case tdD2:
				input.getTariff().setType(ETariffType.ttInterurbanoFixo);
				break;
	
			case tdD3:
				input.getTariff().setType(ETariffType.ttInterurbanoFixo);
				break;
	
			case tdD4:
				input.getTariff().setType(ETariffType.ttInterurbanoFixo);
				break;
	
			case tdInternacional:
				input.getTariff().setType(ETariffType.ttInternacionalFixo);
				break;
			}
		}
		
		// Se carrier for plano de assinatura não precisa procurar tarfas
		if(input.getCarrier().getFlatPlan() != null 
				&& input.getCarrier().getFlatPlan()){
			// A flat plan gets a zero value here, and FIND_FLAT_PLAN leads to the processor that
			// fills a zero tariff for each hour of the call.
			input.getTariff().setTariffValue(0f);
			input.withState(ECalculationState.FIND_FLAT_PLAN);
			return output;
		}

		// Continua processamento
		input.withState(ECalculationState.FIND_TARIFFS);
		
		// This is reached only for carriers without a flat plan, and it logs the tariff degree
		// when one is set, otherwise the call degree.
		log(
				output, 
				input.getTariff().getType(),
				input.getTariffDegree() != null ? input.getTariffDegree() : input.getDegree());
		
		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.PROCESS_CARRIER;
	}

}
