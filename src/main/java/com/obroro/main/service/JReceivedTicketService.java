package com.obroro.main.service;

import com.google.gson.Gson;
import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.controller.handler.JSystemConditionalError;
import com.obroro.main.dto.JFluxApiSessionDTO;
import com.obroro.main.dto.JFluxQueueDTO;
import com.obroro.main.dto.TicketProcessedDTO;
import com.obroro.main.exception.InvalidTicketException;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.JFluxApiPosValidateTicket;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.processing.JProcessingTicket;
import com.obroro.main.repository.JChargedTicketRepository;
import com.obroro.main.repository.JReceivedTicketRepository;

import java.net.InetAddress;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Classe responsável pelo serviço de bilhetes recebidos
 *
 */
@Service
public class JReceivedTicketService {

    @Autowired
    private JFTPService ftpService;
    @Autowired
    private JReceivedTicketRepository receivedTicketRepository;
    @Autowired
    private JChargedTicketRepository chargedTicketRepository;
    @Autowired
    private JCentralService centralService;
    @Autowired
    private JTicketValidatorService ticketValidatorService;
    @Autowired
    JFluxAPIService fluxApiService;
    @Autowired
    JIpHostCdrApiService ipHostApiService;
    @Autowired 
    JRouteService routeService;
    @Autowired 
    JConfigurationInputService configInputService;
    
    @Autowired
    private JRejectedTicketService rejectedTicketService;
    @Autowired
    private JAdvancedSettingService settingService;
    
    // Exibição de bilhetes recebidos em logs
    private Map<Date, List<TicketProcessedDTO>> ticketsProcessed = new HashMap<>();

    // Quantidade de bilhetes que ainda estão em processamento em uma busca de bilhetes
    private int totalTicketsIdle = 0;

