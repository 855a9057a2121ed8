/*
 * Classifies the ticket date as Saturday, working day, or Sunday or holiday, logs the chosen
 * description, and moves the input on to region lookup.
 */
package com.obroro.main.machine.processor;

import java.util.Calendar;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.EDayType;
import com.obroro.main.service.JHolidayService;

/**
 * Seta a tipo de dia da entrada da chamada.
 *
 */
public class JAnalyzeDayTypeProcessor extends ACalculationProcessor {

	private JHolidayService holidayService;

	public JAnalyzeDayTypeProcessor() {
		this.holidayService = JAppContext.getBean(JHolidayService.class);
	}

	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		// Needs a non-null ticket date, because the day of week is read from it right after.
		boolean holliday = holidayService.findHoliday(input.getTicket().getDate());

		// A holiday overrides both, so a Saturday holiday becomes tdDomingoFeriado.
		if (input.getTicket().getDate().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && !holliday) {
			input.setDayType(EDayType.tdSabado);
		} else if (input.getTicket().getDate().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && !holliday) {
			// Reached for a day other than Saturday or Sunday that is not a holiday; a Wednesday
			// holiday falls through to the Sunday-or-holiday case instead.
			input.setDayType(EDayType.tdDiaUtil);
		} else {
			// domingo ou feriado
			input.setDayType(EDayType.tdDomingoFeriado);
		}

		log(output, input.getDayType().getDescricao());
		input.withState(ECalculationState.FIND_REGION);

		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.ANALYZE_DAY_TYPE;
	}
}
