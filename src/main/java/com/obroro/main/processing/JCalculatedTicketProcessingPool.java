/*
 * Pool that runs calculated-ticket workers against the shared queue.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;

import java.sql.Timestamp;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Pool de threads de processamento de tickets calculados
 */
public class JCalculatedTicketProcessingPool extends AProcessingPool
{

    @Override
    protected ThreadPoolExecutor getExecutorService(JProcessingQueue queue)
    {
        // For a POOL_SIZE of 4, four threads are created and four long-running workers are
        // submitted, one per thread, all polling the same queue.
        Integer poolSize = (Integer) JProcessingSetUp.getParameter(EProcessingParameter.POOL_SIZE).getValue();
        ThreadPoolExecutor exec = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);

        for (int i = 0; i < poolSize; i++)
        {
            exec.submit(new JCalculatedTicketProcessingRunnable(queue));
        }
        return exec;
    }

    @Override
    protected AMasterProcessingThread createMasterThread(Timestamp startDate, Timestamp finishDate, Integer idSite, Integer idCentral)
    {
        return new JCalculatedTicketMasterProcessingThread(startDate, finishDate, idSite);
    }

}
