/*
 * Master thread variant that gets its next batch of received tickets from JReceivedTicketService.
 * The batch size comes from the BATCH_SIZE parameter. On reset, it clears the tickets' processing
 * flag through the same service. The service bean is looked up once at construction, so the
 * application context must be ready by then.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.processing.JProcessingTicket;
import com.obroro.main.service.JReceivedTicketService;

import java.util.List;

public class JTicketMasterProcessingThread extends AMasterProcessingThread {

	private ECentralTicketType ticket;
	private JReceivedTicketService service;

	public JTicketMasterProcessingThread(ECentralTicketType ticket){
		this.ticket = ticket;
		this.service = getService();
	}

	@Override
	protected List<JProcessingTicket> nextBatch(){
		// BATCH_SIZE must be stored as an Integer in JProcessingSetUp; a missing value makes this
		// call throw.
		return service.getReceivedTicketsForProcessing((Integer)JProcessingSetUp.getParameter(EProcessingParameter.BATCH_SIZE).getValue());
	}

	private JReceivedTicketService getService() {
		return JAppContext.getBean(JReceivedTicketService.class);
	}

	@Override
	protected void resetTickets() {
		// Passing false marks tickets as no longer in processing.
		service.setTicketProcessingSituation(false);
	}


}