    /**
     * Serviço utilizado para se conectar à uma central via FTP e baixar todos os bilhetes
     * contidos na pasta de bilhetes e registrá-los no banco de dados.
     *
     * @param ticketFile nome do arquivo de bilhetes.
     * @param portFtp porta de conexão do servidor FTP.
     * @param userNameFtp nome de usuário utilizado na conexão FTP.
     * @param passwordFtp senha para conexão ao servidor FTP.
     * @param serverUrlFtp endereço IP do servidor FTP que se deseja conectar.
     * @param idCentral id da central que se deseja obter os bilhetes.
     * @param remoteVerification true para validar centrais remotamente.
     * @return resultado da conexão FTP para download dos bilhetes.
     * @throws java.sql.SQLException
     * @throws com.obroro.main.controller.handler.JSystemConditionalError
     */
    public int retrieveTicketsFromServerAndPersist(String ticketFile, int portFtp,
    		String userNameFtp, String passwordFtp, InetAddress serverUrlFtp, int idCentral,
    		Integer connectionType, Boolean remoteVerification) throws SQLException, JSystemConditionalError {
    	
        // Return codes: 0 when the download or an API lookup fails, 2 when the FTP download yields
        // an empty list, and 1 otherwise, including an IpHost query that finds no tickets.
        ArrayList<String> ticketsList = null;
        JInfoDbCentral central;
        
        // The input configuration and the settings are loaded once per call and shared by every
        // ticket converted in it.
        JInfoDbConfigurationInput configCentral = configInputService.consultIpByCentral(idCentral);
        JInfoDbAdvancedSetting setting = null;
        // If the settings lookup fails, a default JInfoDbAdvancedSetting is used so conversion
        // still receives an object; persistLateTickets passes null in the same case.
        try {
            setting = settingService.getSetting();
        } catch (JHandlerException ex) {
            Logger.getLogger(JReceivedTicketService.class.getName()).log(Level.SEVERE, null, ex);
            setting = new JInfoDbAdvancedSetting();
        }
        // A central that cannot be loaded becomes null instead of aborting; FTP tickets are then
        // stored as rejected with "Central inválida" and no central id.
        try {
        	central = centralService.getCentralById(idCentral);
        } catch ( NullPointerException npe) {
        	central = null;
        } catch ( JHandlerException ex ) {
        	central = null;
        }
        
        Long lastFluxId, lastIpHostId; 
        Timestamp lastDate;
        
        // Any connectionType other than 2 or 3 is treated as FTP. A null connectionType throws
        // NullPointerException when unboxed for the switch.
        switch(connectionType) {
            default: // ftp
                ticketsList = ftpService.downloadTicket(ticketFile, portFtp, serverUrlFtp,
                        userNameFtp, passwordFtp, idCentral, connectionType, remoteVerification);
                if (ticketsList == null) {
                    return 0;
                }
                // The counter is raised by the whole batch first and lowered once per ticket, so
                // during the loop it shows what is still pending; for example, 5 downloaded and 2
                // handled reads 3, plus any other batch in progress.
                totalTicketsIdle += ticketsList.size();
                
                // se foram baixados novos bilhetes
                if ( ! ticketsList.isEmpty()) {
                    // Each batch gets its own log list keyed by the time processing starts. Two
                    // batches started in the same millisecond have equal keys, and the later put
                    // replaces the earlier list.
                    Date currentDate = new Date();
                    ticketsProcessed.put(currentDate, new ArrayList<>());
                    for (String ticket : ticketsList) {
                        if ( central == null ) {
                            try {
                                // gera ticket para detectar em logs
                                ticketValidatorService.generateRejectedTicket(ticket, "Central inválida", null, null);
                                ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, false,
                                        central == null ? "" : central.getCentral()));
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            
                        } else if (isTicketFormatValid(ticket, central.getTicketType(), central)) {
                            JInfoDbReceivedTicket dbTicket = getTicketObject(ticket, central.getTicketType(), central, configCentral, setting);
                            // This log entry reflects only the format check; a ticket whose
                            // conversion returns null, or that is a duplicate, is still listed as
                            // accepted.
                            ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, true, central.getCentral()));
                            if (dbTicket != null) {
                                // Duplicates are skipped inside saveTicketOnDatabase, so
                                // downloading the same file again does not insert the same rows
                                // twice.
                                saveTicketOnDatabase(dbTicket);
                            }
                        } else {
                            ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, false, central.getCentral()));
                        }
                        totalTicketsIdle--;
                    }
                    
                } else {
                    return 2;
                }   // if Fim ticketsList not empty
                
            break;
            
            case 2: // flux smdr API
                if (central == null) {
                    System.out.println("Falha na busca de bilhetes do flux via api: falta informação de central");
                    return 0;
                }
                ArrayList<JFluxApiPosValidateTicket> fluxTicketlist = new ArrayList<>();
                // consultar último bilhete
                lastFluxId = getlastFluxTicket(idCentral, central.getIdSite());
                // busca as sessões de bilhetes do flux
                List<JFluxApiSessionDTO> fluxSessions = fluxApiService.getFluxTickets(serverUrlFtp.getHostAddress(),  
                		String.valueOf(portFtp), central, connectionType, lastFluxId);
                if ( fluxSessions == null ) {
                    return 0;
                }
                // busca informações da fila de conexão para associar o posto
                List<JFluxQueueDTO> queueList = fluxApiService.getFluxQueueList(serverUrlFtp.getHostAddress(),  
                            String.valueOf(portFtp));
                
                // This count is used only for the log line below.
                int size = 0;
                for (JFluxApiSessionDTO session : fluxSessions) {
                    size += session.getTickets().size();
                }
                System.out.println("bilhetes recebidos: " + size);
                Date currentDate = new Date();
                // All sessions are converted before anything is saved. If one session fails, the
                // method returns 0 and none of the sessions already converted are stored.
                for (JFluxApiSessionDTO session : fluxSessions) {
                    List<JFluxApiPosValidateTicket> lst = ticketValidatorService.convertFluxSessionToTicketList(
                    		central, session, queueList, configCentral, setting);
                    if ( lst == null ) {
                        // se retornou null é porque falhou algo
                        System.out.println("Falha na busca de bilhetes do flux via api: sessão de bilhetes do flux retornou vazia da validação. Protocolo da sessão: " + session.getLinkedId());
                        return 0;
                    }
                    // Every session puts a fresh list under the same currentDate, so only the last
                    // empty list remains. The save loop below fills it.
                    ticketsProcessed.put(currentDate, new ArrayList<>());
                    fluxTicketlist.addAll(lst);
                }
                
                totalTicketsIdle += fluxTicketlist.size();
                for (JFluxApiPosValidateTicket tick: fluxTicketlist ) {
                    
                    // A converted entry may carry a rejected ticket, a valid ticket, or both. Each
                    // part that is present is saved and logged on its own.
                    if (tick.getRejectedTicket() != null) {// rejeitado
                        rejectedTicketService.saveTicket(tick.getRejectedTicket());
                        ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(new Gson().toJson(tick.getRejectedTicket()), 
                                false, central == null ? "" : central.getCentral()));
                    }
                    if (tick.getValidTicket() != null) {// valido salvo
                        if ( ! saveTicketOnDatabase(tick.getValidTicket()) ) {
                            // se não salvou
                        }
                        ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(new Gson().toJson(tick.getValidTicket()), 
                                true, central == null ? "" : central.getCentral()));
                    }
                    totalTicketsIdle--;
                    
                }
            break;
                
            case 3: // IpHost API
                // consulta id de ultima requisicao para a central na tabela de bilhetes
                lastIpHostId = getlastIpHosTicket(idCentral, central == null ? 0 : central.getIdSite());

                // A missing or zero id means no IpHost id is stored for this central. The date of
                // the last IpHost ticket is then used to ask the API for a starting id.
                if ( lastIpHostId == null || lastIpHostId == 0 ) {
                    
                    // verifica se tem data do último bilhete lido
                    lastDate = getlastIpHostDate(idCentral, central == null ? 0 : central.getIdSite());
                    
                    // The database timestamp is read through a GMT calendar and its fields are
                    // copied into a default-zone calendar. A value stored as 14:30:05 GMT
                    // therefore becomes 14:30:05 local time, shifting the instant by the server's
                    // offset. Milliseconds are cleared.
                    if ( lastDate != null ) {
                        // corrige o fuso
                        Calendar calendar = Calendar.getInstance(TimeZone
                            .getTimeZone("GMT"));
                        // passa a data do banco de dados para o objeto calendario
                        calendar.setTimeInMillis(lastDate.getTime());
                        // objeto com a data atual
                        Calendar calendarNow = Calendar.getInstance();
                        
                        // copia a data e zera os milisegundos
                        calendarNow.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                        calendarNow.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                        calendarNow.set(Calendar.DATE, calendar.get(Calendar.DATE));
                        calendarNow.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        // HOUR and AM_PM are set along with HOUR_OF_DAY. All three come from the
                        // same calendar, so they stay consistent.
                        calendarNow.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
                        calendarNow.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        calendarNow.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                        calendarNow.set(Calendar.MILLISECOND, 0);
                        calendarNow.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));

                        // envia para a API do iphost para pedir o último id de uma data
                        System.out.println("Primeira busca na API - data pedida " + calendarNow.toString());
                        try {
                            lastIpHostId = ipHostApiService.getIpHostLastIdTickets(calendarNow.getTimeInMillis());
                            System.out.println("LAST IPHOST ID " + lastIpHostId);
                        } catch (Exception ex) {
                            System.out.println("excecao getlastidtickets " + ex.getMessage());
                            // If the id lookup fails, the query starts from id 0.
                            lastIpHostId = 0l;
                        }
                    }
                }
                List<JCDRDto> list = null;
                try {
                    // A null id, meaning no stored id and no stored date, is sent as 0.
                    list = ipHostApiService.getIpHostTickets(lastIpHostId == null ? 0 : lastIpHostId);
                    System.out.println("quantidade de bilhetes buscados" +
                            ( list != null ? list.size() : 0 ));
                } catch (Exception ex) {
                    System.out.println("Falha na busca de bilhetes do iphost via api");
                    return 0;
                }
                // An empty result ends this case normally and returns 1, unlike the FTP path,
                // which returns 2.
                if ( list == null || list.isEmpty() ) {
                    break;
                }
                // validação de dados e salvamento
                totalTicketsIdle += list.size();
                for ( JCDRDto tick: list ) {
                    if ( central == null ) {
                        // se não tem central para associar
                        try {
                            currentDate = new Date();
                            // The rejected record keeps the IpHost id, so it can be traced back to
                            // the API entry.
                            ticketValidatorService.generateRejectedTicketIpHost(new Gson().toJson(tick), "Central inválida", null, 
                                ECentralTicketType.ticketIpHostApi.toString(), tick.getId());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else { // central valida
                        try {
                            // A ticket that fails validation raises InvalidTicketException and is
                            // stored as rejected with the exception message. Valid tickets are
                            // inserted directly, without the duplicate check in
                            // saveTicketOnDatabase.
                            ticketValidatorService.validateIpHostApiTicket(tick);
                            // se nao conflitou, salvar no banco de dados
                            receivedTicketRepository.insertFTPTicket(ticketValidatorService.convertIpHostCdrToTicket(
                                central, tick, configCentral, setting));
                        } catch (InvalidTicketException e) {
                            // já salva o erro no proprio rejectedticket
                            ticketValidatorService.generateRejectedTicketIpHost(new Gson().toJson(tick), e.getMessage(),
                            	central.getIdCentral(), ECentralTicketType.ticketIpHostApi.toString(), tick.getId());
                        } 
                        
                    }
                    totalTicketsIdle--;
                }
                    
            break;
                
        }

        return 1;

    }
    
    /**
     * Converts by the central's ticket type, S4 or S0. Any other type, or a failed conversion,
     * stores the raw ticket as rejected with the central's id and returns null.
     */
    public JInfoDbReceivedTicket getTicketObject(String ticket, String type, JInfoDbCentral central, JInfoDbConfigurationInput configCentral,
            JInfoDbAdvancedSetting setting) throws SQLException {
        try {
            if (type.equals(ECentralTicketType.ticketS4.toString())) {
                return ticketValidatorService.convertTicketS4StringToObject(ticket, central, configCentral, setting);
            } else if (type.equals(ECentralTicketType.ticketS0.toString())) {
                return ticketValidatorService.convertTicketS0StringToObject(ticket, central, configCentral, setting);
            } else {
                throw new InvalidTicketException("O formato de bilhete da central "
                        + central.getCentral() + " não é aplicável ao bilhete.");
            }
        } catch (InvalidTicketException e) {
            ticketValidatorService.generateRejectedTicket(ticket, e.getMessage(), central.getIdCentral(), type);
            return null;
        }
    }

    /**
     * Insere o objeto de bilhete no banco de dados para ser processado.
     *
     * @param ticket objeto de bilhete.
     * @return true se o bilhete foi inserido ou já estava armazenado.
     */
    public boolean saveTicketOnDatabase(JInfoDbReceivedTicket ticket) {
        
        // antes de salvar, checar se não existe duplicado
        if ( ! receivedTicketRepository.consultTicketExists(ticket.getExtensionLine(),
                ticket.getDate(),
                ticket.getType(),
                ticket.getLine(),
                ticket.getDialedNumber()) ) {
            // Uniqueness is judged only on extension line, date, type, line and dialed number. Two
            // calls that differ only in another field, such as route, count as duplicates.
            return receivedTicketRepository.insertFTPTicket(ticket);
        } else {
            // bilhete duplicado: não é um erro, apenas não é salvo novamente
            return true;
        }
    }
    

    /**
     * Verifica se o ticket possiu um formato aceitável de acordo com o tipo de
     * bilhete da central.
     *
     * @param ticket String do conteúdo do ticket.
     * @param type tipo de bilhete da central.
     * @param central objeto da central.
     * @throws java.sql.SQLException
     * @return status de formato do ticket.
     */
    public boolean isTicketFormatValid(String ticket, String type, JInfoDbCentral central) throws SQLException {
        try {
            if (type.equals(ECentralTicketType.ticketS4.toString())) {
                // The check methods return null when the format is accepted; any non-null result
                // counts as invalid. Any other ticket type is stored as rejected and returns
                // false.
                return ticketValidatorService.checkTicketFormatS4(ticket, central, null) == null;
            } else if (type.equals(ECentralTicketType.ticketS0.toString())) {
                return ticketValidatorService.checkTicketFormatS0(ticket, central, null) == null;
            } else {
                throw new InvalidTicketException("O formato de bilhete da central "
                        + central.getCentral() + " não é aplicável ao bilhete.");
            }
        } catch (InvalidTicketException e) {
            ticketValidatorService.generateRejectedTicket(ticket, e.getMessage(), central.getIdCentral(), type);
            return false;
        }
    }

    /**
     * Lista os objetos de bilhetes recebidos pra serem utilizados no
     * processamento de serviços de cálculo de valores.
     *
     * @param rowsNumber Número de bilhetes a ser listado pelo banco de dados.
     * @return lista de bilhetes recebidos.
     */
    public List<JProcessingTicket> getReceivedTicketsForProcessing(Integer rowsNumber) {
        return receivedTicketRepository.getReceivedTicketsForProcessing(rowsNumber);
    }

    /**
     * Remove objeto de bilhete final do banco de dados, após processamento do
     * mesmo.
     *
     * @param ticketId id do bilhete contido no banco de dados.
     * @return status de remoção do objeto.
     */
    public boolean removeReceivedTicketFromDatabase(Integer ticketId) {
        return receivedTicketRepository.deleteTicket(ticketId);
    }

    /**
     * Remove o conjunto de objetos de bilhetes vinculado a uma central quando
     * esta é deletada do banco de dados.
     *
     * @param idCentral id da central removida do banco de dados.
     * @return status de remoção dos objetos.
     */
    public boolean removeReceivedTicketsByIdCentral(Integer idCentral) {
        return receivedTicketRepository.deleteTicketByCentral(idCentral);
    }

    public Map<Date, List<TicketProcessedDTO>> getTicketsProcessed() {
        // The map itself is returned, so callers see later batches and any change they make
        // affects the log.
        return ticketsProcessed;
    }

    public List<TicketProcessedDTO> getListOfTicketsAsFromDate(Date date) {
        List<TicketProcessedDTO> result = new ArrayList<>();
        for (Date d : ticketsProcessed.keySet()) {
            // Includes batches whose key equals or follows the given date. HashMap iteration order
            // leaves the order of batches in the result unspecified.
            if (!d.before(date)) {
                result.addAll(ticketsProcessed.get(d));
            }
        }
        return result;
    }

    public int getTotalTicketsIdle() {
        return totalTicketsIdle;
    }

    /**
     * Serviço para obter a quantidade total de bilhetes contidos no banco de
     * dados. Este serviço também é responsável por passar a quantidade de
     * bilhetes contidos no banco de dados para o controlador responsável por
     * ativar o serviço de processamento de bilhetes;
     *
     * @return número total de bilhetes possuídos no banco.
     * @throws java.sql.SQLException
     */
    public int countTotal() throws SQLException {

        return receivedTicketRepository.countTotal();
    }

    public String getLastTicket() throws SQLException {
        JInfoDbReceivedTicket ticket = receivedTicketRepository.getLastTicket();
        // A ticket with a null id yields an empty string.
        if (ticket.getIdTicket() != null) {
            java.sql.Date time = new java.sql.Date(ticket.getCallTime().getTimeInMillis());
            // Both values are formatted in GMT so the stored fields print unchanged. Characters 11
            // to 18 of "dd/MM/yyyy HH:mm:ss" are HH:mm:ss, so the date column keeps its time part
            // while the time column shows only the clock.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formattedTime = sdf.format(time);
            java.sql.Date date = new java.sql.Date(ticket.getDate().getTimeInMillis());
            String formattedDate = sdf.format(date);

            String ticketToString = ticket.getExtensionLine() + " | " + formattedDate + " | "
                    + formattedTime.substring(11, 19) + " | " + ticket.getDialedNumber() + " | "
                    + ticket.getRoute() + " | " + ticket.getLine() + " | " + ticket.getType()
                    + " | " + ticket.getTransf();
            // Missing fields print as "null" and are removed here, along with any "null" that
            // appears inside a real value.
            ticketToString = ticketToString.replaceAll("null", "");
            return ticketToString;
        }
        return "";
    }

    public boolean setTicketProcessingSituation(boolean processing) {
        return receivedTicketRepository.setProcessingStatus(processing);
    }

    /**
     * Grava os bilhetes atrasados
     *
     * @param ticketsList lista de bilhetes a gravar.
     * @param idCentral id da central dos bilhetes.
     */
    public void persistLateTickets(ArrayList<String> ticketsList, int idCentral) {
        // The whole list is counted as pending before any ticket is handled.
        totalTicketsIdle += ticketsList.size();
        JInfoDbConfigurationInput inputCentral = configInputService.consultIpByCentral(idCentral);
        JInfoDbAdvancedSetting settings;
        try {
            settings = settingService.getSetting();
        } catch (JHandlerException ex) {
            Logger.getLogger(JReceivedTicketService.class.getName()).log(Level.SEVERE, null, ex);
            settings = null;
        }
        JInfoDbCentral central;
        try {
        	central = centralService.getCentralById(idCentral);
        } catch ( NullPointerException npe) {
        	central = null;
        } catch ( JHandlerException ex ) {
        	central = null;
        }
        
        // Any exception in the loop ends processing and is logged. Tickets not yet reached are
        // then lowered from totalTicketsIdle.
        int handled = 0;
        try {
            Date currentDate = new Date();
            ticketsProcessed.put(currentDate, new ArrayList<>());
            for (String ticket : ticketsList) {
                if (central == null) {
                    try {
                        ticketValidatorService.generateRejectedTicket(ticket, "Central inválida", null, null);
                        ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, false,
                                central == null ? "" : central.getCentral()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (isTicketFormatValid(ticket, central.getTicketType(), central)) {
                    JInfoDbReceivedTicket dbTicket = getTicketObject(ticket, central.getTicketType(), central, inputCentral, settings);
                    ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, true, central.getCentral()));
                    if (dbTicket != null) {
                        saveTicketOnDatabase(dbTicket);
                    }
                } else {
                    ticketsProcessed.get(currentDate).add(new TicketProcessedDTO(ticket, false, central.getCentral()));
                }
                totalTicketsIdle--;
                handled++;
            }
        } catch (Exception e) {
            Logger.getLogger(JReceivedTicketService.class.getName()).log(Level.SEVERE, null, e);
            totalTicketsIdle -= ticketsList.size() - handled;
        }
    }

    public void resetAllTicketsSituation() {
        // Clears the processing flag for every received ticket.
        receivedTicketRepository.setProcessingStatus(false);
    }

    // busca o maior id de sessão do flux entre os bilhetes de uma central específica
    public Long getlastFluxTicket(Integer idCentral, Integer idSite) {
        return receivedTicketRepository.getmaxFluxId(idCentral, idSite);
    }

    // busca o maior id do iphost entre os bilhetes de uma central específica de iphost
    public Long getlastIpHosTicket(Integer idCentral, Integer idSite) {
        return receivedTicketRepository.getmaxIpHostId(idCentral, idSite);
    }
    
    // busca a data do ultimo bilhete salvo pela busca do iphost api
    public Timestamp getlastIpHostDate(Integer idCentral, Integer idSite) {
        return receivedTicketRepository.getmaxIpHostDate(idCentral, idSite);
    }
    
    
}
