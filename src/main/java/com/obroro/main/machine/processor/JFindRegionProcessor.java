/*
 * Finds the tariff region for the call's carrier between its origin and destination localities,
 * then hands over to carrier processing. The region id stored on the input is later read by the
 * tariff and calculation method lookups. When no region matches, the state becomes error with a
 * message naming the carrier id and origin UF.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.db.JInfoDbRegion;
import com.obroro.main.service.JRegionService;

public class JFindRegionProcessor extends ACalculationProcessor {

    private JRegionService regionService;

    public JFindRegionProcessor()
    {
    	regionService = JAppContext.getBean(JRegionService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
    	JInfoDbRegion region = regionService.getRegionForProcessing(
    			input.getCarrier().getIdCarrier(), 
    			input.getLocality(), 
    			input.getDestinationLocality());
		
		if(region == null){
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.REGION_NOT_FOUND.getMessage(input.getCarrier().getIdCarrier(), input.getLocality().getUf()));
			return output;
		} 

		// Only the region's id is kept on the input; its name is used just for the log.
		input.setIdRegion(region.getIdRegion());
		log(output, region.getRegion() );
		
		input.withState(ECalculationState.PROCESS_CARRIER);
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_REGION;
	}
    


}
