/*
 * Runs an on-demand ticket read for one central and reports the outcome as a
 * JTicketingServiceResponse. It loads the central's input and connection configuration, and if the
 * scheduler tracks the central it refuses to start while a read is running, otherwise it marks one
 * as running. Tickets left in the central's temp file are persisted first and that file is renamed
 * with a timestamp. New tickets are then fetched from the configured server and persisted. After
 * the reading flag is set, the handled exits release it before returning or rethrowing.
 */
package com.obroro.main.service;

import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.EAlarmTicketDescription;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.utils.ETmpFiles;
import com.obroro.main.utils.JFilesUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JTicketingService {
    @Autowired
    public JSchedulerComponent schedulerComponent;

    @Autowired
    private JInputService inputService;

    @Autowired
    private JReceivedTicketService receivedTicketService;

    private JFilesUtils tmpFileService;

    @Autowired
    private JConfigurationInputService configurationInputService;

    private JInfoDbInput input;

    public JTicketingServiceResponse getTicketsNow(int idCentral) {

        JInfoDbInput input = inputService.consultInputFromCentral(idCentral);

        JInfoDbConfigurationInput configurationInput = configurationInputService.consultConfigInputFromInput(input.getIdInput());

        // Only scheduled centrals get this guard. An unscheduled central is read without any flag
        // check, so this method does not block concurrent requests for it.
        if(schedulerComponent.isCentralScheduled(idCentral)){
            if(schedulerComponent.isCentralReading(idCentral)){
                return new JTicketingServiceResponse(ETicketingServiceResponse.ALREADY_TICKETING, ETicketingServiceResponse.ALREADY_TICKETING.getDescription());
            } else{
                schedulerComponent.setCentralReading(idCentral, true);
            }
        }
        int retriveTrial = 0;

        tmpFileService = new JFilesUtils();
        try {
            // A non-null list holds tickets left over from an earlier read. They are persisted
            // before the new fetch, and the file is then renamed to a time-stamped old-file name
            // so the same lines are not read again as pending.
            ArrayList<String> unprocessedTicketsFromCentral = tmpFileService.ReadFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)));
            if(unprocessedTicketsFromCentral != null){
                receivedTicketService.persistLateTickets(unprocessedTicketsFromCentral, idCentral);
                tmpFileService.renameFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)),
                        ETmpFiles.TICKET_OLD_FILE.getFile(Integer.toString(idCentral), new Timestamp(System.currentTimeMillis()).toString()));
            }
        } catch (RuntimeException e) {
            schedulerComponent.setCentralReading(idCentral, false);
            throw e;
        }
        try {
            // A result of 0 means no ticket was retrieved. The connection type is overridden to 3
            // when the configured type is 0 or 1 and the central type is 1. For example,
            // connection type 1 with central type 1 sends 3, while connection type 2 with central
            // type 1 sends 2.
            retriveTrial = receivedTicketService.retrieveTicketsFromServerAndPersist(
                    configurationInput.getFile(),
                    configurationInput.getPort(),
                    configurationInput.getLogin(),
                    configurationInput.getPassword(),
                    InetAddress.getByName(configurationInput.getIp()),
                    idCentral,
                    ((configurationInput.getConnectionType() == 1 || configurationInput.getConnectionType() == 0) && (configurationInput.getCentralType() == 1)) ? 3 : configurationInput.getConnectionType(),
                    configurationInput.getRemoteVerification());
            if(retriveTrial == 0){
                schedulerComponent.setCentralReading(idCentral, false);
                return new JTicketingServiceResponse(ETicketingServiceResponse.HAS_NO_TICKET, null);
            }
        } catch (UnknownHostException e) {
            schedulerComponent.setCentralReading(idCentral, false);
            return new JTicketingServiceResponse(ETicketingServiceResponse.ERROR, "Host desconhecido");
            // TODO: error treatment?
        } catch (SQLException e) {
            // TODO error treatment
            e.printStackTrace();
            schedulerComponent.setCentralReading(idCentral, false);
            return new JTicketingServiceResponse(ETicketingServiceResponse.INTERNAL_ERROR, null);
        } catch (JSystemConditionalError e) {
            // On a system error the temp file is discarded and the flag released before the error
            // code is mapped to a response.
            tmpFileService.deleteFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)));
            schedulerComponent.setCentralReading(idCentral, false);
            JTicketLogger.getInstance().info("Buscar agora - Leitura da central "+idCentral+" finalizada");

            // Codes are compared by ordinal, so reordering EAlarmTicketDescription changes which
            // errors match. Any other code is reported as an error.
            if(e.getSystemErrorCode() == EAlarmTicketDescription.atdFtpNoConnection.ordinal() ||
                    e.getSystemErrorCode() == EAlarmTicketDescription.atdFtpReadError.ordinal() ||
                    e.getSystemErrorCode() == EAlarmTicketDescription.atdFtpFailedToDelete.ordinal() ||
                    e.getSystemErrorCode() == EAlarmTicketDescription.atdFtpWrongUserOrPwd.ordinal()) {
                // The four FTP connection, read, delete and login codes are reported as ERROR with
                // the exception's message.
                return new JTicketingServiceResponse(ETicketingServiceResponse.ERROR, e.getMessage());
            } else if(e.getSystemErrorCode() == EAlarmTicketDescription.atdFtpNoFile.ordinal()) {
                // A missing remote file is not a failure: it is reported as having no ticket.
                return new JTicketingServiceResponse(ETicketingServiceResponse.HAS_NO_TICKET,e.getMessage());
            } else if (retriveTrial == 2){
                return new JTicketingServiceResponse(ETicketingServiceResponse.HAS_NO_TICKET, e.getMessage());
            }
            return new JTicketingServiceResponse(ETicketingServiceResponse.ERROR, e.getMessage());
        } catch (RuntimeException e) {
            schedulerComponent.setCentralReading(idCentral, false);
            throw e;
        }

        // Reached only after a non-zero retrieval result. The temp file is deleted and the flag
        // released before SUCCESS is returned.
        tmpFileService.deleteFile(ETmpFiles.TICKET_TMP_FILE.getFile(Integer.toString(idCentral)));
        schedulerComponent.setCentralReading(idCentral, false);
        return new JTicketingServiceResponse(ETicketingServiceResponse.SUCCESS, null);
    }
}
