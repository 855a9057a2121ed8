/*
 * Finds the tariff values for the call and spreads them over each hour the call lasts. process
 * builds origin and destination locality keys and asks the tariff service for the values of the
 * carrier, region, country, tariff type and degree. It then asks the timetable service for the
 * hour-by-hour timetable types and, for each hour covered, appends the matching value to the
 * input's tariff list and the type to its timetable list. Finally it records the carrier's
 * calculation method, when one exists, and moves on to applying it.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbCalculationMethod;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.service.JCalculationMethodService;
import com.obroro.main.service.JTariffService;
import com.obroro.main.service.JTimeTableService;
import com.obroro.main.statemachine.JInfoTariffInput;
import com.obroro.main.statemachine.JInfoTimetableInput;
import com.obroro.main.utils.JDateTimeUtils;

import java.util.Calendar;
import java.util.List;

public class JFindTariffProcessor extends ACalculationProcessor {

	private JTariffService tariffService;
	private JCalculationMethodService methodService;
    private JTimeTableService timeTableService;

    public JFindTariffProcessor()
    {
    	tariffService = JAppContext.getBean(JTariffService.class);
    	methodService = JAppContext.getBean(JCalculationMethodService.class);
    	timeTableService = JAppContext.getBean(JTimeTableService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
		// A tariff degree set on the input takes precedence over the call's analyzed degree.
		EDegrauType degree = input.getTariffDegree() != null ? input.getTariffDegree() : input.getDegree();
		
		// Only the UF, area and capital flag of the origin are passed to the tariff query; the
		// destination also carries its name and mobile flag.
		JInfoDbLocality originLoc = new JInfoDbLocality();
		originLoc.setUf(input.getLocality().getUf());
		originLoc.setArea(input.getLocality().getArea());
		originLoc.setCapital(input.getLocality().getCapital());
		
		JInfoDbLocality destLoc = new JInfoDbLocality();
		destLoc.setLocality(input.getDestinationLocality().getLocality());
		destLoc.setMobileLocality(input.getDestinationLocality().isMobileLocality());
		destLoc.setUf(input.getDestinationLocality().getUf());
		destLoc.setArea(input.getDestinationLocality().getArea());
		destLoc.setCapital(input.getDestinationLocality().getCapital());
		
		JInfoTariffInput tariffInput = new JInfoTariffInput(input.getCarrier().getIdCarrier(), 
				input.getIdRegion(), 
				input.getDestinationLocality().getIdCountry(), 
				input.getTariff().getType(),
				degree,
				originLoc,
				destLoc,
				input.getLocality().getProviderCode(),
				input.getDestinationLocality().getProviderCode());
		
		JInfoTariffValue tariff = tariffService.consultTariffValues(tariffInput);

		// A result whose found flag is false is treated the same as no result at all.
		if(tariff == null || !tariff.getFoundTariffs()){
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.TARIFF_NOT_FOUND.getMessage(input.getDegree().getDescricao()));
			return output;
		} 

		input.getTariff().setConnectionTariffValue(tariff.getConnectionTariffValue());		
		
		List<ETimetableType> listTimetableTable = timeTableService.consultTimetableTable(new JInfoTimetableInput(
				input.getCarrier().getIdCarrier(), 
				input.getIdRegion(), 
				tariff.getTimetableTable(), 
				input.getTariff().getType(),
				input.getDayType()));
		// A failed timetable query gives null, and the call is then left without a tariff.
		if(listTimetableTable == null){
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.TARIFF_NOT_FOUND.getMessage(input.getDegree().getDescricao()));
			return output;
		}

		// The call's end time is its start time plus the call duration in seconds. The hours
		// between start and end give the loop count, and countHour begins at the hour of the start
		// time.
		Calendar auxHour = JDateTimeUtils.secondsIncrement(input.getTicket().getHour(), (int)JDateTimeUtils.secondsOfDay(input.getTicket().getCallTime()));
		int countHour = JDateTimeUtils.hoursOf(input.getTicket().getHour());
		int totalHours = JDateTimeUtils.countHours(input.getTicket().getHour(), auxHour);		
		
		for (int i=0; i < totalHours; i++){
			// The timetable list is indexed by hour of day, so countHour wraps from 23 back to 0;
			// a call starting at hour 23 and covering three hours reads entries 23, 0 and 1.
			ETimetableType type = listTimetableTable.get(countHour);
			
			switch(type)
			{
				// Unknown hours are charged at the normal value. A type not listed here adds no
				// value but is still recorded in the timetable list, so the two lists can differ
				// in length.
				case thNormal:
				case thDesconhecido:
					input.getTariff().getListTariffs().add(tariff.getNormalValue());
					break;
				case thReduzido:
					input.getTariff().getListTariffs().add(tariff.getReduzidoValue());
					break;
				case thSuperReduzido:
					input.getTariff().getListTariffs().add(tariff.getSuperReduzidoValue());
					break;
				case thDiferenciado:
					input.getTariff().getListTariffs().add(tariff.getDiferenciadoValue());
					break;
				default:
					break;
			}
		
			input.getTariff().getListTimetables().add(type);
			
			if (countHour == 23)
				countHour = 0;
			else
				countHour ++;
			
		}
		
		JInfoDbCalculationMethod method = methodService
				.findCalculationMethod(
						input.getCarrier().getIdCarrier(), 
						input.getIdRegion(), 
						input.getTariff().getType());
		
		// Without a method for the carrier, region and tariff type, the input keeps whatever
		// calculation method it already had.
		if(method != null){
			input.setCalcMethod(method.getCalculationMethod());
		}

		log(output, tariff.getDegrau(), 
				tariff.getNormalValue(), 
				tariff.getReduzidoValue(), 
				tariff.getSuperReduzidoValue(), 
				tariff.getDiferenciadoValue(),
				tariff.getConnectionTariffValue());
		
		input.withState(ECalculationState.APPLY_CALC_METHOD);
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_TARIFFS;
	}
    


}
