/*
 * Runs one report schedule on a single-thread scheduled executor. Each cycle reloads the schedule
 * row, computes the next fire time, marks the row as processing and schedules a one-shot
 * RemindTask for that delay. The task builds a date-range filter from the stored JSON, generates
 * the report, mails it zipped, records SENT or ERROR and then calls startNewSchedule again, so the
 * chain keeps itself going until stopSchedule cancels it. The errorNbr counter is shared between
 * the task and setNextTime and pushes each retry 30 minutes further out per failure, up to four
 * failures.
 */
package com.obroro.main.scheduler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.logger.JMailLogger;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.JReportFilterModel;
import com.obroro.main.model.db.JInfoDbReportScheduling;
import com.obroro.main.report.EReportType;
import com.obroro.main.service.JMailService;
import com.obroro.main.service.JReportGeneratorService;
import com.obroro.main.service.JReportSchedulingService;
import com.obroro.main.utils.JThreadFactoryBuilder;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Um agendamento de Relatório (individualmente)
 */
public class JSchedulerReportConsult {

    /**
     * Cached copy of the schedule row; updateReportSchedulingCache replaces it whole, and most
     * methods refresh it before reading it.
     */
    private JInfoDbReportScheduling reportScheduling;
    /**
     * Written by setNextTime and read by startNewSchedule to compute the delay; its time zone is
     * the schedule's own.
     */
    private Calendar nextTime;
    private JReportSchedulingService reportSchedulingService;
    private JMailService mailService;
    private JReportGeneratorService reportGeneratorService;

    /**
     * A class that executes commands after a given delay.
     */
    private ScheduledExecutorService scheduler = null;

    /**
     * A handle to the scheduled task
     */
    private ScheduledFuture<?> scheduleHandler = null;

    /**
     * Count of consecutive failures, kept between 0 and 4 by the task and reset to 0 after a
     * successful send; setNextTime adds 30 minutes of delay per unit.
     */
    private int errorNbr;
    
    /**
     * Status codes written to the row through updateSchedulingStatus; SENT also marks the row as
     * sent and stamps its last execution.
     */
    protected static final Integer ERROR       = 0;
    protected static final Integer PROCESSING  = 1;
    protected static final Integer SENT        = 2;
    protected static final Integer STOPPED     = 3;
    
    /**
     * Key copied once so every reload still finds the row after reportScheduling has been
     * replaced.
     */
    private int idScheduling;

    /**
     * Construtor padrão.
     *
     * @param reportScheduling agendamento
     * @param reportSchedulingService serviço do agendamento de relatórios
     * @param mailService serviço de email
     * @param reportGeneratorService serviço do gerador de relatórios
     */
    public JSchedulerReportConsult(JInfoDbReportScheduling reportScheduling,  
                            JReportSchedulingService reportSchedulingService, 
                            JMailService mailService, 
                            JReportGeneratorService reportGeneratorService) {
        
        this.idScheduling = reportScheduling.getIdScheduling();
        this.reportScheduling = reportScheduling;
        this.reportSchedulingService = reportSchedulingService;
        this.mailService = mailService;
        this.reportGeneratorService = reportGeneratorService; 
    }

