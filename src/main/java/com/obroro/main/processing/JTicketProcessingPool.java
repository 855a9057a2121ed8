package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.model.ECentralTicketType;

import java.sql.Timestamp;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Gerencia um pool de threads de processamento de tickets.
 * Aloca um número fixo de threads que consomem a fila
 * e cria a thread mestre que alimenta a fila com novos lotes.
 */
public class JTicketProcessingPool extends AProcessingPool{

	private ECentralTicketType ticket;
	
	public JTicketProcessingPool(ECentralTicketType ticket){
		this.ticket = ticket;
	}

	@Override
	protected ThreadPoolExecutor getExecutorService(JProcessingQueue queue) {
		Integer poolSize = (Integer) JProcessingSetUp.getParameter(EProcessingParameter.POOL_SIZE).getValue();
		// The pool size comes from POOL_SIZE, which must be an Integer. One worker is submitted
		// per thread, so each thread runs a loop that polls the shared queue until the execute
		// flag goes false.
		ThreadPoolExecutor exec = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
		for(int i=0; i<poolSize; i++){
			exec.submit(new JTicketProcessingRunnable(queue));
		}
		return exec;
	}

	@Override
	protected AMasterProcessingThread createMasterThread(Timestamp startDate, Timestamp finishDate, Integer idSite,
			Integer idCentral) {
		// The dates, site and central are not used here. The master thread depends only on the
		// ticket type.
		return new JTicketMasterProcessingThread(ticket);
	}


}
