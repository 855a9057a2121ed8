/*
 * Base of a chain of calculation steps where each link owns one state and runs process only when
 * the input's current state matches it. Each process advances the input's state, and the call then
 * moves to the next link whether or not this one ran, so a state set here is acted on only by a
 * link later in the chain.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;

public abstract class ACalculationProcessor {

	private ACalculationProcessor next;

	public JCalculationOutput execute(JCalculationInput input) {
		
		JCalculationOutput output = new JCalculationOutput();
		return this.execute(input, output);
	}

	protected JCalculationOutput execute(JCalculationInput input, JCalculationOutput output) {
		if (shouldProcess(input)) {
			output = process(input, output);
		}
		
		return (next != null ? next.execute(input, output) : output);
	}

	protected abstract JCalculationOutput process(JCalculationInput input, JCalculationOutput output);

	/**
	 * Returns the argument, not this, so links chain left to right: a.withNext(b).withNext(c).
	 */
	public ACalculationProcessor withNext(ACalculationProcessor next) {
		this.next = next;
		return next;
	}

	private boolean shouldProcess(JCalculationInput input) {
		return getState() == input.getState();
	}

	protected abstract ECalculationState getState();

	/**
	 * Writes a header with the state description, then the state's log message used as a format
	 * with args.
	 */
	protected void log(JCalculationOutput output, Object... args) {
		try {
			output.appendLog(String.format("%n=================================%nEstado :: %s %n================================= %n", getState().getDescription()));
			output.appendLog(String.format(getState().getLogMessage(), args));
			output.appendLog(String.format("%n"));
		} catch (Exception e) {
			// falhas na formatação do log são ignoradas
		}
	}
}
