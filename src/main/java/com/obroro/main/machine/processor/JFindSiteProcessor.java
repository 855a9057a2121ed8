/*
 * Loads the site the call belongs to and copies its id, name and extension-search mode onto the
 * output and its extension line count onto the input. It then moves on to license analysis; a
 * missing site ends in the error state.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.service.JSitesService;

public class JFindSiteProcessor extends ACalculationProcessor {

    private JSitesService sitesService;

    public JFindSiteProcessor()
    {
    	sitesService = JAppContext.getBean(JSitesService.class);
    }

    @Override
    protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		
    	JInfoDbSites site = sitesService.getForProcessing(input.getIdSite());
		
		if(site == null){
			input.withState(ECalculationState.ERROR)
				 .setMessage(EMachineMessage.SITE_NOT_FOUND.getMessage(input.getIdSite()));
			return output;
		} 

		output.getSite().setIdSite(site.getIdSite())
						.setSite(site.getSite());
		
		output.getSite().setSearchExtensionsByApi(site.isSearchExtensionsByApi());
		
		input.setExtensionQuantity(site.getExtesionLinesNumber());
		
		log(output, site.getSite() );
		
		input.withState(ECalculationState.ANALYZE_LICENSE_NUMBER);
		
		// For S4 tickets whose fType is a known call type code different from the current call
		// type, that code becomes the call type and is also copied to the output. An empty or
		// unknown fType leaves the call type unchanged.
		if(input.isS4Ticket() && input.getfType() != null && !input.getfType().isEmpty() && 
				ECallType.getByCode(input.getfType()) != null && input.getCallType() != ECallType.getByCode(input.getfType()))
		{
			output.setfType(input.getfType());
			input.setCallType(ECallType.getByCode(input.getfType()));		
		}
		
		return output;

    }

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_SITE;
	}
    


}
