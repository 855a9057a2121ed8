/*
 * Assembles a fixed chain of calculation processors once per instance and runs a calculation input
 * through it. The constructor links the processors, with a site-lookup processor at the root.
 * calculate stamps the input's start time and passes the input to that root, whose result is
 * returned. The machine keeps no per-call data besides the chain, so each call's state lives in
 * the input passed in.
 */
package com.obroro.main.machine;

import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.processor.ACalculationProcessor;
import com.obroro.main.machine.processor.JAnalizeLicenseNumberProcessor;
import com.obroro.main.machine.processor.JAnalyzeDayTypeProcessor;
import com.obroro.main.machine.processor.JAnalyzeDegreeProcessor;
import com.obroro.main.machine.processor.JApplyCalcMethodProcessor;
import com.obroro.main.machine.processor.JApplyCutOutProcessor;
import com.obroro.main.machine.processor.JApplyExceptionCalcMethodProcessor;
import com.obroro.main.machine.processor.JApplyProfitProcessor;
import com.obroro.main.machine.processor.JEndProcessProcessor;
import com.obroro.main.machine.processor.JErrorProcessor;
import com.obroro.main.machine.processor.JExtensionLineDataProcessor;
import com.obroro.main.machine.processor.JFindApproximateDestinationLocalityProcessor;
import com.obroro.main.machine.processor.JFindCarrierProcessor;
import com.obroro.main.machine.processor.JFindDestinationCountryProcessor;
import com.obroro.main.machine.processor.JFindDestinationLocalityProcessor;
import com.obroro.main.machine.processor.JFindOriginLocalityProcessor;
import com.obroro.main.machine.processor.JFindRegionProcessor;
import com.obroro.main.machine.processor.JFindRouteProcessor;
import com.obroro.main.machine.processor.JFindSiteProcessor;
import com.obroro.main.machine.processor.JFindSubscriberListProcessor;
import com.obroro.main.machine.processor.JFindTariffProcessor;
import com.obroro.main.machine.processor.JFindTransportCarrierProcessor;
import com.obroro.main.machine.processor.JFlatPlanProcessor;
import com.obroro.main.machine.processor.JInternalCallProcessor;
import com.obroro.main.machine.processor.JPortabilityProcessor;
import com.obroro.main.machine.processor.JProcessCarrierProcessor;
import com.obroro.main.machine.processor.JServiceNumberProcessor;

public class JCalculationStateMachine {

	/**
	 * First processor of the chain; every calculation enters here.
	 */
	private ACalculationProcessor root;

	/**
	 * Building the chain in the constructor means a machine is ready to calculate as soon as it
	 * exists.
	 */
	public JCalculationStateMachine() {

		createChain();
	}

	public JCalculationOutput calculate(JCalculationInput state) {

		// Stamped before the chain runs, so the recorded start covers every processor; a reused
		// input object has its earlier stamp overwritten.
		state.startTime();
		
		return root.execute(state);
	}

	private void createChain() {

		root = new JFindSiteProcessor();

		// Processors are linked in the order written, each withNext call made on the result of the
		// previous one. JApplyProfitProcessor and JFindSubscriberListProcessor are each added
		// twice, as separate instances: once after JApplyCalcMethodProcessor, and again after
		// JErrorProcessor and JApplyExceptionCalcMethodProcessor, ahead of JEndProcessProcessor at
		// the tail. Moving a call moves that processor's position in the chain.
		root.withNext(new JAnalizeLicenseNumberProcessor()).withNext(new JExtensionLineDataProcessor())
				.withNext(new JFindRouteProcessor()).withNext(new JFindCarrierProcessor())
				.withNext(new JFindOriginLocalityProcessor()).withNext(new JApplyCutOutProcessor())
				.withNext(new JFindTransportCarrierProcessor()).withNext(new JServiceNumberProcessor())
				.withNext(new JFindDestinationCountryProcessor()).withNext(new JPortabilityProcessor())
				.withNext(new JFindDestinationLocalityProcessor())
				.withNext(new JFindApproximateDestinationLocalityProcessor()).withNext(new JAnalyzeDegreeProcessor())
				.withNext(new JAnalyzeDayTypeProcessor()).withNext(new JFindRegionProcessor())				
				.withNext(new JProcessCarrierProcessor()).withNext(new JFlatPlanProcessor())
				.withNext(new JFindTariffProcessor()).withNext(new JInternalCallProcessor())
				.withNext(new JApplyCalcMethodProcessor()).withNext(new JApplyProfitProcessor())
				.withNext(new JFindSubscriberListProcessor())
				.withNext(new JErrorProcessor())
				.withNext(new JApplyExceptionCalcMethodProcessor()).withNext(new JApplyProfitProcessor())
				.withNext(new JFindSubscriberListProcessor()).withNext(new JEndProcessProcessor());
	}
}
