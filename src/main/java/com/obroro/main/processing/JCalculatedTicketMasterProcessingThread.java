/*
 * Master thread for calculated tickets. Each batch request asks JCalculatedTicketsService for up
 * to BATCH_SIZE tickets within the stored window and site. resetTickets delegates to the service's
 * onStopProcessing, which the base run calls once before its loop starts.
 */
package com.obroro.main.processing;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.model.processing.JProcessingCalculatedTicket;
import com.obroro.main.service.JCalculatedTicketsService;

import java.sql.Timestamp;
import java.util.List;

public class JCalculatedTicketMasterProcessingThread extends AMasterProcessingThread
{

    private JCalculatedTicketsService service;

    private Timestamp startDate;

    private Timestamp finishDate;

    private Integer idSite;

    public JCalculatedTicketMasterProcessingThread(Timestamp startDate, Timestamp finishDate, Integer idSite)
    {
        // The service is looked up from JAppContext because the pool builds this thread with new,
        // outside Spring injection.
        this.service = getService();
        this.startDate = startDate;
        this.finishDate = finishDate;
        this.idSite = idSite;
    }

    @Override
    protected List<JProcessingCalculatedTicket> nextBatch()
    {
        return service.getTicketsForProcessing((Integer) JProcessingSetUp.getParameter(EProcessingParameter.BATCH_SIZE).getValue(), startDate, finishDate, idSite);
    }

    private JCalculatedTicketsService getService()
    {
        return JAppContext.getBean(JCalculatedTicketsService.class);
    }

    @Override
    protected void resetTickets()
    {
        service.onStopProcessing();
    }

}
