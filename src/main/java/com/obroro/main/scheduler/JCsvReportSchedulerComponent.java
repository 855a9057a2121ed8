/*
 * Starts and stops the hourly CSV report job held by JCsvSchedulingConsult, logging after each
 * call.
 */
package com.obroro.main.scheduler;

import com.obroro.main.logger.JTicketLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JCsvReportSchedulerComponent {
    
    @Autowired
    JCsvSchedulingConsult scheduling;
    
    
    public void startReportScheduling() {
        scheduling.startSchedule();
        // Finaliza as verificações
        JTicketLogger.getInstance().info("Finalizada a verificação");
        
    }
    
    /**
     * Cancelling the underlying java.util.Timer is final, so a later startReportScheduling on the
     * same bean throws IllegalStateException.
     */
    public void stopReportScheduling() {
        scheduling.stopSchedule();
        // Finaliza as verificações
        JTicketLogger.getInstance().info("Finalizada a verificação");
        
    }
}
