/*
 * Resolves where a national call goes by looking up the dialed prefix, then sets the next state of
 * the calculation. process builds the lookup key with getPrefix, fills the input's destination
 * locality from the matching locality record and puts a short display form on the output. When no
 * prefix matches, the 1500 prefix reuses the origin locality; other prefixes either go to
 * approximate lookup, end quietly for received calls, or fail. Found destinations lead to the
 * subscriber lookup for received calls and to degree analysis otherwise.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.service.JLocalityService;
import com.obroro.main.service.JPrefixService;

public class JFindDestinationLocalityProcessor extends ACalculationProcessor {

	private static final String PREFIX_1500 = "1500";
    private JPrefixService prefixService;
    private JLocalityService localityService;

    public JFindDestinationLocalityProcessor()
    {
    	prefixService = JAppContext.getBean(JPrefixService.class);
    	localityService = JAppContext.getBean(JLocalityService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
    	
		String prefix = getPrefix(input);		
    	JInfoDbPrefix infoPrefix = prefixService.consultPrefixes(prefix);
		
		// A matched prefix names a locality and UF, which are looked up again to get the full
		// locality record.
		if(infoPrefix != null){			
			JInfoDbLocality destinationLocality = localityService.getLocalityForProcessing(infoPrefix.getLocality(),infoPrefix.getLocalityUf());
			
			input.getDestinationLocality().setLocality(destinationLocality.getLocality())
										  .setDdd(destinationLocality.getDdd())
										  .setCnlInitials(destinationLocality.getLocalCNLInitials())
										  .setConurbated(destinationLocality.getConurbated())
										  .setArea(destinationLocality.getArea())
										  .setMobileLocality(destinationLocality.isMobileLocality())
										  .setUf(destinationLocality.getUf())
										  .setCapital(destinationLocality.getCapital());
			
			// A ported number's provider code and name replace the destination's provider only
			// when the portability code is present and not empty.
			if(input.getPortability().getProviderCode() != null && !input.getPortability().getProviderCode().isEmpty()){
				input.getDestinationLocality().setProviderCode(input.getPortability().getProviderCode());
				input.getDestinationLocality().setProviderName(input.getPortability().getProvidername());
			}
			
			output.getDestinationLocality().setLocality(String.format("%s - %s", destinationLocality.getLocalityDisplay(), destinationLocality.getUf()))
										   .setMobileLocality(destinationLocality.isMobileLocality());
			
		} else {
			
			// Unmatched prefixes other than 1500 return before the log below; only the 1500 case
			// falls through to it.
			if(!PREFIX_1500.equals(input.getCutOut().getPrefix())){
				
				// The global approximate-calculation parameter is unboxed here and decides whether
				// a miss is retried by approximation or ends the call.
				Boolean approximateCalc = (Boolean) JProcessingSetUp.getParameter(EProcessingParameter.APPROXIMATE_CALCULATION).getValue();
				
				if(approximateCalc){
					input.withState(ECalculationState.FIND_APPROXIMATE_DESTINATION_LOCALITY);
				}
				else {
					
					if(input.getCallType() == ECallType.tLRecebida)
					{
						input.withState(ECalculationState.END_PROCESS);
						return output;
					}				
					input.withState(ECalculationState.ERROR)
						 .setMessage(EMachineMessage.DESTINATION_LOCALITY_NOT_FOUND.getMessage(prefix));
				}				
				return output;
				
			} else {
				// For the 1500 prefix the destination is taken to be the origin locality, copied
				// field by field.
				input.getDestinationLocality().setLocality(input.getLocality().getLocality())
											  .setDdd(input.getLocality().getDdd())
											  .setCnlInitials(input.getLocality().getCnlInitials())
											  .setConurbated(input.getLocality().getConurbated())
											  .setArea(input.getLocality().getArea())
											  .setMobileLocality(input.getLocality().isMobileLocality())
											  .setUf(input.getLocality().getUf())
											  .setCapital(input.getLocality().getCapital());
				
				output.getDestinationLocality().setLocality(output.getOriginLocality().getLocality())
											   .setMobileLocality(input.getLocality().isMobileLocality());
			}
		}
		
		log(output, output.getDestinationLocality().getLocality(), output.getDestinationLocality().isMobileLocality() );

		if(input.getCallType() == ECallType.tLRecebida)
		{
			input.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
			return output;
		}						
		
		input.withState(ECalculationState.ANALYZE_DEGREE);
		return output;
    }

	/**
	 * Prepends the dialed area code, or the origin DDD when none was dialed, to the cut-out
	 * prefix; for example DDD 11 and prefix 3456 give the key 113456.
	 */
	private String getPrefix(JCalculationInput input) {
		
		String prefix = input.getCutOut().getPrefix();
		
		if(input.getCutOut().getAreaCode().isEmpty()){
			prefix = input.getLocality().getDdd() + prefix;
		} else {
			prefix = input.getCutOut().getAreaCode() + prefix; 			
		}
		return prefix;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_DESTINATION_LOCALITY;
	}
    


}
