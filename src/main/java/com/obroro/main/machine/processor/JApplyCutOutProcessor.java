/*
 * Normalises the dialed cut-out number, applies the route's dialing masks to it, and then picks
 * the next calculation state. A received call whose number is anything other than digits (with an
 * optional leading +) is sent to INTERNAL_CALL untouched. Otherwise a "+55" prefix, or a "55"
 * prefix on a 12- or 13-character number, is stripped before masking. After masking, a VoIP
 * carrier with a cut number goes to SERVICE_NUMBER and every other case goes to
 * FIND_TRANSPORT_CARRIER; both copy the number to the output.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.db.JInfoDbProcessingDialing;
import com.obroro.main.service.JCutOutService;
import com.obroro.main.service.JProcessingDialingService;

import java.util.List;

public class JApplyCutOutProcessor extends ACalculationProcessor {

	private JProcessingDialingService processingDialingService;
	private JCutOutService cutOutService;

	public JApplyCutOutProcessor() {
		processingDialingService = JAppContext.getBean(JProcessingDialingService.class);
		cutOutService = JAppContext.getBean(JCutOutService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.APPLY_CUT_OUT;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context, JCalculationOutput output) {
		// The test is only for received calls: a trimmed number that is not an optional + followed
		// only by digits skips masking, and the output is returned as it arrived.
		if (context.getCallType() == ECallType.tLRecebida && !context.getCutOut().getNumber().trim().matches("^[+]?[0-9]+$")) {
			context.withState(ECalculationState.INTERNAL_CALL);
			return output;
		}
		// After a "+55" strip the stored number is also trimmed, because the substring is taken
		// from the trimmed value.
		if( context.getCutOut().getNumber().trim().startsWith("+55")) {
			context.getCutOut().setNumber(context.getCutOut().getNumber().trim().substring(3));
		}
		// Example: "5511987654321" has 13 characters and becomes "11987654321". An 11-character
		// number starting with 55 keeps all its digits, because the length test fails.
		if( (context.getCutOut().getNumber().trim().length() == 12 || context.getCutOut().getNumber().trim().length() == 13) && context.getCutOut().getNumber().trim().startsWith("55")) {
			context.getCutOut().setNumber(context.getCutOut().getNumber().trim().substring(2));
		}
		applyCutOut(context);
		log(output, context.getCutOut().isCutted(), context.getCutOut().isCallToTariff(),
				context.getCutOut().getNumber(), context.getCutOut().getNumberCutted(),
				context.getCutOut().getCountryCode(), context.getCutOut().getCarrier(),
				context.getCutOut().getAreaCode(), context.getCutOut().getPrefix(), context.getCutOut().getSufix());
		// The number is copied to the output before returning, as in the default path below, so
		// both exits report the masked number.
		if (context.getCarrier().getType() == ECarrierType.toVoip && context.getCutOut().isCutted()) {
			output.setDialedNumber(context.getCutOut().getNumber());
			context.withState(ECalculationState.SERVICE_NUMBER);
			return output;
		}
		output.setDialedNumber(context.getCutOut().getNumber());
		context.withState(ECalculationState.FIND_TRANSPORT_CARRIER);
		return output;
	}

	private void applyCutOut(JCalculationInput context) {
		// The tariff flag is set before the route's rules are read, so it holds even when the
		// route has no rules.
		context.getCutOut().setCallToTariff(context.getCallType() != ECallType.tLRecebida);
		List<JInfoDbProcessingDialing> list = processingDialingService.listByRoute(context.getIdRoute());

		// With no processing-dialing rows for the route the cut-out stays as normalised above, and
		// isCutted keeps the value it already had.
		if (!list.isEmpty()) {
			cutOutService.applyMask(context.getCutOut(), list, context.getKeepRouteCarrier(),
					context.getCarrier().getCode());
		}
	}
}
