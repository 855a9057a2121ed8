/*
 * Pool that runs exception workers against the shared queue.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;

import java.sql.Timestamp;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Pool de threads de processamento de exceções
 */
public class JExceptionProcessingPool extends AProcessingPool
{

    @Override
    protected ThreadPoolExecutor getExecutorService(JProcessingQueue queue)
    {
        // POOL_SIZE sets both the thread count and the number of workers submitted. For example, a
        // value of 3 creates three threads and submits three JExceptionProcessingRunnable
        // instances that share the queue.
        Integer poolSize = (Integer) JProcessingSetUp.getParameter(EProcessingParameter.POOL_SIZE).getValue();
        ThreadPoolExecutor exec = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);

        for (int i = 0; i < poolSize; i++)
        {
            exec.submit(new JExceptionProcessingRunnable(queue));
        }
        return exec;
    }

    @Override
    protected AMasterProcessingThread createMasterThread(Timestamp startDate, Timestamp finishDate, Integer idSite, Integer idCentral)
    {

        return new JExceptionMasterProcessingThread(startDate, finishDate, idCentral);
    }

}
