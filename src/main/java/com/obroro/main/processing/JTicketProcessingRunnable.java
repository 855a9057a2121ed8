/*
 * Worker loop for received tickets. It keeps taking tickets from a shared JProcessingQueue while
 * the queue's run flag stays set. Each ticket goes through a JCalculationStateMachine; a failed
 * result is saved as a processing error and a good one as a processed ticket. The ticket is then
 * closed on the queue with error() or done(). When the queue is empty, the thread waits for the
 * BATCH_INTERVAL parameter before polling again.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.JCalculationStateMachine;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.model.processing.JProcessingTicket;
import com.obroro.main.service.JTicketService;

/**
 * Thread que retira tickets da fila, calcula cada um
 * e grava o resultado ou o erro do cálculo.
 */
public class JTicketProcessingRunnable implements Runnable{

	/**
	 * Holds the ticket being processed; JTicketProcessingPool submits a new runnable for each
	 * thread, so this field and the state machine belong to one thread.
	 */
	private JProcessingTicket ticket;
	private JCalculationStateMachine calculationMachine;
	private JTicketService ticketService;
	private JProcessingQueue queue;
	
	public JTicketProcessingRunnable(JProcessingQueue queue){
		this.queue = queue;
		calculationMachine = new JCalculationStateMachine();
		ticketService = JAppContext.getBean(JTicketService.class);
	}
	
	@Override
	public void run() {
		while(queue.shouldExecute()){
			try{
				ticket = queue.poll();
				if(ticket != null){
					JCalculationOutput output = calculationMachine.calculate(ticket.toCalculationInput());
					if(output.getError().isWithError()){
						ticketService.saveProcessingError(ticket, output);
						queue.error((output.getError().getMessage()));
					}else{
						ticketService.posProcessedTicket(ticket, output);
						queue.done();
					}
				}else{
					try{
						// BATCH_INTERVAL must be a Long; an interrupt only shortens the wait, and
						// the loop then checks the run flag again.
						Thread.sleep((Long) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_INTERVAL).getValue());
					}catch(InterruptedException e){
						// Não é necessário fazer nada
					}
				}
			}catch(Exception e){
				// Exceptions are counted as queue errors and printed, and the loop continues with
				// the next ticket.
				queue.error(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
}
