/*
 * Attaches the extension's display name and tags to the output, then routes internal calls to
 * INTERNAL_CALL and all others to FIND_ROUTE. A site setting chooses the source. The local
 * extension-line service is looked up by site and extension, while the auth-client user service is
 * looked up by extension alone. A missing record leaves both output fields unset without stopping
 * the run.
 */
package com.obroro.main.machine.processor;

import com.obroro.apphostauthclient.JUser;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.JExtensionLineData;
import com.obroro.main.service.JExtensionLineService;

public class JExtensionLineDataProcessor extends ACalculationProcessor {

	JExtensionLineService extensionService;
	JApphostUserService autenticatorService;

	public JExtensionLineDataProcessor() {
		this.extensionService = JAppContext.getBean(JExtensionLineService.class);
		this.autenticatorService = JAppContext.getBean(JApphostUserService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_EXTENSION_DATA;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context, JCalculationOutput output) {
		// The site flag read here must already be on the output, so the site has to be filled in
		// by an earlier step.
		if(!output.getSite().getSearchExtensionsByApi()) {
			JExtensionLineData extensionData = extensionService.extractExtensionLineData(context.getIdSite(),
					context.getExtensionLine());

			if (extensionData != null) {
				output.setExtensionExhibition(extensionData.getExtensionExhibition());
				output.setExtensionTags(extensionData.getTags());
			}
		} else {
			// The API lookup does not use the site id, unlike the local lookup above.
			JUser userTag = autenticatorService.getUserByExtension(context.getExtensionLine());
			if (userTag != null) {
				output.setExtensionExhibition(userTag.getName());
				output.setExtensionTags(userTag.getTag());
			}
		}
		// Routing depends only on the call type, whatever the lookup found.
		if (context.getCallType() == ECallType.tLInterna)
			context.withState(ECalculationState.INTERNAL_CALL);
		else
			context.withState(ECalculationState.FIND_ROUTE);
		return output;
	}

}
