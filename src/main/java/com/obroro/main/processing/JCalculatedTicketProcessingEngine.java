/*
 * Singleton engine whose pools process calculated tickets. Each new pool receives the engine's
 * current window and site, and its central is left unset.
 */
package com.obroro.main.processing;

import com.obroro.main.model.ECentralTicketType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class JCalculatedTicketProcessingEngine extends AProcessingEngine
{

    @Override
    protected AProcessingPool createPool(ECentralTicketType ticketType)
    {
        JCalculatedTicketProcessingPool pool = new JCalculatedTicketProcessingPool();
        pool.setStartData(startDate);
        pool.setFinishData(finishDate);
        pool.setIdSite(idSite);
        return pool;
    }

}
