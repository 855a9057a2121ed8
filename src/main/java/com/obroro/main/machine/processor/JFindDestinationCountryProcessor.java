/*
 * Resolves the destination country of an international call from the cut-out's country code and
 * picks the next calculation state. The country service is fetched once in the constructor.
 * process looks up the country, records its id on the input's destination locality and its name on
 * the output, then moves received calls (tLRecebida) to the subscriber lookup and all others to
 * degree analysis.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbCountry;
import com.obroro.main.service.JCountryService;

public class JFindDestinationCountryProcessor extends ACalculationProcessor {

	private JCountryService service;

    public JFindDestinationCountryProcessor()
    {
    	service = JAppContext.getBean(JCountryService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
    	JInfoDbCountry country = service.getCountryForProcessing(input.getCutOut().getCountryCode());
		
		// An unknown country is not an error for received calls: they skip straight to the
		// subscriber lookup with no country recorded.
		if(country == null){
			
			if(input.getCallType() == ECallType.tLRecebida)
			{
				input.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
				return output;
			}
			
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.COUNTRY_NOT_FOUND.getMessage(input.getCutOut().getCountryCode()));
			return output;
			
		} 

		
		input.getDestinationLocality().setIdCountry(country.getIdCountry());
		output.getDestinationLocality().setLocality(country.getCountry());
		
		log(output, country.getCountry(), country.getCountryCode());
		
		if(input.getCallType() == ECallType.tLRecebida)
		{
			input.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
			return output;
		}
		
		input.withState(ECalculationState.ANALYZE_DEGREE);
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_DESTINATION_COUNTRY;
	}
    


}
