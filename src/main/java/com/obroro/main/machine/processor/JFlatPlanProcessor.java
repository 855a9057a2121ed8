package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.input.JTariffInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.service.JRouteService;
import com.obroro.main.utils.JDateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Processador para operadoras com plano de assinatura: zera as tarifas
 * de cada hora da ligação
 */
public class JFlatPlanProcessor extends ACalculationProcessor {
	
	/**
	 * Objeto para manipular informações de rotas de operadora
	 */
	private JRouteService routeService = JAppContext.getBean(JRouteService.class);

	@SuppressWarnings("unused")
	@Override
	protected JCalculationOutput process(JCalculationInput input,
			JCalculationOutput output) {
		
		JTariffInput tariff = input.getTariff();
		// auxHour is the call start plus its duration. For example, a call at 10:40 lasting
		// 00:30:00 gives 11:10.
		Calendar auxHour = JDateTimeUtils.secondsIncrement(input.getTicket().getHour(), (int)JDateTimeUtils.secondsOfDay(input.getTicket().getCallTime()));
		int countHour = JDateTimeUtils.hoursOf(input.getTicket().getHour());
		int totalHours = JDateTimeUtils.countHours(input.getTicket().getHour(), auxHour); 

		if (tariff == null) {
			tariff = new JTariffInput();
		}
		
		List<Float> listTariff = new ArrayList<Float>(); 
		List<ETimetableType> timetable = new ArrayList<ETimetableType>();
		
		// Verifica se ligação fica entre o periodo de uma hora, então a duração
		// já veio calculada
		if(totalHours == 0){
			listTariff.add(0f);
			timetable.add(ETimetableType.thNormal);
		}else{
			// Each hour gets one zero tariff and one normal timetable entry, so both lists always
			// have the same length.
			for (int i = 0; i< totalHours; i++) {
				listTariff.add(0f);
				timetable.add(ETimetableType.thNormal);

				/*
				 *  countHour representará a hora, para cada iteração ela é calculada
				 *  a partir da hora da ligação, a hora vai aumentando e quando chegar em
				 *  23 reinicia identificando o primeiro periodo do dia
				 */
				if(countHour == 23){
					countHour = 0;
				}else{
					countHour++;
				}
			}
		}

		// Every value is zeroed so that the calculation method charges nothing for a flat plan
		// carrier.
		tariff.setTariffValue(0f);
		tariff.setConnectionTariffValue(0f);
		tariff.setListTariffs(listTariff);
		tariff.setTariffValue(0f);
		tariff.setListTimetables(timetable);
		
		input.withState(ECalculationState.APPLY_CALC_METHOD);

		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_FLAT_PLAN;
	}

}
