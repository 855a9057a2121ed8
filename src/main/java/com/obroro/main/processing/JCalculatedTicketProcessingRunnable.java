/*
 * Worker loop that takes calculated tickets from the shared queue, finds each ticket's central
 * from its site, runs the calculation state machine and records the outcome. The queue's done and
 * error counters it updates are the ones the pool reports as status.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.JCalculationStateMachine;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.model.processing.JProcessingCalculatedTicket;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JTicketService;

public class JCalculatedTicketProcessingRunnable implements Runnable
{

	/**
	 * The current ticket is held in a field and replaced on each pass, so one instance must serve
	 * only one thread; the pool submits a separate instance per thread.
	 */
	private JProcessingCalculatedTicket ticket;
	private JCalculationStateMachine calculationMachine;

	private JTicketService ticketService;
	private JCentralService centralService;
	private JProcessingQueue queue;

	public JCalculatedTicketProcessingRunnable(JProcessingQueue queue)
	{
		this.queue = queue;
		this.centralService = JAppContext.getBean(JCentralService.class);
		// Each worker owns its own state machine instead of sharing one.
		this.calculationMachine = new JCalculationStateMachine();
		this.ticketService = JAppContext.getBean(JTicketService.class);
	}

	@Override
	public void run()
	{
		while (queue.shouldExecute())
		{
			try
			{
				ticket = (JProcessingCalculatedTicket) queue.poll();

				// When the queue is empty, the worker sleeps for BATCH_INTERVAL before polling
				// again.
				if (ticket == null)
					try
					{
						Thread.sleep((Long) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_INTERVAL).getValue());
					} catch (InterruptedException e)
					{
					}
				else
				{
					Integer idCentral = centralService.getCentralBySite(ticket.getIdSite());
					// A ticket whose site has no central, meaning null or 0, is counted as done
					// without being calculated.
					if (idCentral == null || idCentral == 0)
					{
						queue.done();
						continue;
					}

					ticket.setIdCentral(centralService.getCentralBySite(ticket.getIdSite()));

					JCalculationOutput output = calculationMachine.calculate(ticket.toCalculationInput());
					if (output.getError().isWithError())
					{
						// A calculation error moves the ticket to exceptions and counts it as an
						// error, using the machine's message.
						ticketService.moveRecalculatedTicketToExceptions(ticket, output);
						queue.error(output.getError().getMessage());
						continue;
					}

					ticketService.posProcessedCalculatedTicket(ticket, output);
					queue.done();

				}
			} catch (Exception e)
			{
				// Any exception is counted with its message, and the loop moves on to the next
				// ticket.
				queue.error(e.getMessage());
				e.printStackTrace();
			}
		}

	}

}
