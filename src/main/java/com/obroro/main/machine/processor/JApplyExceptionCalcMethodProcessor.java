/*
 * Computes a ticket's tariff with the exception calculator, fills the output's tariff, tax and
 * ICMS fields, and moves on to APPLY_PROFIT with the error flag cleared. The calculated value is
 * stored in the context and becomes its tax-included value as well. The ICMS rate starts at 0 for
 * the service method and at 1 otherwise. When the context has a locality, the rate is replaced by
 * that state's ICMS entry, or by 1 if no entry exists. The destination locality text is
 * overwritten with a fixed exception label.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.calculator.tariff.JExceptionTariffCalculator;
import com.obroro.main.calculator.tariff.output.JTariffCalculatorOutput;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.db.JInfoDbStatesICMS;
import com.obroro.main.service.JStatesICMSService;

public class JApplyExceptionCalcMethodProcessor extends ACalculationProcessor {

	private static final Integer DEFAULT_CALC_METHOD = 5;
	private static final ECalculationMethod CALC_METHOD_SERVICE = ECalculationMethod.mc60_60ServicosI;
	private JStatesICMSService icmsService;
	private JExceptionTariffCalculator tariffCalculator;

	public JApplyExceptionCalcMethodProcessor() {
		super();
		this.tariffCalculator = new JExceptionTariffCalculator();
		this.icmsService = JAppContext.getBean(JStatesICMSService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.APPLY_EXCEPTION_CALC_METHOD;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context, JCalculationOutput output) {
		JTariffCalculatorOutput tariffOutput = tariffCalculator.calculate(context.toTariffCalculatorInput());
		context.getTariff().setCalculatedValue(tariffOutput.getTariff());
		Float icms = Float.valueOf(0);
		// Both branches store the same value as the tax-included value, since multiplying by 1
		// leaves it unchanged. They differ only in the starting ICMS rate, 0 for the service
		// method and 1 otherwise.
		if (context.getCalcMethod() == CALC_METHOD_SERVICE) {
			context.getTariff().setTaxCalculatedValue(context.getTariff().getCalculatedValue());
		} else {
			context.getTariff().setTaxCalculatedValue((1 * context.getTariff().getCalculatedValue()));
			icms = Float.valueOf(1);
		}

		// A locality overrides the starting rate whatever the method. The lookup uses the state
		// code of the context's locality.
		if (context.getLocality() != null) {
			JInfoDbStatesICMS tax = icmsService.consultStatesICMS(context.getLocality().getUf());
			if (tax != null) {
				icms = tax.getTax();
			} else {
				icms = Float.valueOf(1);
			}
		}

		output.getTariff().setCalculatedValue(context.getTariff().getCalculatedValue()).setTax(icms)
				.setTaxCalculatedValue(context.getTariff().getTaxCalculatedValue());

		output.getDestinationLocality().setLocality("TARIFAR EXCEÇÕES - CALCULAR BILHETE EM EXCEÇÃO");
		log(output, context.getTariff().getCalculatedValue(), context.getTariff().getTaxCalculatedValue(), icms,
				context.getCalcMethod().getNome());
		context.withState(ECalculationState.APPLY_PROFIT);
		// The error flag is cleared because this step is also reached from the error step after it
		// rescues a ticket.
		output.getError().setWithError(false);
		return output;
	}

}
