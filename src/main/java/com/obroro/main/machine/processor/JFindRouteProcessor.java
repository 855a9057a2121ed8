/*
 * Identifies the route a call came through and takes the carrier and origin locality from it.
 * process looks the route up by id when one is set, otherwise by route name and site, and as a
 * last try by line. On success it stores the route id, carrier id, locality name, UF and
 * keep-route-carrier flag on the input and moves on to finding the carrier.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.service.JRouteService;

public class JFindRouteProcessor extends ACalculationProcessor {

    private JRouteService routeService;

    public JFindRouteProcessor()
    {
    	routeService = JAppContext.getBean(JRouteService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
    	
    	JInfoDbRoutes route = input.getIdRoute() != null ? 
    			routeService.getRouteById(input.getIdRoute()) :
    			routeService.getRouteForProcessing(input.getRoute(), input.getIdSite());		
		
		// With no route and no line to fall back on, only outgoing calls (tLOriginada) fail; any
		// other call type goes on to the service-number check.
		if(route == null && input.getLine() == null){
			
			if(input.getCallType() == ECallType.tLOriginada){
				input.withState(ECalculationState.ERROR)
				 	 .setMessage(EMachineMessage.ROUTE_NOT_FOUND.getMessage(input.getRoute()));
				return output;
			}
			
			input.withState(ECalculationState.SERVICE_NUMBER);			
			return output;
		} 
		
		if(route == null && input.getLine() != null){
			
			route = routeService.getRouteForProcessingByLine(input.getLine(), input.getIdSite());			
		}

		if(route == null){						
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.ROUTE_NOT_FOUND.getMessage(input.getRoute()));
			return output;
		}
		
		input.setIdRoute(route.getIdRoute());
		input.getCarrier().setIdCarrier(route.getIdCarrier());
		input.getLocality().setLocality(route.getLocality());
		input.getLocality().setLocalityUf(route.getLocalityUf());
		input.setKeepRouteCarrier(route.getKeepRouteCarrier());
		output.setRoute(route.getRoute());
		log(output, route.getRoute() );
		
		input.withState(ECalculationState.FIND_CARRIER);
		
		// getInterconnection may be null, so it is tested before unboxing. An interconnection
		// route on an S4 ticket turns the call into an internal one, keeping the original call
		// type code in the output's fType and replacing the FIND_CARRIER state set above.
		if(route.getInterconnection() != null && route.getInterconnection() && input.isS4Ticket()){
			output.setfType(input.getCallType().getCode());
			input.setCallType(ECallType.tLInterna);
			output.setCallType(ECallType.tLInterna.getCode());
			input.withState(ECalculationState.INTERNAL_CALL);
		}
			
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_ROUTE;
	}
    


}
