/*
 * Turns a ticket cut-out into a JCutOutApplied; applyTicketCutOut does not read its argument and
 * builds the result from fixed local values.
 */
package com.obroro.main.statemachine;

public class JDialingProcessing {
	
	public JCutOutApplied applyTicketCutOut(JTicketCutOut ticketCutOut){
		JCutOutApplied cutOutApplied = null;
		Boolean isCuted = true;
		Boolean tariffedCall = true;
		// These three stay null rather than the empty strings the no-argument constructor uses, so
		// the returned object's carrier, country and area getters return null.
		String carrier = null;
		String countryCode = null;
		String areaCode = null;
		String prefix = "95550";
		String sufix = "1234";
		String originalNumber = "955501234";
		String cuttedNumber = "955501234";
		String appliedMask = "?";
		
		cutOutApplied = new JCutOutApplied(isCuted, tariffedCall, carrier, countryCode, areaCode, prefix, sufix, originalNumber, cuttedNumber, appliedMask);
		
		return cutOutApplied;
	}
}
