/*
 * Looks up who is at the other end of the call and always ends the calculation afterwards. The
 * output's subscriber and tags are cleared first, so a failed lookup leaves them null. Internal
 * calls are resolved as extensions, either from the site's extension data or through the user
 * service, as chosen by a site flag. All other calls are resolved through the subscriber service
 * by dialed number.
 */
package com.obroro.main.machine.processor;

import com.obroro.apphostauthclient.JUser;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.input.JCutOutInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.JExtensionLineData;
import com.obroro.main.model.JSubscriberModel;
import com.obroro.main.service.JExtensionLineService;
import com.obroro.main.service.JSubscriberService;

public class JFindSubscriberListProcessor extends ACalculationProcessor {

	private JSubscriberService subscriberService; 
	private JApphostUserService autenticatorService;
    private JExtensionLineService extensionService;

	public JFindSubscriberListProcessor()
    {
    	subscriberService = JAppContext.getBean(JSubscriberService.class);
    	autenticatorService = JAppContext.getBean(JApphostUserService.class);
    	extensionService = JAppContext.getBean(JExtensionLineService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
    	output.getSubscriber().setSubscriber(null)
    						  .setTags(null);
    	
		if(input.getCallType() == ECallType.tLInterna 
				){
			
			// The site flag read here is set on the output by the site step, so that step must run
			// before this one for internal calls.
			if(!output.getSite().getSearchExtensionsByApi()){
				
				JExtensionLineData extensionData = extensionService.extractExtensionLineData(input.getIdSite(), input.getCutOut().getNumber());			
				if(extensionData != null){
					output.getSubscriber().setSubscriber(extensionData.getExtensionExhibition())
										  .setTags(extensionData.getTags());
				}
				
			} else {
				
				JUser userTag = autenticatorService.getUserByExtension(input.getCutOut().getNumber());
				if(userTag != null){
					output.getSubscriber().setSubscriber(userTag.getName());
					output.getSubscriber().setTags(userTag.getTag());
				}
				
			}
				
		}
		else {
						
			String numberToSearch;
			JCutOutInput cutOut = input.getCutOut();
			// A cut national number is rebuilt from its parts, using the origin DDD when no area
			// was dialed; for example area 11, prefix 3456 and suffix 7890 give 1134567890. The
			// first four digits are checked for 0800 or 0300 only when a service number was found,
			// and such numbers, international ones and incomplete cuts are searched as dialed.
			if(cutOut.isCutted() && 
					cutOut.getCountryCode().isEmpty() &&
					(!input.getServiceNumber().isFound() || !cutOut.getNumber().substring(0,4).equals("0800") &&
						!cutOut.getNumber().substring(0,4).equals("0300")) &&
					!cutOut.getPrefix().isEmpty() && !cutOut.getSufix().isEmpty()){
								
				String ddd = cutOut.getAreaCode().isEmpty() ? input.getLocality().getDdd(): cutOut.getAreaCode();
				numberToSearch = ddd + cutOut.getPrefix() + cutOut.getSufix();				
			} else {								
				numberToSearch = cutOut.getNumber();				
			}
			
			JSubscriberModel subscriber = subscriberService.getByDialedNumber(numberToSearch);
			
			if(subscriber != null){
				
				output.getSubscriber().setSubscriber(subscriber.getSubscriber())
									  .setTags(subscriber.getTags());

				log(output, subscriber.getSubscriber(), subscriber.getTags() );
			}
		}
		
		input.withState(ECalculationState.END_PROCESS);
		
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_SUBSCRIBER_LIST;
	}
    


}