    /**
     * Atualiza a instância do agendamento com os dados do banco
     */
    protected void updateReportSchedulingCache() {
        try {
            // On SQLException the previous cached object is kept and only the stack trace is
            // printed.
            this.reportScheduling = reportSchedulingService.getOne(this.idScheduling);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inicia o timer
     */
    public void startShedule(){
        // Public entry point; nothing is scheduled until this is called.
        startNewSchedule();
    }
        
    /**
     * Inicia o agendamento
     */
    private void startNewSchedule() {
        
        // Reloads first so that edits to hour, day or periodicity made since the last cycle are
        // used.
        updateReportSchedulingCache();
        setNextTime();
        JTicketLogger.getInstance().info("Agendamento de relatório: " + idScheduling);
        JTicketLogger.getInstance().info("Próximo relatório será em: " + nextTime.getTime().toString());
        updateSchedulingStatus(PROCESSING); // Seta como processando
        
        if(scheduler == null){
            // Cria uma Thread
            ThreadFactory customThreadfactory
                    = new JThreadFactoryBuilder().setNamePrefix("thread_JMainApplication_report_scheduler").build();
            scheduler = Executors.newScheduledThreadPool(1, customThreadfactory);

        }
        Calendar today = new GregorianCalendar();
        // Delay is the gap between two instants, e.g. nextTime 10:00:00 and now 09:58:30 give
        // 90000 ms; a zero or negative delay makes the executor run the task at once.
        long milisecondsToRun = nextTime.getTime().getTime() - today.getTimeInMillis();
        // One-shot task; the handle is kept so stopSchedule can cancel the pending run.
        scheduleHandler = scheduler.schedule(new RemindTask(), milisecondsToRun, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Atualiza o status do agendamento
     */
    protected void updateSchedulingStatus(Integer status) {
        try {
            // The status is applied to a freshly loaded row, not to the cached object.
            JInfoDbReportScheduling one = reportSchedulingService.getOne(this.idScheduling);
            one.setStatus(status);
            // Caso seja um agendamento enviado (finalizado), define como um envio
            if (SENT.equals(status)) {
                // lastExecution is what setNextTime uses as the base of the next period and what
                // takes the schedule out of the send-now branch.
                one.setSent(1);
                one.setLastExecution(new Timestamp(Calendar.getInstance().getTime().getTime()));
            }
            
            reportSchedulingService.updateSchedule(one, true);
        } catch (JHandlerException | SQLException ex) {
            ex.printStackTrace();
        }
        // Runs even when the update failed, so the cache then holds whatever the database
        // currently has.
        updateReportSchedulingCache();
    }

    /**
     * Cancela o agendamento, parando e destruindo os processos
     */
    public void stopSchedule() {
        updateReportSchedulingCache();
        if(scheduler != null) {
            // cancel(true) may interrupt a task that is already running; scheduleHandler is always
            // set together with scheduler in startNewSchedule, so it is non-null here.
            scheduleHandler.cancel(true);
            scheduler.shutdown();
        }
        updateSchedulingStatus(STOPPED);
        JTicketLogger.getInstance().info("Relatório agendado " + this.idScheduling + " foi cancelado");
    }

    /**
     * Define o próximo momento do agendamento
     */
    private void setNextTime() {
        updateReportSchedulingCache();
        // nextTime starts at the current moment; the retry branches add minutes to it, and if
        // periodicity is none of 0, 1 or 2 it stays there and the computed delay is about zero.
        this.nextTime = new GregorianCalendar(TimeZone.getTimeZone(this.reportScheduling.getIdTimezone()));

        // Created in the JVM default zone, but Calendar.compareTo compares instants, so mixing
        // zones with the other calendars does not affect the comparisons.
        Calendar today = new GregorianCalendar();
        Calendar creationDate = Calendar.getInstance(TimeZone.getTimeZone(this.reportScheduling.getIdTimezone()));
        creationDate.setTimeInMillis(this.reportScheduling.getCreationDate().getTime());
        Calendar lastSent = null;

        if (this.reportScheduling.getLastExecution() != null) {
            lastSent = Calendar.getInstance(TimeZone.getTimeZone(this.reportScheduling.getIdTimezone()));
            lastSent.setTimeInMillis(this.reportScheduling.getLastExecution().getTime());
        }

        // Caso seja um agendamento inicial de execução imediata
        if (this.reportScheduling.getSendNow() != null 
                && this.reportScheduling.getSendNow().equals(1) 
                && lastSent == null) {
            
            // Adiciona um minuto, mais 30 minutos por erro
            this.nextTime.add(Calendar.MINUTE, 1 + (this.errorNbr * 30));
            // A send-now schedule that has never been sent fires one minute from now, or 61
            // minutes when errorNbr is 2; once lastExecution is set this branch is skipped.
            return;
        }

        // Schedule daily schedules
        if (this.reportScheduling.getPeriodicity().equals(0)) {
            // Base is the last send, or the creation date if never sent; e.g. a last send at 14:20
            // with hour 8 gives 08:00 on the following day.
            Calendar newSchedule;
            if (lastSent != null) {
                newSchedule = (Calendar) lastSent.clone();
            } else {
                newSchedule = (Calendar) creationDate.clone();
            }
            
            newSchedule.set(Calendar.HOUR_OF_DAY, this.reportScheduling.getHour());
            newSchedule.set(Calendar.MINUTE, 0);
            newSchedule.set(Calendar.SECOND, 0);
            newSchedule.add(Calendar.DAY_OF_YEAR, 1);

            // If that moment has already passed, the task runs 1 + 30 × errorNbr minutes from now
            // instead of at the stored hour.
            if (newSchedule.compareTo(today) < 0) {
                this.nextTime.add(Calendar.MINUTE, 1 + (this.errorNbr * 30));
            } else {
                this.nextTime = newSchedule;
            }
            return;
        }
        
        // Schedule weekly schedules
        if (this.reportScheduling.getPeriodicity().equals(1)) {
            Calendar newSchedule = null;
            if (lastSent != null) {
                newSchedule = (Calendar) lastSent.clone();
            } else {
                newSchedule = (Calendar) creationDate.clone();
            }
            
            newSchedule.set(Calendar.HOUR_OF_DAY, this.reportScheduling.getHour());
            newSchedule.set(Calendar.MINUTE, 0);
            newSchedule.set(Calendar.SECOND, 0);
            // getDay is a Calendar DAY_OF_WEEK value and first moves the base within its own week;
            // a Wednesday base with day 2 becomes that week's Monday, then the next Monday after
            // the one-week add.
            newSchedule.set(Calendar.DAY_OF_WEEK, this.reportScheduling.getDay());
            newSchedule.add(Calendar.WEEK_OF_YEAR, 1);

            if (newSchedule.compareTo(today) < 0) {
                this.nextTime.add(Calendar.MINUTE, 1 + (this.errorNbr * 30));
            } else {
                this.nextTime = newSchedule;
            }
            return;
        }
        
        // Schedule monthly schedules
        if (this.reportScheduling.getPeriodicity().equals(2)) {
            Calendar newSchedule;
            if (lastSent != null) {
                newSchedule = (Calendar) lastSent.clone();
            } else {
                newSchedule = (Calendar) creationDate.clone();
            }
            
            newSchedule.set(Calendar.HOUR_OF_DAY, this.reportScheduling.getHour());
            newSchedule.set(Calendar.MINUTE, 0);
            newSchedule.set(Calendar.SECOND, 0);
            // Day 1 is set before adding the month so a base such as the 31st cannot roll past a
            // shorter next month.
            newSchedule.set(Calendar.DAY_OF_MONTH, 1);
            newSchedule.add(Calendar.MONTH, 1);
            // Clamps the configured day to the month length, e.g. day 31 in a 30-day month gives
            // the 30th.
            newSchedule.set(Calendar.DAY_OF_MONTH, Math.min(this.reportScheduling.getDay(), newSchedule.getActualMaximum(Calendar.DAY_OF_MONTH)));

            if (newSchedule.compareTo(today) < 0) {
                this.nextTime.add(Calendar.MINUTE, 1 + (this.errorNbr * 30));
            } else {
                this.nextTime = newSchedule;
            }
            return;
        }
    }

    // Tarefa Runnable
    private class RemindTask implements Runnable {

        /**
         * Runs on the executor thread; whatever happens, it ends by calling startNewSchedule, so
         * success, an empty report and an exception all lead to another cycle.
         */
        @Override
        public void run() {
            // Loga que relatório foi iniciado
            JTicketLogger.getInstance().info("Relatório agendado em execução: " + idScheduling);
            try {
                // One "now" is used both for the filename timestamp and as the end of the report
                // range.
                Calendar cal = new GregorianCalendar();
                long currentTimestamp = cal.getTime().getTime();
                
                byte[] pdf = null;
                
                updateReportSchedulingCache();
                
                // Without filter JSON no report is generated, pdf stays null and the run counts as
                // an error.
                if ((reportScheduling.getRepData() != null) && (!reportScheduling.getRepData().isEmpty())) {
                    ObjectMapper mapper = new ObjectMapper();
                    JReportFilterModel filter = mapper.readValue(reportScheduling.getRepData(), JReportFilterModel.class);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    dateFormat.setTimeZone(cal.getTimeZone());

                    // Set de dados atuais
                    filter.setFinishDate(dateFormat.format(cal.getTime()));

                    // Although named in days, the value is counted in the period unit: days, weeks
                    // or months; e.g. weekly with 2 makes the start date two weeks before today.
                    Integer amount = -reportScheduling.getNumberOfDaysBefore();

                    // getPeriodicity is unboxed here, so a null value throws and ends in the catch
                    // below.
                    if (reportScheduling.getPeriodicity() == 0) { // Daily
                        cal.add(Calendar.DAY_OF_YEAR, amount);
                    }

                    if (reportScheduling.getPeriodicity() == 1) { // Weekly
                        cal.add(Calendar.WEEK_OF_YEAR, amount);
                    }

                    if (reportScheduling.getPeriodicity() == 2) { // Monthly
                        cal.add(Calendar.MONTH, amount);
                    }

                    filter.setStartDate(dateFormat.format(cal.getTime()));

                    // Typed Report 
                    pdf = reportGeneratorService.generateReportByType(EReportType.convertToReportType(reportScheduling.getType()), filter);
                }

                if (pdf != null) {
                    String body = ((reportScheduling.getEmailBody() != null) ? reportScheduling.getEmailBody() : "");
                    String subject = reportScheduling.getEmailSubject();
                    // Epoch milliseconds prefix the stored name, e.g. 1000 and "report" give
                    // "1000report".
                    String filename = currentTimestamp + ((reportScheduling.getFileName() != null) 
                                            ? reportScheduling.getFileName() 
                                            : "");
                    String email = reportScheduling.getEmailTo();
                
                    // Enviar o email
                    mailService.sendEmailZipAttached(email, subject, body, true, pdf, filename);

                    // Reset before the status write so the next setNextTime adds no retry delay.
                    errorNbr = 0;
                    // Status = 2 (Enviado)
                    updateSchedulingStatus(SENT);
                } else {
                    // Verifica o máximo de 4 tentativas
                    if (errorNbr < 4) {
                        // The cap of 4 bounds the retry delay at 1 + 4 × 30 = 121 minutes.
                        errorNbr++;
                    }
                    // Update errortype (PDF Error) & Scheduling values
                    updateSchedulingStatus(ERROR); 
                }

            } catch (Exception e) {
                // Parsing, generation, mailing and unboxing failures all land here; the status is
                // set to ERROR before the counter is raised.
                JMailLogger.getInstance().error("Erro ao enviar relaorio: " + e.toString());
                System.out.println("Erro ao enviar relatório " + e);
                // Update errortype (Exception Error) & Scheduling values
                updateSchedulingStatus(ERROR);
                
                // Verifica o maximo de 4 tentativas
                if (errorNbr < 4) {
                    errorNbr++;
                }
            }
            JTicketLogger.getInstance().info("Relatório Finalizado");
            // After a SENT write lastExecution has moved, so the next period is computed from it;
            // after an error it has not, the same moment is usually already past, and the retry
            // delay applies.
            startNewSchedule();
        }
    }
}
