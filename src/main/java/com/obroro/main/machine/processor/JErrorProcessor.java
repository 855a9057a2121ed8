/*
 * Handles a calculation that reached ERROR, either by rescuing it into exception tariffing or by
 * recording it as failed. A ticket is rescued only when a tariff-exception service exists, its
 * time threshold is met by the call time, and the context allows calculation. It then gets the
 * fixed service method, unknown degrees, and one normal-timetable tariff equal to the exception
 * tax, and continues at APPLY_EXCEPTION_CALC_METHOD with the error flag cleared. Otherwise the
 * output is flagged as an error with the context's message, which is logged and written out, and
 * no next state is set.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.logger.JCalcMachineLogger;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.service.JServiceNumberService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class JErrorProcessor extends ACalculationProcessor {

	private JCalcMachineLogger logger;
	private JServiceNumberService serviceNumberService;

	public JErrorProcessor() {
		serviceNumberService = new JServiceNumberService();
		serviceNumberService = JAppContext.getBean(JServiceNumberService.class);
		logger = JAppContext.getBean(JCalcMachineLogger.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.ERROR;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context, JCalculationOutput output) {
		JInfoDbServiceNumber tariffExceptionService;
		Calendar callTime = context.getTicket().getCallTime();
		tariffExceptionService = serviceNumberService.getTariffExceptionService();
		if (isShouldTariff(tariffExceptionService, callTime) && context.isCanCalculate()) {
			final Float exceptionTariffData = serviceNumberService.getTariffExceptionTax();

			// The zero connection tariff is overwritten a few lines below by the fixed row's
			// connection value.
			context.getTariff().setConnectionTariffValue(Float.valueOf(0));
			context.setCalcMethod(ECalculationMethod.mc60_60ServicosI);
			context.setTariffDegree(EDegrauType.tdDegrauDesconhecido);
			context.setDegree(EDegrauType.tdDegrauDesconhecido);
			context.getTariff().setTariffValue(exceptionTariffData);
			context.getTariff().setVariable(true);

			// Of this fixed row only the connection tariff value is read, to replace the zero set
			// above.
			JInfoTariffValue tariff = new JInfoTariffValue(Boolean.TRUE, 0.1f, 0.1f, 0.1f, 0.1f, 1, 0f, "", null);
			List<ETimetableType> timetables = new ArrayList<>();
			context.getTariff().setConnectionTariffValue(tariff.getConnectionTariffValue());

			// Each list holds exactly one entry: the exception tax as the tariff and thNormal as
			// its timetable.
			List<Float> listTariffe = new ArrayList<>();
			listTariffe.add(exceptionTariffData);
			timetables.add(ETimetableType.thNormal);

			context.getTariff().setListTariffs(listTariffe);
			context.getTariff().setListTimetables(timetables);

			// The context's message is still copied even though the error flag is cleared, so the
			// output keeps the reason the run first failed.
			output.getError().setWithError(false).setMessage(context.getMessage());
			context.withState(ECalculationState.APPLY_EXCEPTION_CALC_METHOD);
		} else {
			output.getError().setWithError(true).setMessage(context.getMessage());
			log(output, context.getMessage());
			writeLog(context, output);
		}

		return output;
	}

	/**
	 * The service's variable selects a threshold in seconds: 0→15, 1→30, 2→45, 3→60. The call time
	 * in seconds must reach it. With a negative variable or no service, the call is not tariffed.
	 */
	private boolean isShouldTariff(JInfoDbServiceNumber tariffExceptionService, Calendar callTime) {
		// The threshold map is rebuilt on every call.
		HashMap<Integer, Integer> callTimeValue = new HashMap<>();
		callTimeValue.put(0, 15);
		callTimeValue.put(1, 30);
		callTimeValue.put(2, 45);
		callTimeValue.put(3, 60);
		if (tariffExceptionService != null) {
			// callTime is read as milliseconds divided by 1000. For example, 40000 ms gives 40
			// seconds, and with variable 1 the threshold is 30, so the ticket is tariffed. A
			// variable above 3 finds no entry, and unboxing the null result throws
			// NullPointerException.
			return tariffExceptionService.getVariable() >= 0 ? (callTime.getTimeInMillis()
					/ 1000) >= callTimeValue.get(tariffExceptionService.getVariable()) : false;
		}
		return false;
	}

	private void writeLog(JCalculationInput context, JCalculationOutput output) {
		// Any logging exception is swallowed, so the error output is still returned.
		try {
			if (context.isSimulation()) {
				logger.simulation(context.getCutOut().getNumber(), output.getLogMessage());
			} else {
				logger.tariff(String.valueOf(context.getTicket().getId()), output.getLogMessage());
			}
		} catch (Exception e) {
		}
	}

}
