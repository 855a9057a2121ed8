/*
 * Manages report schedules: lists, pages and fetches them, and creates, updates or deletes them
 * while keeping the running scheduler in step with the stored rows. Create and update write the
 * row before touching the scheduler, and delete stops the job before removing the row. Repository
 * SQL errors become JHandlerException with an HTTP status, except in getOne, which lets
 * SQLException through unchanged.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JReportSchedulingDTO;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbReportScheduling;
import com.obroro.main.repository.JReportSchedulingRepository;
import com.obroro.main.scheduler.JReportSchedulerComponent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class JReportSchedulingService {
    
    @Autowired
    private JReportSchedulingRepository schedulingRepository;
    
    @Autowired
    private JReportSchedulerComponent reportSchedulerComponent;
    
    /**
     * Copies each repository row, field by field, into a new DTO and keeps the repository's order.
     * An empty result gives an empty list, and DTO fields not set here keep their defaults.
     */
    public List<JReportSchedulingDTO> getAll() {
        List<JReportSchedulingDTO> items = new ArrayList<>();
        
        for (JInfoDbReportScheduling item : schedulingRepository.getAll()){
            JReportSchedulingDTO jReportSchedulingDTO = new JReportSchedulingDTO();
            jReportSchedulingDTO.setIdScheduling(item.getIdScheduling());
            jReportSchedulingDTO.setAuthor(item.getAuthor());
            jReportSchedulingDTO.setCreationDate(item.getCreationDate());
            jReportSchedulingDTO.setDay(item.getDay());
            jReportSchedulingDTO.setEmailBody(item.getEmailBody());
            jReportSchedulingDTO.setEmailSubject(item.getEmailSubject());
            jReportSchedulingDTO.setEmailTo(item.getEmailTo());
            jReportSchedulingDTO.setFileName(item.getFileName());
            jReportSchedulingDTO.setHour(item.getHour());
            jReportSchedulingDTO.setLastExecution(item.getLastExecution());
            jReportSchedulingDTO.setName(item.getName());
            jReportSchedulingDTO.setNumberOfDaysBefore(item.getNumberOfDaysBefore());
            jReportSchedulingDTO.setOneTimeOnly(item.getOneTimeOnly());
            jReportSchedulingDTO.setPeriodicity(item.getPeriodicity());
            jReportSchedulingDTO.setRepData(item.getRepData());
            jReportSchedulingDTO.setSendNow(item.getSendNow());
            jReportSchedulingDTO.setSent(item.getSent());
            jReportSchedulingDTO.setStatus(item.getStatus());
            jReportSchedulingDTO.setType(item.getType());
            jReportSchedulingDTO.setIdTimezone(item.getIdTimezone());
            items.add(jReportSchedulingDTO);
        }
        
        return items;
    }
    
    public JInfoDbReportScheduling getOne(Integer idScheduling) throws SQLException {
        return schedulingRepository.getOne(idScheduling);
    }
    
    /**
     * Runs two queries, a total count and one page, and wraps both in Pagination. Any exception,
     * including one caused by null paging arguments, becomes a 500 with a fixed message.
     */
    public Pagination< JInfoDbReportScheduling> searchReportReportSchedulings(SearchParameters searchParameters, Integer pageSize, Integer pageNumber) throws JHandlerException {
        try {
            Integer totalResults = schedulingRepository.countTotalSearch(searchParameters);
            // Page numbers start at 1: pageNumber 3 with pageSize 20 gives offset 40, which skips
            // the first two pages.
            Integer offset = (pageNumber-1)*pageSize;
            List<JInfoDbReportScheduling> list = schedulingRepository.getSearchCruds(searchParameters, pageSize, offset);
            return new Pagination<>(totalResults, list, pageNumber, pageSize);
        } catch (Exception e) {
            throw new JHandlerException("Erro ao recuperar a lista de agendamentos de relatórios", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
    
    /**
     * A missing id is reported as NOT_FOUND before anything is stopped or deleted. Otherwise the
     * repository's delete result is returned.
     */
    public Boolean deleteReportScheduling(Integer idScheduling) throws JHandlerException {
        try {
            if(schedulingRepository.getOne(idScheduling)==null){
                throw new JHandlerException("Agendamento de relatório não encontrado", HttpStatus.NOT_FOUND);
            }
            reportSchedulerComponent.stopSchedulerToReport(idScheduling);
            Boolean deleteCrud = schedulingRepository.deleteCrud(idScheduling);
            return deleteCrud;
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao deletar o agendamento de relatório", HttpStatus.INTERNAL_SERVER_ERROR);
        }
 
    }

    /**
     * isSchedulerUpdate separates two kinds of write. Scheduler-driven writes store the given row
     * as it is and leave the job alone. Other edits keep the stored run state and restart the job.
     */
    public boolean updateSchedule(JInfoDbReportScheduling rs, boolean isSchedulerUpdate) throws JHandlerException {
        JInfoDbReportScheduling old;
        try {
            old = schedulingRepository.getOne(rs.getIdScheduling());
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao alterar o agendamento de relatório", HttpStatus.INTERNAL_SERVER_ERROR);
        } 
        
        // For other edits, lastExecution and sent are copied from the stored row, so an edit
        // cannot reset when the schedule last ran or whether it was sent.
        if (!isSchedulerUpdate) {
            rs.setLastExecution(old.getLastExecution());
            rs.setSent(old.getSent());
        }
        boolean updateCrud = schedulingRepository.updateCrud(rs);

        // The job is stopped after the new row is stored and restarted only when active equals 1.
        // A null or any other value leaves the schedule stopped.
        if (!isSchedulerUpdate) {
            reportSchedulerComponent.stopSchedulerToReport(rs.getIdScheduling());

            if(rs.getActive() != null && rs.getActive().equals(1)){
                reportSchedulerComponent.startSchedulerToReport(rs.getIdScheduling());
            }

        }
        return updateCrud;
    }

    /**
     * The scheduler is started with the id taken from the row that saveCrud returns. A schedule
     * saved with active not equal to 1 is stored but not started.
     */
    public JInfoDbReportScheduling createSchedule(JInfoDbReportScheduling rs) throws JHandlerException {
        try {
            JInfoDbReportScheduling saveCrud = schedulingRepository.saveCrud(rs);
            if(saveCrud.getActive() != null && saveCrud.getActive().equals(1)) {
                reportSchedulerComponent.startSchedulerToReport(saveCrud.getIdScheduling());
            }
            return saveCrud;
        } catch (SQLException e) {
            throw new JHandlerException("Erro ao criar o agendamento de relatório", HttpStatus.INTERNAL_SERVER_ERROR);  
        }
    }
}
