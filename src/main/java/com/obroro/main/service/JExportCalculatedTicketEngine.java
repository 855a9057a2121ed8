/*
 * Periodically exports calculated call tickets, and optionally exception tickets, to files in a
 * configured folder. startSchedule reads the export configuration and, when export is active,
 * schedules RemindTask on a java.util.Timer. Each run calls exportTicket, which reloads the
 * configuration and fetches records starting from the stored ticket and exception ids. It writes
 * them as fixed-width BILHE2.txt lines (format 1) or as semicolon-separated bilhetes.csv rows
 * (format 2), then saves the highest ids through JExportTicketConfigService. The timer and
 * exportConfig fields are shared between the calling thread and the timer thread.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JExportTicketConfigDTO;
import com.obroro.main.model.db.JInfoDbCalculatedTickets;
import com.obroro.main.model.db.JInfoDbException;
import com.obroro.main.repository.JCalculatedTicketsRepository;
import com.obroro.main.repository.JExceptionRepository;
import com.obroro.main.utils.JFilesUtils;
import com.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Classe Serviço que executa as rotinas de exportação de bilhetes
 */
@Service
public class JExportCalculatedTicketEngine 
{
	/**
	 * Created eagerly, set to null by stopSchedule and recreated by startSchedule, so it can be
	 * null between those calls.
	 */
	Timer timer = new Timer();
	/**
	 * Holds the last configuration read; both startSchedule and each export run overwrite it.
	 */
	JExportTicketConfigDTO exportConfig = null;
	@Autowired	JExportTicketConfigService exportService;
	/**
	 * Seconds per minute, used to turn the configured minutes into a timer period.
	 */
	private final static int seconds = 60;
        @Autowired JCalculatedTicketsRepository calcTiketsRepository;
	@Autowired JExceptionRepository exceptionRepository;
	
	
	
    /**
     * This has a void return type, so it is an ordinary method rather than a constructor; it runs
     * only when called and then swaps in a fresh Timer.
     */
    public void JExportCalculatedTicket()
    {
        timer = new Timer();
    }

    /**
     * Leaves timer null; startSchedule recreates it.
     */
    public void stopSchedule(){
        // Returns at once when already stopped, so a second call does nothing.
        if (timer == null) return;
        // cancel discards scheduled tasks but lets a running task finish, and a cancelled Timer
        // cannot take new tasks, hence the null below.
        timer.cancel();
        timer.purge();
        timer = null;
    }
    
