package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.model.processing.JProcessingTicket;

import java.util.List;

/**
 * Feeds the shared queue in batches until the queue is told to stop. Worker threads consume the
 * queue separately.
 */
public abstract class AMasterProcessingThread extends Thread
{

	private JProcessingQueue queue;

	@Override
	public void run()
	{
		// Runs once per thread start, before the first batch is fetched.
		resetTickets();
		// The flag is checked only between iterations, so after a stop the loop can run for up to
		// one more BATCH_INTERVAL sleep.
		while (queue.shouldExecute())
			runTasks();

	}

	/**
	 * Executa todas as tarefas necessárias para a funcionalidade deste Thread
	 * mestre. O método pode ser sobrecarregado para acrescentar novas tarefas
	 * ou implementar funcionalidades complexas que dependam ou não do método
	 * original
	 */
	protected Boolean runTasks()
	{
		if (resourcesOK())
		{
			List<? extends JProcessingTicket> tickets = nextBatch();
			tickets.forEach(t -> queue.offer(t));
		}
		try
		{
			sleep((Long) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_INTERVAL).getValue());
		} catch (InterruptedException e)
		{
		}
		// Always returns true.
		return true;
	}

	/**
	 * Devolve true se a fila de processamento está com tamanho satisfatório,
	 * suficiente apenas para evitar que haja threads ociosos durante uma
	 * espera de leitura de mais dados
	 */
	private boolean resourcesOK()
	{
		// With BATCH_SIZE 100, a fetch happens only while fewer than 200 tickets wait. The queue
		// can therefore reach 199 + 100 = 299.
		return queue.size() < (Integer) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_SIZE).getValue() * 2;
	}

	protected abstract List<? extends JProcessingTicket> nextBatch();

	public void setQueue(JProcessingQueue queue)
	{
		this.queue = queue;
	}

	protected abstract void resetTickets();

}
