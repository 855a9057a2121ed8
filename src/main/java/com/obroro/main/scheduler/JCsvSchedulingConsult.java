/*
 * Mails CSV reports as zip attachments from an hourly java.util.Timer job and records each
 * schedule's outcome. Each run makes two passes. The first mails and deletes zips already present
 * under /tmp for schedules returned as incomplete. The second decides from frequency, hour, day
 * and last send whether a schedule is due, then generates the CSV, zips it, mails it and deletes
 * it. Both passes name the file through zipPathFor, so a zip left by a failed second-pass send is
 * the file the first pass looks for. Status 2 marks a send, 1 a row being worked on, and 0 a row
 * left unsent.
 */
package com.obroro.main.scheduler;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.db.JInfoDbCsvScheduling;
import com.obroro.main.repository.JCsvSchedulingRepository;
import com.obroro.main.service.JCsvGenService;
import com.obroro.main.service.JCsvReportFilterService;
import com.obroro.main.service.JMailService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JCsvSchedulingConsult {



    /**
     * One Timer, and so one background thread, per service instance; every task scheduled through
     * startSchedule runs on it in turn.
     */
    Timer timer = new Timer();
    /**
     * Period in seconds; startSchedule turns it into 3600 * 1000 = 3,600,000 ms, one hour between
     * runs.
     */
    private static final int seconds = 3600;

    /**
     * After cancel the timer accepts no more tasks, and a later startSchedule throws
     * IllegalStateException; a run already in progress still completes.
     */
    public void stopSchedule() {
        timer.cancel();
    }

    public void startSchedule() {
        // Delay 0 runs the first check at once. With schedule's fixed delay, each hour is counted
        // from when the previous run actually started, and every call adds another RemindTask to
        // the same timer.
        timer.schedule(new RemindTask(), 0, seconds * 1000);

    }

    class RemindTask extends TimerTask {
        @Autowired
        private JMailService mailService = JAppContext.getBean(JMailService.class);

        @Autowired
        private JCsvSchedulingRepository repository = JAppContext.getBean(JCsvSchedulingRepository.class);
        
        @Autowired
        private JCsvReportFilterService filterService = JAppContext.getBean(JCsvReportFilterService.class);
        
        @Autowired
        private JCsvGenService service = JAppContext.getBean(JCsvGenService.class);
                

        
        @Override
        public void run() {
            // RuntimeExceptions are caught around the whole run because one escaping would end the
            // Timer's thread and cancel every later hourly run; the remaining schedules of this
            // run are then skipped.
            try {
            JTicketLogger.getInstance().info("Verificando se existem Agendamentos de Relatórios");
            // First pass. A null list makes forEach throw, which ends the run in the outer catch
            // before the second pass.
            List<JInfoDbCsvScheduling> schedList = repository.selectIncompleteSchedule();
            schedList.forEach(schedule ->{
                // Null means the name built from address and filter id resolved outside /tmp; the
                // row is reset to 0 and skipped.
                String zipPath = zipPathFor(schedule);
                if (zipPath == null) {
                    Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " - caminho do arquivo inválido");
                    schedule.setStatus(0);
                    repository.updateCrud(schedule);
                    return;
                }
                Path path = Paths.get(zipPath);
                File f = new File(zipPath);
                
                // Only an existing regular file is mailed; with no file the row goes back to
                // status 0.
                if(f.exists() && !f.isDirectory()) {
                    try {
                        byte[] fileContent = Files.readAllBytes(path);
                        mailService.sendEmailZipAttached(schedule.getDestinationEmail(), (schedule.getSubject() == null ? "" : schedule.getSubject()), (schedule.getEmailBody() == null ? "" : schedule.getEmailBody()), true, fileContent, schedule.getFilename()+".zip");
                        // The zip is deleted only after the mail call returns, so a failed send
                        // keeps it on disk, and status 2 with the send time is written last. An
                        // IOException from this delete also reaches the handlers below and sets
                        // status 0 after the mail has gone.
                        Files.delete(path);
                        
                        schedule.setStatus(2);
                        schedule.setLastSentDate(new Timestamp(System.currentTimeMillis()));
                        
                        
                        repository.updateCrud(schedule);
                    } catch (IOException ex) {
                        // Every handler here does the same work: it prints, logs with id and
                        // address, and sets status 0.
                        System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                        Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                    } catch (JHandlerException ex) {
                        System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                        Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                    }
                    catch (RuntimeException ex) {
                        System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                        Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                    }
                    catch (JSystemConditionalError ex) {
                        // This catch may follow RuntimeException only because
                        // JSystemConditionalError is not its subclass; Java rejects the order
                        // otherwise.
                        System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                        Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                    }
                }
                else {
                    schedule.setStatus(0);
                    repository.updateCrud(schedule);
                }
            }
            
            );
            
            
            
            // Second pass; a null or empty list skips it.
            schedList = repository.selectScheduleToExecute();
                    
            if(schedList != null && schedList.size() > 0) {
                schedList.forEach(schedule -> {
                    //status in progress
                    schedule.setStatus(1);
                    // Status 1 is stored right away. A failed send, but for a missing SMTP server, writes
                    // no further update, so the stored value stays 1 there.
                    repository.updateStatus(1, schedule.getSchedulingId());
                    // Only the never-sent send-now rule or a passed slot in the switch sets this,
                    // and nothing below sets it back to false.
                    boolean sendReport = false;
                    String zipPath = zipPathFor(schedule);
                    if (zipPath == null) {
                        Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " - caminho do arquivo inválido");
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                        return;
                    }
                    // A null or unknown zone id makes ZoneId.of throw. The outer catch then ends
                    // the run, and this row keeps the status 1 already stored.
                    ZoneId zoneId = ZoneId.of(schedule.getIdTimezone());
                    TimeZone tz = TimeZone.getTimeZone(zoneId);
                    // Both start as the current instant in the schedule's zone. sendDate is then
                    // moved to this period's slot and keeps the current milliseconds.
                    Calendar now = Calendar.getInstance(tz);  // get current date time with Calendar();
                    Calendar sendDate = Calendar.getInstance(tz);
                    Calendar lastSent = null;
                    // lastSent stays null for a schedule never sent. Calendar.compareTo compares
                    // instants, so the zone here only keeps the three calendars alike.
                    if(schedule.getLastSentDate() != null){
                        lastSent = Calendar.getInstance(tz);
                        lastSent.setTimeInMillis(schedule.getLastSentDate().getTime());                        
                    }
                    File f = new File(zipPath);
                    // A never-sent schedule with send now set goes out on this run, whatever its
                    // frequency or hour.
                    if(schedule.getLastSentDate() == null && schedule.getSendNow() == 1)
                        sendReport = true;
                    
                    // Each case moves sendDate to the current period's slot at the full hour. It
                    // sends once that slot has passed and either nothing was sent yet or the last
                    // send came before the slot with getIsOnce() not 1. A frequency outside 0 to 2
                    // matches no case, and the hourly timer meets a slot on the first run after
                    // it.
                    switch(schedule.getFrequency()){
                        case 0: //Diáriamente
                            // Daily example: with hour 8 and now 09:15, today's 08:00 slot has
                            // passed. A last send at 08:02 yesterday is before it, so the report
                            // goes; one at 08:05 today waits for tomorrow's slot. At 07:30 the
                            // slot is still ahead.
                            sendDate.set(Calendar.HOUR_OF_DAY, schedule.getHour());
                            sendDate.set(Calendar.MINUTE, 0);
                            sendDate.set(Calendar.SECOND, 0);
                            if(sendDate.compareTo(now) <= 0){                              
                                
                                // With getIsOnce() equal to 1 only a never-sent schedule passes
                                // this test, in every case.
                                if(lastSent == null || (lastSent.compareTo(sendDate) < 0 && schedule.getIsOnce() != 1)){
                                    sendReport = true;
                                }
                            }
                            
                            break;
                        case 1: //Semanalmente
                            // getDay() is used as a Calendar day-of-week value (1 = Sunday up to 7
                            // = Saturday) within the current week. For example, 2 with hour 9
                            // gives this week's Monday 09:00, which has passed by Wednesday.
                            sendDate.set(Calendar.DAY_OF_WEEK, schedule.getDay());
                            sendDate.set(Calendar.HOUR_OF_DAY, schedule.getHour());
                            sendDate.set(Calendar.MINUTE, 0);
                            sendDate.set(Calendar.SECOND, 0);
                            if(sendDate.compareTo(now) <= 0){ 
                                
                                if(lastSent == null  || (lastSent.compareTo(sendDate) < 0 && schedule.getIsOnce() != 1)){                                    
                                    sendReport = true;
                                }
                            }
                           

                            break;
                        case 2: //mensalmente
                            // Days past the month's length are clamped to its last day: 31 becomes
                            // 30 in a 30-day month and 28 in a non-leap February, so the schedule
                            // still fires every month.
                            int sendDay = schedule.getDay();
                            if(schedule.getDay() > sendDate.getActualMaximum(Calendar.DAY_OF_MONTH)){
                                sendDay = sendDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                            }
                            sendDate.set(Calendar.DAY_OF_MONTH, sendDay);
                            sendDate.set(Calendar.HOUR_OF_DAY, schedule.getHour());
                            sendDate.set(Calendar.MINUTE, 0);
                            sendDate.set(Calendar.SECOND, 0);
                            if(sendDate.compareTo(now) <= 0){
                                
                                if(lastSent == null || (lastSent.compareTo(sendDate ) < 0 && schedule.getIsOnce() != 1)){
                                    sendReport = true;
                                }
                            }

                            break;
                    }
                    
                    if(sendReport){
                        
                        // The result must be a ByteArrayOutputStream; any other type fails the
                        // casts below with a ClassCastException, which ends the run.
                        JCsvReportFilterDTO filter = schedule.getFilter();
                        OutputStream result = service.generateCsvReportService(filter, schedule.getFilename());
                        
                        // A null result is only logged and no update follows, so the row keeps
                        // status 1.
                        if (result == null) {
                            System.out.println("O relatório não pode ser gerado: ");
                            Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), "erro ao gerar relatório");
                        }
                        else if (((ByteArrayOutputStream) result).size() > 0){
                            try {
                                createZip(((ByteArrayOutputStream) result).toByteArray(), zipPath, schedule.getFilename());
                                Path path = Paths.get(zipPath);
                                byte[] fileContent = Files.readAllBytes(path);
                                mailService.sendEmailZipAttached(schedule.getDestinationEmail(), (schedule.getSubject() == null ? "" : schedule.getSubject()), (schedule.getEmailBody() == null ? "" : schedule.getEmailBody()), true, fileContent, schedule.getFilename()+".zip");
                                Files.delete(path);
                                
                                schedule.setStatus(2);
                                schedule.setLastSentDate(new Timestamp(System.currentTimeMillis()));

                                repository.updateCrud(schedule);
                            } catch (JHandlerException | RuntimeException | IOException ex) {
                                // These failures only log. The row stays at status 1, and a zip
                                // written before the failure stays at zipPath, where the first
                                // pass looks for it.
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            catch (JSystemConditionalError ex) {
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                                schedule.setStatus(0);
                                repository.updateCrud(schedule);
                                
                            }
                        }
                        else {

                            // Empty output goes out as a plain mail saying no records were found,
                            // with the empty bytes under the bare filename and no zip. sent lets
                            // status 2 follow only a call that returned.
                            boolean sent = false;
                            try {
                                mailService.sendEmailZipAttached(schedule.getDestinationEmail(), (schedule.getSubject() == null ? "" : schedule.getSubject()), "Não foram encontrados registros para esse relatório", false, ((ByteArrayOutputStream) result).toByteArray(), schedule.getFilename());
                                sent = true;
                            } catch (JHandlerException ex) {
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            catch (NullPointerException e) {
                                // NullPointerException must come before its superclass
                                // RuntimeException for Java to accept the order; both are handled
                                // alike.
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + e.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, null, e);
                            } catch (RuntimeException e) {
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + e.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, null, e);
                            }
                            catch (JSystemConditionalError ex) {
                                System.out.println("Um erro ocorreu - O relatório não pode ser enviado: " + ex.getMessage());
                                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "id - " + Integer.toString(schedule.getSchedulingId().intValue()) + " to " +schedule.getDestinationEmail(), ex);
                                schedule.setStatus(0);
                                repository.updateCrud(schedule);
                            }
                            if(sent) {
                                schedule.setStatus(2);
                                schedule.setLastSentDate(new Timestamp(System.currentTimeMillis()));
                                repository.updateCrud(schedule);
                            }
                        }
                        
                        
                    } else {
                        // Not due: the status 1 written at the start of this iteration goes back
                        // to 0.
                        schedule.setStatus(0);
                        repository.updateCrud(schedule);
                    }
                    
                    
                });
            }
            } catch (RuntimeException ex) {
                Logger.getLogger(JCsvSchedulingConsult.class.getName()).log(Level.SEVERE, "Erro ao verificar agendamentos", ex);
            }
            
        }
        
        private String zipPathFor(JInfoDbCsvScheduling schedule) {
            Path base = Paths.get("/tmp").normalize();
            Path zip = Paths.get("/tmp/" + schedule.getDestinationEmail() + Integer.toString(schedule.getIdFilter().intValue()) + ".zip").normalize();
            // normalize resolves segments such as .., so an address of ../x yields /x7.zip, which
            // does not start with /tmp and returns null.
            if (!zip.startsWith(base) || zip.equals(base)) {
                return null;
            }
            return zip.toString();
        }

         /**
          * Writes a single entry named filename.csv holding the bytes and replaces any file
          * already at zipPath. An IOException is printed and the partial file removed. A missing file then shows up as an
          * IOException when the caller reads zipPath.
          */
         public void createZip(byte[] file, String zipPath, String filename) {
            try {
                byte[] buffer = new byte[1024];
                FileOutputStream fos = new FileOutputStream(zipPath);
                ZipOutputStream zos = new ZipOutputStream(fos);
                InputStream input = new ByteArrayInputStream(file);
                zos.putNextEntry(new ZipEntry(filename+".csv"));

                zos.write(file, 0 , file.length);
                zos.closeEntry();

                input.close();
                // Closing the ZipOutputStream writes the archive's central directory and closes
                // the FileOutputStream beneath it; without it the caller would read back an
                // incomplete zip.
                zos.close();
            } catch (IOException ioe) {
                System.out.println("Error creating zip file" + ioe);
                new File(zipPath).delete();
            }
        }
    }
    

}