    public void startSchedule()
    {
        try {
            // Recreated here because a cancelled Timer rejects new tasks.
            if (timer==null)
                timer = new Timer();   
	    
	    exportConfig =  exportService.getExportTicketConfig();
            // isExportActive rereads the configuration from the repository rather than using
            // exportConfig. The first run starts at once and then repeats every timeToExport
            // minutes, 30 when unset: 30 * 60 * 1000 = 1,800,000 ms. Each call adds one more
            // repeating task to the same timer.
            if(exportService.isExportActive())
                timer.schedule(new RemindTask(), 0, ((exportConfig.getTimeToExport()==null?30:exportConfig.getTimeToExport())*seconds)*1000); //x minutes*seconds = timeInterval in miliseconds
	} catch (JHandlerException ex) {
            Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
	} catch (SQLException ex) {
            Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
	}
    }

	
    /**
     * A non-static inner task, so each run reads and writes the enclosing engine's fields from the
     * timer thread.
     */
    class RemindTask extends TimerTask {		
        @Override
        public void run() {
       
	    // A JHandlerException is logged and the task keeps its place in the schedule.
	    try {
		System.out.println("EXPORTAÇÃO");
		exportTicket();
		System.out.println("FIM EXPORTAÇÃO");
            } catch (JHandlerException ex) {
                Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
	    }
	    	
        }
    }

    
    
public void exportTicket() throws JHandlerException 
{
	// Reloaded on every run so that configuration changes apply without rescheduling; nothing is
	// exported when the configuration is null or fails checkExportConf.
	exportConfig =  exportService.getExportTicketConfig();
	if(exportConfig!=null && exportConfig.checkExportConf()) {
	    // Reads tickets from the stored ticket id, or 0 when unset, with a count of 1000; a null
	    // or empty result ends the run with no file touched and no id saved.
	    List<JInfoDbCalculatedTickets> tickets = calcTiketsRepository.getTicketsFromId (exportConfig.getIdTicket()==null?0:exportConfig.getIdTicket(), 1000);
	    if (tickets!=null && !tickets.isEmpty()) {
		JFilesUtils fileService = null;
		// Format 1 writes BILHE2.txt and format 2 writes bilhetes.csv under the export path; any
		// other value does nothing.
		switch (exportConfig.getExportFormat()) {
		case 1: //exportação bilhe2
		    String fileName = exportConfig.getExportPath()+"/BILHE2.txt";
		    fileService = new JFilesUtils();
		    // Proceeds only when JFilesUtils.CheckFile accepts the path; otherwise nothing is
		    // written and the ids stay as they were.
		    if (fileService.CheckFile(fileName)) {
			// High-water marks that start at the stored ids and only ever increase.
			Integer id_control = (exportConfig.getIdTicket()==null?0:exportConfig.getIdTicket());
			Integer id_control_exception = (exportConfig.getIdException()==null?0:exportConfig.getIdException());
			JFilesUtils file = new JFilesUtils();
			    for (JInfoDbCalculatedTickets ticket:tickets) {
				String ticketExt = ticket.getExtensionLine() == null ? "     " : ticket.getExtensionLine()+"     ";
				DateFormat formatter = new SimpleDateFormat("dd/MM/yyHH:mm"); 
				// Dates and durations are formatted in GMT, so a duration of 90,000 ms prints as
				// 00:01:30, and a duration of a day or more wraps round.
				formatter.setTimeZone(TimeZone.getTimeZone("GMT")); 	    		
				String gmtDateTime = formatter.format(ticket.getDate()); 
				DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss"); 
				formatter2.setTimeZone(TimeZone.getTimeZone("GMT")); 
				String durattion = formatter2.format(ticket.getTimec()); 
				String nrdisc = ticket.getNrDisc() == null ? "                " : ticket.getNrDisc()+"                ";
				String value = ticket.getCost() == null ? "             " : ticket.getCost().toString()+"               ";
				String type = ticket.getType() == null ? "        " : ticket.getType()+"         ";
				// Widths are extension 5, date 13, duration 8, number 16, cost 13 and type 4,
				// giving 59 characters plus the line break; an extension of "123" becomes "123"
				// plus two spaces. Ticket lines end in \n, while exception lines below end in
				// \r\n.
				String line = ticketExt.substring(0, 5)+gmtDateTime.toString()+durattion.toString()+nrdisc.substring(0, 16)+value.substring(0, 13)+type.substring(0, 4)+"\n";
				// This break leaves the ticket loop, not the switch, so exception export and the
				// id update still follow.
				if (!file.appendToFile(fileName, line)) {
				    Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, "");
				    System.out.println(line+"\r\n");
				    break;
				}
				
				// Advanced only after a successful append, so the saved id never passes a line
				// that was not written.
				id_control=(id_control<ticket.getIdTicket()?ticket.getIdTicket():id_control);

			    }
			    // Processa exceções
			    if (exportConfig.getExportException()!=null ? exportConfig.getExportException() : false) {
				// Exceptions are exported only when exportException is true, with null counting as
				// false; their cost column is always blank.
				List<JInfoDbException> listException = null;
				listException = exceptionRepository.getFromId(exportConfig.getIdException()==null?0:exportConfig.getIdException(), 1000);
				for (JInfoDbException ticket:listException == null ? List.<JInfoDbException>of() : listException) {
				    String ticketExt = ticket.getExtensionLine() == null ? "     " : ticket.getExtensionLine()+"     ";
				    DateFormat formatter = new SimpleDateFormat("dd/MM/yyHH:mm"); 
				    formatter.setTimeZone(TimeZone.getTimeZone("GMT")); 	    		
				    String gmtDateTime = formatter.format(ticket.getDate()); 
				    DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss"); 
				    formatter2.setTimeZone(TimeZone.getTimeZone("GMT")); 
				    String durattion = formatter2.format(ticket.getCallTime()); 
				    String nrdisc = ticket.getDialedNumber() == null ? "                " : ticket.getDialedNumber()+"                ";
				    String value = "             ";
				    String type = ticket.getType() == null ? "        " : ticket.getType()+"         ";
				    String line = ticketExt.substring(0, 5)+gmtDateTime.toString()+durattion.toString()+nrdisc.substring(0, 16)+value.substring(0, 13)+type.substring(0, 4)+"\r\n";
				    if (!file.appendToFile(fileName, line)) {
					Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, "");
					System.out.println(line+"\r\n");
					break;
				    }
				    
				    id_control_exception=(id_control_exception<ticket.getId()?ticket.getId():id_control_exception);

				}			    
			    }			

			// Ids are saved only when the ticket mark has moved, so progress on exceptions alone
			// is not persisted.
			if ((exportConfig.getIdTicket()==null?0:exportConfig.getIdTicket())<id_control){
			    // The exception mark is passed only when exception export is on and that mark has
			    // moved; otherwise null goes in its place.
			    if (Boolean.TRUE.equals(exportConfig.getExportException()) && (exportConfig.getIdException()==null?0:exportConfig.getIdException())<id_control_exception) {
				exportService.updateExportIdTicketAndException(id_control, id_control_exception);
			    } else {
				exportService.updateExportIdTicketAndException(id_control, null);
			    }
			}
		    }
		    break;
		case 2: //exportação em formato CSV
		    String fileNameCsv = exportConfig.getExportPath()+"/bilhetes.csv"; 
		    CSVWriter csvWriter = null;
		    
		    fileService = new JFilesUtils();
		    if (fileService.CheckFile(fileNameCsv)) {
			Integer id_control = (exportConfig.getIdTicket()==null?0:exportConfig.getIdTicket());
			Integer id_control_exception = (exportConfig.getIdException()==null?0:exportConfig.getIdException());
			JFilesUtils file = new JFilesUtils();
			    for (JInfoDbCalculatedTickets ticket:tickets) {
				String ticketExt = ticket.getExtensionLine() == null ? "     " : ticket.getExtensionLine()+"     ";
				DateFormat formatter = new SimpleDateFormat("dd/MM/yyHH:mm"); 
				formatter.setTimeZone(TimeZone.getTimeZone("GMT")); 	    		
				String gmtDateTime = formatter.format(ticket.getDate()); 	
				DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss"); 	
				formatter2.setTimeZone(TimeZone.getTimeZone("GMT")); 		
				String durattion = formatter2.format(ticket.getTimec()); 	
				String nrdisc = ticket.getNrDisc() == null ? "              " : ticket.getNrDisc()+"                ";
				String value = ticket.getCost() == null ? "            " : ticket.getCost().toString()+"               ";
				String type = ticket.getType() == null ? "        " : ticket.getType()+"         ";
				try {
				    
				    if (csvWriter == null) {
					// Opened lazily on the first row and shared by tickets and exceptions.
					// FileWriter without the append flag truncates bilhetes.csv, so each run
					// replaces its contents. Values are separated by semicolons with no quoting.
					csvWriter = new CSVWriter(new FileWriter(fileNameCsv), ';', CSVWriter.NO_QUOTE_CHARACTER);
				    }          
				    // Columns are site, extension, GMT date, duration, dialed number, cost (empty
				    // when null) and type.
				    String[] line = {ticket.getSite(), ticket.getExtensionLine(), gmtDateTime.toString(), durattion.toString(), ticket.getNrDisc(), ticket.getCost() == null ? "" : ticket.getCost().toString(), ticket.getType()};
				    csvWriter.writeNext(line);
				    Arrays.fill(line, null);
				} catch (UnsupportedEncodingException ex) {
				    Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
				    if (csvWriter != null) {
				        try {
				            csvWriter.close();
				        } catch (IOException ex1) {
				            Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex1);
					    break;
				        }
				    }
				} catch (IOException ex) {
				    // Any other write failure ends the ticket loop, and exceptions are still
				    // processed afterwards.
				    Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
				    break;
				}
				
				id_control=(id_control<ticket.getIdTicket()?ticket.getIdTicket():id_control);

			    }
			    // Processa exceções
			    if (exportConfig.getExportException()!=null ? exportConfig.getExportException() : false) {
				List<JInfoDbException> listException = null;
				// Exceptions are read here with a count of 100, against 1000 for the fixed-width
				// format.
				listException = exceptionRepository.getFromId(exportConfig.getIdException()==null?0:exportConfig.getIdException(), 100);
				for (JInfoDbException ticket:listException == null ? List.<JInfoDbException>of() : listException) {
				    String ticketExt = ticket.getExtensionLine() == null ? "     " : ticket.getExtensionLine()+"     ";
				    DateFormat formatter = new SimpleDateFormat("dd/MM/yyHH:mm"); 
				    formatter.setTimeZone(TimeZone.getTimeZone("GMT")); 	    		
				    String gmtDateTime = formatter.format(ticket.getDate()); 
				    DateFormat formatter2 = new SimpleDateFormat("HH:mm:ss"); 
				    formatter2.setTimeZone(TimeZone.getTimeZone("GMT")); 
				    String durattion = formatter2.format(ticket.getCallTime()); 
				    String nrdisc = ticket.getDialedNumber() == null ? "              " : ticket.getDialedNumber()+"                ";
				    String value = "";
				    String type = ticket.getType() == null ? "        " : ticket.getType()+"         ";
				    try {
					if (csvWriter == null) {
					    csvWriter = new CSVWriter(new FileWriter(fileNameCsv), ';', CSVWriter.NO_QUOTE_CHARACTER);
					}          
					// Exception rows use the site name and dialed number, with an empty cost
					// column.
					String[] line = {ticket.getSiteName(), ticket.getExtensionLine(), gmtDateTime, durattion, ticket.getDialedNumber(), value, ticket.getType()};
					csvWriter.writeNext(line);
					Arrays.fill(line, null);
				    } catch (UnsupportedEncodingException ex) {
					Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
					if (csvWriter != null) {
					    try {
						csvWriter.close();
					    } catch (IOException ex1) {
						Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex1);
						break;
					    }
					}
				    } catch (IOException ex) {
					// Unlike in the ticket loop, the next exception is still tried, and this one's
					// id still advances the mark.
					Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
				    }
				    id_control_exception=(id_control_exception<ticket.getId()?ticket.getId():id_control_exception);

				}			    
			    }			

			if ((exportConfig.getIdTicket()==null?0:exportConfig.getIdTicket())<id_control){
			    // Unlike format 1, the exception mark is passed whenever exception export is on,
			    // even if it did not move.
			    if (Boolean.TRUE.equals(exportConfig.getExportException())) {
				exportService.updateExportIdTicketAndException(id_control, id_control_exception);
			    } else {
				exportService.updateExportIdTicketAndException(id_control, null);
			    }
			}
			
			try {
				// Closing flushes the written rows; the writer stays null when no row was
				// attempted.
				if (csvWriter != null)
				    csvWriter.close();
            } catch (IOException ex) {
                Logger.getLogger(JExportCalculatedTicketEngine.class.getName()).log(Level.SEVERE, null, ex);
            }
		    }
		    break;
		default:
		    break;
		}
	    }
	}
    
}

}
