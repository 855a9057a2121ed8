/*
 * Keeps one running JSchedulerReportConsult per report scheduling id and lets callers start, stop,
 * restart and query them. startReportScheduling starts one for every active row. The by-id methods
 * load a single row through JReportSchedulingService and build its consult from the shared mail
 * and generator services. They return 1 when they acted and 0 when they did not.
 */
package com.obroro.main.scheduler;

import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.db.JInfoDbReportScheduling;
import com.obroro.main.repository.JReportSchedulingRepository;
import com.obroro.main.service.JMailService;
import com.obroro.main.service.JReportGeneratorService;
import com.obroro.main.service.JReportSchedulingService;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JReportSchedulerComponent {
    
    /**
     * A plain HashMap with no synchronization; presence of a key is the only test the class uses
     * for a running consult.
     */
    private Map<Integer, JSchedulerReportConsult> schedulingConfigs = new HashMap<>();

    @Autowired
    private JReportSchedulingService reportSchedulingService;
    
    @Autowired
    private JReportSchedulingRepository schedulingRepository;
    
    @Autowired
    private JMailService mailService;
    
    @Autowired
    private JReportGeneratorService reportGeneratorService;
    
    /**
     * Returns 0 when the id is already running or the lookup throws SQLException. The map key is
     * the loaded row's own id, not the argument.
     */
    public Integer startSchedulerToReport(int idScheduling){
        
        if(!schedulingConfigs.containsKey(idScheduling)) {
            try {
                
                JInfoDbReportScheduling reportScheduling = reportSchedulingService.getOne(idScheduling);
                JSchedulerReportConsult schedulerConsult = new JSchedulerReportConsult(reportScheduling, reportSchedulingService, mailService, reportGeneratorService);
                schedulingConfigs.put(reportScheduling.getIdScheduling(), schedulerConsult);
                schedulerConsult.startShedule();
                return 1;
            } catch (SQLException e) {
                e.printStackTrace(); 
            }
        }
        return 0;
    }
    
    /**
     * stopSchedule runs before the entry is removed; 0 means nothing was running for this id.
     */
    public Integer stopSchedulerToReport(int idScheduling) {
        if(schedulingConfigs.containsKey(idScheduling)){
            schedulingConfigs.get(idScheduling).stopSchedule();            
            schedulingConfigs.remove(idScheduling);
            return 1;
        }
        
        return 0;
        
        
    }
    
    /**
     * The row is read anew, so edits to it take effect; either step may do nothing, and neither
     * result is checked.
     */
    public void restartReportScheduling(Integer idScheduling) {
        stopSchedulerToReport(idScheduling);
        startSchedulerToReport(idScheduling);
    }

    public void startReportScheduling() {
        JTicketLogger.getInstance().info("Verificando se existem Agendamentos de Relatórios");
        // Recebe uma lista
        List<JInfoDbReportScheduling> allSchedulings = schedulingRepository.getAll();        
        //Loop pela lista
        for (JInfoDbReportScheduling jInfoDbSchedule : allSchedulings) {        
            // Only rows whose active value equals 1 start, so null or any other value is skipped.
            // put replaces an entry with the same id without stopping the consult it held.
            if(jInfoDbSchedule.getActive() != null && jInfoDbSchedule.getActive().equals(1)){
                JSchedulerReportConsult schedulerConsult = new JSchedulerReportConsult(jInfoDbSchedule, reportSchedulingService, mailService, reportGeneratorService);
                schedulingConfigs.put(jInfoDbSchedule.getIdScheduling(), schedulerConsult);
                schedulerConsult.startShedule();
            }
        }
        
        // Finaliza as verificações
        JTicketLogger.getInstance().info("Finalizada a verificação");
        
    }
    
    public boolean isReportScheduled(Integer idScheduling) {
        if(schedulingConfigs.containsKey(idScheduling)){
            return true;
        }
        return false;
    }
}
