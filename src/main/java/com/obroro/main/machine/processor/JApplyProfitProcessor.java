/*
 * Adds a profit margin to the tax-included tariff and sends the calculation to
 * FIND_SUBSCRIBER_LIST. Internal calls, and calls whose method ordinal equals
 * ECalculationMethod.DEFAULT_CALC_METHOD, keep the plain calculated value with a zero profit.
 * Other calls use the extension line's margin for the site, then the general margin. With neither
 * margin found, they keep the tax-included value unchanged and report a null profit.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbProfitExtensionLine;
import com.obroro.main.service.JGeneralProfitMarginService;
import com.obroro.main.service.JProfitExtensionLineService;

public class JApplyProfitProcessor extends ACalculationProcessor {

	private JProfitExtensionLineService profitExtensionLineService;
	private JGeneralProfitMarginService generalProfitService;

	public JApplyProfitProcessor() {
		super();
		profitExtensionLineService = JAppContext.getBean(JProfitExtensionLineService.class);
		generalProfitService = JAppContext.getBean(JGeneralProfitMarginService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.APPLY_PROFIT;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context, JCalculationOutput output) {
		Float calculatedProfitValue = Float.valueOf(0);
		Float profit = Float.valueOf(1);

		// The method is matched by its ordinal position, so reordering the enum constants changes
		// which method skips profit.
		if (context.getCallType() == ECallType.tLInterna
				|| ECalculationMethod.DEFAULT_CALC_METHOD.equals(context.getCalcMethod().ordinal())) {
			calculatedProfitValue = context.getTariff().getCalculatedValue();
			output.getTariff().setCalculatedProfitValue(calculatedProfitValue).setProfit(Float.valueOf(0));
		} else {
			JInfoDbProfitExtensionLine profitExtLine = profitExtensionLineService.getProfitOfExtensionLine(
					context.getIdSite(), context.getExtensionLine());
			// A missing extension-line entry yields null here, which triggers the general-margin
			// fallback below.
			profit = profitExtLine != null ? Float.valueOf(profitExtLine.getProfit()) : null;

			if (profit == null) {
				// The general margin is queried twice, once to test for null and once to read the
				// value.
				if (generalProfitService.consultGeneralProfitMargin() != null) {
					profit = generalProfitService.consultGeneralProfitMargin().getProfit();
				}
			}

			// Profit is a percentage: a tax-included value of 10 with a margin of 20 gives 10 + 10
			// × 0.2 = 12.
			if (profit != null) {
				calculatedProfitValue = (context.getTariff().getTaxCalculatedValue()
						+ (context.getTariff().getTaxCalculatedValue() * (profit / 100)));
			} else {
				calculatedProfitValue = context.getTariff().getTaxCalculatedValue();
			}

			output.getTariff().setCalculatedProfitValue(calculatedProfitValue).setProfit(profit);
		}
		log(output, calculatedProfitValue);
		context.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
		return output;
	}

}
