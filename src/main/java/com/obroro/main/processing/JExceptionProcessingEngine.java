/*
 * Singleton engine whose pools process exception tickets. Each new pool receives the engine's
 * current window and central, and its site is left unset.
 */
package com.obroro.main.processing;

import com.obroro.main.model.ECentralTicketType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class JExceptionProcessingEngine extends AProcessingEngine
{

    @Override
    protected AProcessingPool createPool(ECentralTicketType ticketType)
    {
        JExceptionProcessingPool pool = new JExceptionProcessingPool();
        pool.setStartData(startDate);
        pool.setFinishData(finishDate);
        pool.setIdCentral(idCentral);
        return pool;
    }

}
