/*
 * Computes the call tariff with the chosen calculation method, applies the ICMS factor of the
 * locality's UF, copies the figures to the output, logs them and hands the input to the profit
 * stage. Calls carrying the free-call attribute end processing here with no tariff.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.calculator.tariff.JTariffCalculator;
import com.obroro.main.calculator.tariff.output.JTariffCalculatorOutput;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECallAttribute;
import com.obroro.main.model.db.JInfoDbStatesICMS;
import com.obroro.main.service.JStatesICMSService;

/**
 * Aplica o método de calculo para o retorno da tarifa.
 *
 */
public class JApplyCalcMethodProcessor extends ACalculationProcessor {

	/**
	 * Index into ECalculationMethod.values(), used when the input has no method; reordering the
	 * enum changes which method it picks.
	 */
	private static final Integer DEFAULT_CALC_METHOD = 5;
	/**
	 * This method is left untaxed: its taxed value equals the base value and the logged tax is 0.
	 */
	private static final ECalculationMethod CALC_METHOD_SERVICE = ECalculationMethod.mc60_60ServicosI;

	private JStatesICMSService icmsService;
	private JTariffCalculator tariffCalculator;

	public JApplyCalcMethodProcessor() {
		this.icmsService = JAppContext.getBean(JStatesICMSService.class);
		this.tariffCalculator = new JTariffCalculator();
	}

	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		// contains matches the code anywhere in the attribute string, not only as the whole value.
		if (input.getTicket().getAtribute() != null && input.getTicket().getAtribute().contains(ECallAttribute.aLGratuita.getCode())) {
			input.withState(ECalculationState.END_PROCESS);
			return output;
		}

		if (input.getCalcMethod() == null) {
			input.setCalcMethod(ECalculationMethod.values()[DEFAULT_CALC_METHOD]);
		}

		JTariffCalculatorOutput tariff = tariffCalculator.calculate(input.toTariffCalculatorInput());

		input.getTariff().setCalculatedValue(tariff.getTariff());
		Float tax = 0F;

		if (input.getCalcMethod() == CALC_METHOD_SERVICE) {
			input.getTariff().setTaxCalculatedValue(input.getTariff().getCalculatedValue());
		} else {
			JInfoDbStatesICMS icms = icmsService.consultStatesICMS(input.getLocality().getUf());
			// Multiplies the base value by the factor for the input locality's UF, e.g. 2.0 with a
			// factor of 1.18 gives 2.36.
			input.getTariff().setTaxCalculatedValue(icms.getTax() * input.getTariff().getCalculatedValue());
			tax = icms.getTax();
		}

		output.getTariff().setCalculatedValue(input.getTariff().getCalculatedValue())
				.setTax(tax)
				.setTaxCalculatedValue(input.getTariff().getTaxCalculatedValue());
		log(output, input.getTariff().getCalculatedValue(), input.getTariff().getTaxCalculatedValue(), tax, input.getCalcMethod().getNome());

		// Antes de retornar tarifa vai calcula o acrescimo caso ele seja usado
		input.withState(ECalculationState.APPLY_PROFIT);
		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.APPLY_CALC_METHOD;
	}
}
