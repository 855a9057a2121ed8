/*
 * Resolves a destination locality by an approximate prefix search on area code plus prefix. The
 * locality and any ported provider are copied into the context, and a "locality - UF" label and
 * mobile flag go to the output. A blank prefix or an empty search ends a received call quietly at
 * END_PROCESS; other calls go to ERROR with a message. On success received calls go to
 * FIND_SUBSCRIBER_LIST and other calls go to ANALYZE_DEGREE.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.domain.EMachineMessage;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.db.JInfoDbLocality;
import com.obroro.main.model.db.JInfoDbPrefix;
import com.obroro.main.service.JLocalityService;
import com.obroro.main.service.JPrefixService;

public class JFindApproximateDestinationLocalityProcessor extends ACalculationProcessor {

	private JPrefixService prefixService;
	private JLocalityService localityService;

	public JFindApproximateDestinationLocalityProcessor() {
		super();
		prefixService = JAppContext.getBean(JPrefixService.class);
		localityService = JAppContext.getBean(JLocalityService.class);
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.FIND_APPROXIMATE_DESTINATION_LOCALITY;
	}

	@Override
	protected JCalculationOutput process(JCalculationInput context,
			JCalculationOutput output) {
		final String prefixWithArea;
		// A null or blank prefix is caught here, before getPrefix concatenates it.
		if (context.getCutOut().getPrefix() == null
				|| context.getCutOut().getPrefix().trim().isEmpty()
				) {
			if (context.getCallType() == ECallType.tLRecebida) {
				context.withState(ECalculationState.END_PROCESS);
			} else {
				context.withState(ECalculationState.ERROR).setMessage(
						EMachineMessage.NUMBER_NOT_VALID.getMessage(context
								.getCutOut().getNumber()));
			}
			return output;
		}
		prefixWithArea = getPrefix(context);
		String auxPrefix = prefixWithArea;
		// A key of any length other than 7 loses its last character before the search. Area code
		// "11" plus prefix "98765" gives "1198765", which is kept, while "11" plus "987654" gives
		// "11987654", which becomes "1198765". Keys shorter than 7 are shortened too.
		if(prefixWithArea.length()!=7){
			auxPrefix = prefixWithArea.substring(0, prefixWithArea.length()-1);
		}
		JInfoDbPrefix infoPrefix = prefixService.consultApproximatePrefixes(auxPrefix);
		JInfoDbLocality destinationLocality;
		if (infoPrefix != null) {
			destinationLocality = localityService
					.getLocalityForProcessing(
							infoPrefix.getLocality(), infoPrefix.getLocalityUf());

			context.getDestinationLocality()
					.setLocality(destinationLocality.getLocality())
					.setDdd(destinationLocality.getDdd())
					.setCnlInitials(destinationLocality.getLocalCNLInitials())
					.setConurbated(destinationLocality.getConurbated())
					.setArea(destinationLocality.getArea())
					.setMobileLocality(
							destinationLocality.isMobileLocality())
					.setUf(destinationLocality.getUf())
					.setCapital(destinationLocality.getCapital());
			
			// A non-empty portability provider code overrides the destination's provider code and
			// name; otherwise they stay as they were.
			if (context.getPortability().getProviderCode() != null &&
					!context.getPortability().getProviderCode().isEmpty()){
				context.getDestinationLocality().setProviderCode(
						context.getPortability().getProviderCode());
				context.getDestinationLocality().setProviderName(
						context.getPortability().getProvidername());
			}
			
			output.getDestinationLocality().setLocality(
					String.format("%s - %s",
							destinationLocality.getLocalityDisplay(),
							destinationLocality.getUf())).setMobileLocality(
					destinationLocality.isMobileLocality());
			// The log records the output label and mobile flag, not the raw prefix.
			log(output, output.getDestinationLocality().getLocality(), output
					.getDestinationLocality().isMobileLocality());
			if (context.getCallType() == ECallType.tLRecebida) {
				context.withState(ECalculationState.FIND_SUBSCRIBER_LIST);
			} else {
				context.withState(ECalculationState.ANALYZE_DEGREE);
			}
		} else {
			if (context.getCallType() == ECallType.tLRecebida) {
				context.withState(ECalculationState.END_PROCESS);
			} else {
				// The message names the shortened search key, not the full area code plus prefix.
				context.withState(ECalculationState.ERROR).setMessage(
						EMachineMessage.APPROXIMATE_DESTINATION_LOCALITY_NOT_FOUND.getMessage(auxPrefix));
			}
		}
		return output;
	}

	/**
	 * Prepends the cut-out area code, or the context locality's DDD when that is empty, to the
	 * prefix. The prefix itself is not trimmed here, although the blank check above trims.
	 */
	private String getPrefix(JCalculationInput context) {
		String prefix;
		prefix = context.getCutOut().getPrefix();
		if (context.getCutOut().getAreaCode().isEmpty()) {
			prefix = context.getLocality().getDdd() + prefix;
		} else {
			prefix = context.getCutOut().getAreaCode() + prefix;
		}
		return prefix;
	}

}
