/*
 * Final step of a calculation: copies summary fields from the context into the output and writes
 * the accumulated log message. Processing time is measured from the context's start time. Null
 * degree and day type are replaced by their unknown constants, and the method type is derived from
 * the degree. The log goes to the simulation channel under the dialed number or to the tariff
 * channel under the ticket id. No next state is set here.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.logger.JCalcMachineLogger;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.EMethodType;

public class JEndProcessProcessor extends ACalculationProcessor {

	private JCalcMachineLogger logger;

	public JEndProcessProcessor() {
		this.logger = JAppContext.getBean(JCalcMachineLogger.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.END_PROCESS;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context,
			JCalculationOutput output) {
		output.setProcessingTime(System.currentTimeMillis() - context.getStartTime());
		output.setCalcMethod(context.getCalcMethod());
		output.setDegree(context.getDegree() != null ? context.getDegree()
				: EDegrauType.tdDegrauDesconhecido);
		output.setDayType(context.getDayType() != null ? context.getDayType()
				: EDayType.tdDiaDesconhecido);
		// The number without carrier is the cut number when masking cut it, otherwise the number
		// as normalised by the cut-out step.
		output.getLine().setNumberWithoutCarrier(
				context.getCutOut().isCutted() ? context.getCutOut()
						.getNumberCutted() : context.getCutOut().getNumber());
		// An empty cut-out area code falls back to the context locality's DDD; a null area code
		// would fail at isEmpty.
		output.getLine().setDdd(
				context.getCutOut().getAreaCode().isEmpty() ? context.getLocality().getDdd() : context.getCutOut().getAreaCode()
				);
		// This reads the context degree, not the defaulted output degree, so a null degree gives a
		// null method type.
		output.setMethodType( getMethodTypeByDegree(context.getDegree()));
 
		writeLog(context, output);
		return output;
	}

	/**
	 * Groups degrees into method types: local and conurbated give local, D1 to D4 give DDD, VC1 to
	 * VC3 give mobile, and the two VoIP degrees give VoIP. International and service number map
	 * one to one. Any other degree, including the unknown one, and null return null.
	 */
	private EMethodType getMethodTypeByDegree(EDegrauType degree) {
		if(degree != null) {
			switch (degree) {
			case tdLocal:
			case tdConurbado:
				return EMethodType.tmLocal;
			case tdD1:
			case tdD2:
			case tdD3:
			case tdD4:
				return EMethodType.tmDDD;
			case tdVC1:
			case tdVC2:
			case tdVC3:
				return EMethodType.tmCelular;
			case tdInternacional:
				return EMethodType.tmInternacional;
			case tdNumeroServico:
				return EMethodType.tmNumeroSevico;
			case tdVoipNacional:
			case tdVoipInternacional:
				return EMethodType.tmVoip;
			default:
				return null;
			}
		}
		return null;
	}

	private void writeLog(JCalculationInput context,
			JCalculationOutput output) {
		try {
			if (context.isSimulation()) {
				logger.simulation(context.getCutOut().getNumber(),
						output.getLogMessage());
			} else {
				logger.tariff(String.valueOf(context.getTicket().getId()),
						output.getLogMessage());
			}
		} catch (Exception e) {
			// logging failures must not interrupt the calculation
		}
	}

}
