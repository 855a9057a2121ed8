/*
 * Worker loop for exception tickets. It keeps taking tickets from a shared JProcessingQueue while
 * the queue's run flag stays set. Each ticket goes through a JCalculationStateMachine, and the
 * outcome is written back through JTicketService. A failed calculation is stored as an error and a
 * good one as a processed result. Each ticket is closed on the queue with done() or error() so the
 * queue's running counter drops again. When the queue is empty, the thread sleeps for the
 * BATCH_INTERVAL parameter.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.JCalculationStateMachine;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.model.processing.JProcessingExceptionTicket;
import com.obroro.main.service.JTicketService;

public class JExceptionProcessingRunnable implements Runnable {

	private JProcessingExceptionTicket ticket;
	private JCalculationStateMachine calculationMachine;
	private JTicketService ticketService;
	private JProcessingQueue queue;
	
	public JExceptionProcessingRunnable(JProcessingQueue queue){
		this.queue = queue;
		calculationMachine = new JCalculationStateMachine();
		ticketService = JAppContext.getBean(JTicketService.class);
	}
	
	@Override
	public void run() {
		while(queue.shouldExecute()){
			try{
				// The cast assumes the queue holds only JProcessingExceptionTicket objects; any
				// other ticket type throws ClassCastException, which the outer catch records as a
				// queue error.
				ticket = (JProcessingExceptionTicket) queue.poll();
				if(ticket != null){
					JCalculationOutput output = calculationMachine.calculate(ticket.toCalculationInput());
					if(output.getError().isWithError()){
						ticketService.updateProcessingExceptionError(ticket, output);
						queue.error((output.getError().getMessage()));
					}else{
						ticketService.posProcessedException(ticket, output);
						queue.done();
					}
				}else{
					try{
						// BATCH_INTERVAL must be loaded into JProcessingSetUp as a Long before
						// workers start; a missing or differently typed value throws here and ends
						// up in the outer catch.
						Thread.sleep((Long) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_INTERVAL).getValue());
					}catch(InterruptedException e){
						// Não é necessário fazer nada
					}
				}
			}catch(Exception e){
				// Any failure, including one from the ticket service, is counted as a queue error
				// so the loop goes on to the next ticket instead of ending the thread.
				queue.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
}
