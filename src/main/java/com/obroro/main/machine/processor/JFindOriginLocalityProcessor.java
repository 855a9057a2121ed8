/*
 * Completes the origin locality of the call from the locality table and moves on to applying the
 * cut-out. process looks the locality up by the name and UF already on the input and copies its
 * DDD, area, conurbation, CNL initials, UF, mobile flag and capital onto the input. It also
 * attaches the carrier's provider name and code and writes a "Locality - UF" label to the output.
 * A missing locality ends the calculation in the error state.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.service.JLocalityService;

public class JFindOriginLocalityProcessor extends ACalculationProcessor {

    private JLocalityService service;

    public JFindOriginLocalityProcessor()
    {
    	service = JAppContext.getBean(JLocalityService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
    	JInfoDbLocality locality = service.getLocalityForProcessing(input.getLocality().getLocality(), input.getLocality().getLocalityUf());
		
		if(locality == null){
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.LOCALITY_NOT_FOUND.getMessage(input.getLocality().getLocality()));
			return output;
		} 

		// The DDD stored here is what the destination locality step falls back to when the dialed
		// number carries no area code.
		input.getLocality().setDdd(locality.getDdd())
						   .setArea(locality.getArea())
						   .setConurbated(locality.getConurbated())
						   .setCnlInitials(locality.getLocalCNLInitials())
						   .setUf(locality.getUf())
						   .setMobileLocality(locality.isMobileLocality())
						   .setCapital(locality.getCapital())
						   .setProviderName(input.getCarrier().getCarrierProviderName());
		
		input.getLocality().setProviderCode(input.getCarrier().getCarrierProviderCode());
		
		output.getOriginLocality().setLocality( String.format("%s - %s", locality.getLocality(), locality.getUf()))
								  .setMobileLocality(locality.isMobileLocality());
		
		log(output, output.getOriginLocality().getLocality());
		
		input.withState(ECalculationState.APPLY_CUT_OUT);
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_ORIGIN_LOCALITY;
	}
    


}
