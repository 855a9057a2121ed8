/*
 * Master thread for exception tickets. Each batch request asks JExceptionService for up to
 * BATCH_SIZE exceptions within the stored window and central. resetTickets delegates to the
 * service's onStopProcessing, which the base class runs once before its loop starts.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.model.processing.JProcessingExceptionTicket;
import com.obroro.main.service.JExceptionService;

import java.sql.Timestamp;
import java.util.List;

public class JExceptionMasterProcessingThread extends AMasterProcessingThread
{

    private JExceptionService service;

    private Timestamp startDate;

    private Timestamp finishDate;

    private Integer idCentral;

    public JExceptionMasterProcessingThread(Timestamp startDate, Timestamp finishDate, Integer idCentral)
    {
        // The service is looked up from JAppContext because the pool creates this thread with new
        // rather than through Spring.
        this.service = getService();
        this.startDate = startDate;
        this.finishDate = finishDate;
        this.idCentral = idCentral;
    }

    @Override
    protected List<JProcessingExceptionTicket> nextBatch()
    {
        return service.getExceptionsForProcessing((Integer) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_SIZE).getValue(), startDate, finishDate, idCentral);
    }

    private JExceptionService getService()
    {
        return JAppContext.getBean(JExceptionService.class);
    }

    @Override
    protected void resetTickets()
    {
        service.onStopProcessing();
    }

}
