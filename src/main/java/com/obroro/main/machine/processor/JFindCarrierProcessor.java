/*
 * Loads the carrier for the context's carrier id and copies its transport carrier, type, code,
 * provider and flat-plan fields into the context. Its code, name and id go into the output before
 * moving to FIND_ORIGIN_LOCALITY. An unknown id sends the run to ERROR with a CARRIER_NOT_FOUND
 * message naming that id and leaves the context carrier unchanged. The cut-out step later reads
 * the type and code set here, for mask selection and VoIP routing.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.processing.JProcessingCarrier;
import com.obroro.main.service.JCarrierService;

public class JFindCarrierProcessor extends ACalculationProcessor {

	private JCarrierService carrierService;

	public JFindCarrierProcessor() {
		super();
		carrierService = JAppContext.getBean(JCarrierService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_CARRIER;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context,
			JCalculationOutput output) {
		JProcessingCarrier carrier = carrierService.getCarrierForProcessing(context
				.getCarrier().getIdCarrier());
		// Returning before any copy keeps a failed lookup from leaving a partly filled carrier in
		// the context.
		if (carrier == null) {
			context.withState(ECalculationState.ERROR).setMessage(
					EMachineMessage.CARRIER_NOT_FOUND.getMessage(context
							.getCarrier().getIdCarrier()));
			return output;
		}
		context.getCarrier()
				.setIdTransportCarrier(carrier.getIdTransportCarrier())
				.setType(carrier.getType()).setCode(carrier.getCode())
				.setCarrierProviderName(carrier.getCarrierProviderName())
				.setCarrierProviderCode(carrier.getCarrierProviderCode())
				.setFlatPlan(carrier.getFlatPlan())
				.setFlatValue(carrier.getFlatValue())
				.setFlatClosingDay(carrier.getFlatClosingDay());
		
		// The output's transport carrier field takes the value of the carrier's getCarrier, while
		// the context stores the transport carrier id.
		output.getCarrier().setCarrierCode(carrier.getCode()).setTransportCarrier(carrier.getCarrier());
		
		output.getCarrier().setIdCarrier(carrier.getIdCarrier());
		log(output, carrier.getCarrier(), carrier.getType(), carrier.getCode(),
				carrier.getIdTransportCarrier());
		context.withState(ECalculationState.FIND_ORIGIN_LOCALITY);
		return output;
	}

}
