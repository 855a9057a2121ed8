package com.obroro.main.scheduler;

import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.service.JExportCalculatedTicketEngine;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Component que inicia e para a exportação de tickets calculados.
 *
 */
@Component
public class JExportCalculatedTicketComponent {
    
    @Autowired
    JExportCalculatedTicketEngine scheduling;
    
    /**
     * Delegates to the engine. The message is logged once the call returns, and nothing here
     * checks the outcome.
     */
    public void start() {
        scheduling.startSchedule();
        // Finaliza as verificações
        JTicketLogger.getInstance().info("Finalizada a verificação");
        
    }
    
    public void stop() {
        scheduling.stopSchedule();
        // Finaliza as verificações
        JTicketLogger.getInstance().info("Finalizada a verificação");
        
    }
}
