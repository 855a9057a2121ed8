/*
 * Reads and writes call tickets in the BILHETES table of a PostgreSQL database through plain JDBC.
 * It also queries the BILHE, EXCECOES and REJEITADOS tables to find duplicates and the highest
 * flux id, iphost id and date already stored. Each public method gets a connection from the
 * injected service, runs one prepared statement, and releases the result set, statement and
 * connection through closeConnection in a finally block. Processing is a claim cycle:
 * getReceivedTicketsForProcessing marks pending rows with situation 1 and maps them through
 * extractProcessingTicket, and setProcessingStatus(false) sets every row still at 1 back to NULL,
 * which the claim query treats as pending again. SQL failures are printed and turned into false,
 * empty or null results instead of being thrown.
 */
package com.obroro.main.repository;

import com.obroro.main.model.ECallAttribute;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.EFluxCallStatus;
import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.processing.JProcessingTicket;
import com.obroro.main.repository.interfaces.JReceivedTicketRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JDateTimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The only field is the injected connection service, and every method keeps its JDBC objects in
 * locals, so concurrent callers of this singleton bean share nothing but the database.
 */
@Repository
public class JReceivedTicketRepository implements JReceivedTicketRepositoryInterface{

	/**
	 * Each method asks this service for a connection at the start of the call and closes it in its
	 * finally block, so no connection is held between calls.
	 */
	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
    /**
     * The same Calendar instant is bound to both data and hora, so a row matches only when both
     * columns store that exact timestamp.
     */
    private static final String SELECT_ONE_QUERY = "SELECT * FROM BILHETES WHERE ramal=? AND data=? AND hora=? AND tipo=? AND linha=? AND nrdisc=?";
    /**
     * Claims a batch and reads it in one statement. Chosen rows are set to SITUACAO_PROCESSAMENTO
     * = 1 and returned with the ID_SITE of their central. ARRAY(...) runs the batch select once (an
     * IN subquery may run again per row, past the rows already claimed). FOR UPDATE locks the chosen
     * rows until the statement's transaction ends. ORDER BY ID_BILHETE with LIMIT ? takes the oldest pending
     * ids first. Because of the INNER JOIN, a claimed row whose ID_CENTRAL has no CENTRAIS row is
     * marked but not returned.
     */
    private static final String SELECT_FOR_PROCESSING = "WITH ATUALIZADOS AS (UPDATE BILHETES SET SITUACAO_PROCESSAMENTO = 1 " + 
    		"WHERE ID_BILHETE = ANY(ARRAY(SELECT ID_BILHETE FROM BILHETES WHERE SITUACAO_PROCESSAMENTO = 0 OR SITUACAO_PROCESSAMENTO IS NULL " + 
    		"ORDER BY ID_BILHETE LIMIT ? FOR UPDATE)) AND (SITUACAO_PROCESSAMENTO = 0 OR SITUACAO_PROCESSAMENTO IS NULL) RETURNING * " + 
    		") SELECT A .*, C.ID_SITE FROM ATUALIZADOS A INNER JOIN CENTRAIS C ON A.ID_CENTRAL = C.ID_CENTRAL";
    /**
     * Only rows at 1 are touched, which are the rows claimed by SELECT_FOR_PROCESSING and not yet
     * moved on, so finished or pending rows keep their value.
     */
    private static final String UPDATE_PROCESSING_SITUATION = "UPDATE BILHETES SET SITUACAO_PROCESSAMENTO = ? WHERE SITUACAO_PROCESSAMENTO = 1 ";
    /**
     * Deletes by primary key, so at most one row goes per call.
     */
    private static final String DELETE = "DELETE FROM BILHETES WHERE id_bilhete=?";
    /**
     * NULLIF(?, '') is applied to transf, atrib, arg, nome_usuario and email_usuario, so an empty
     * string for any of them is stored as NULL, and other columns keep an empty string as given.
     */
    private static final String INSERT_FTP = "INSERT INTO BILHETES (ramal, data, hora, tempoc, rota, linha, nrdisc, transf, tipo, atrib, arg, id_central, protocolo, rastreador_ssrc, "
            + "nome_usuario, email_usuario, status, nserie_central, sequencial, cod_conta, info, ftipo, idflux, origem, destino, ftronco, idiphost) "
            + "VALUES (?,?,?,?,?,?,?,NULLIF(?, ''),?,NULLIF(?, ''),NULLIF(?, ''),?,?,?,NULLIF(?, ''),NULLIF(?, ''), "
            + "?,?,?,?,?,?,?,?,?,?,?)";
    
	/**
	 * Takes the highest idflux of the central across four tables, with BILHE filtered by site
	 * instead of central. PostgreSQL names an unaliased max() column "max", which is what the
	 * outer max(max) reads, and the outer max skips the NULL of any table with no matching row.
	 */
	private static final String MAX_FLUXID_FOR_TICKETING = "select max(max) as lastId from (select max(idflux) from bilhetes where id_central = ? union select max(idflux)  from bilhe where id_site  = ? union select max(idflux) from excecoes where id_central = ?  union select max(idflux) from rejeitados where id_central = ?) b";
	/**
	 * Same shape as MAX_FLUXID_FOR_TICKETING but over idiphost, with the same four bind positions:
	 * central, site, central, central.
	 */
	private static final String MAX_IPHOSTID_FOR_TICKETING = "select max(max) as lastId from (select max(idiphost) from bilhetes where id_central = ? union select max(idiphost)  from bilhe where id_site  = ? union select max(idiphost) from excecoes where id_central = ?  union select max(idiphost) from rejeitados where id_central = ?) b";
	/**
	 * Only three tables are searched, and each keeps dates strictly before the bound time, so rows
	 * dated at or after that moment never become the result.
	 */
	private static final String MAX_IPHOSTDATE = "select max(max) as lastData from (select max(data) from bilhetes where id_central = ? and data < ? "
			+ "             union select max(data)  from bilhe where id_site  = ? and data < ? union select max(data) from excecoes where id_central = ? and data < ? ) b";
	
	/**
	 * Returns true when at least one BILHETES row matches all six values. A failed query also
	 * yields false, so false means either not found or not checked.
	 */
	@Override
	public boolean consultTicket(String extensionLine, Calendar dateHour,
			String type, String line, String dialedNumber) {

		boolean result = false;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT_ONE_QUERY);
			statement.setString(1, extensionLine);
			statement.setTimestamp(2, new Timestamp(dateHour.getTimeInMillis()));
			statement.setTimestamp(3, new Timestamp(dateHour.getTimeInMillis()));
			statement.setString(4, type);
			statement.setString(5, line);
			statement.setString(6, dialedNumber);

			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();		
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
	
	
	/**
	 * Writes one received ticket, binding its 27 fields in the column order of INSERT_FTP. Any
	 * exception, including one thrown while reading the ticket, makes the method return false.
	 */
	@Override
	public boolean insertFTPTicket(JInfoDbReceivedTicket ticket){
		boolean result = false;
		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {

			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(INSERT_FTP);

			// The extension line is trimmed before storing; a null extension line throws inside
			// the try, so the insert is skipped and false is returned.
			statement.setString(1, ticket.getExtensionLine().trim());
			statement.setTimestamp(2, new Timestamp(ticket.getDate().getTimeInMillis()));
			statement.setTimestamp(3, new Timestamp(ticket.getHour().getTimeInMillis()));
			statement.setTimestamp(4, new Timestamp(ticket.getCallTime().getTimeInMillis()));
			statement.setObject(5, ticket.getRoute());
			statement.setObject(6, ticket.getLine());
			statement.setObject(7, ticket.getDialedNumber());
			statement.setObject(8, ticket.getTransf());
			statement.setObject(9, ticket.getType());
			statement.setObject(10, ticket.getAttribute());
			statement.setObject(11, ticket.getArg());
			statement.setObject(12, ticket.getIdCentral());
			statement.setObject(13, ticket.getProtocol());
			statement.setObject(14, ticket.getSsrcTracker());
            statement.setObject(15, ticket.getUserName());
			statement.setObject(16, ticket.getUserEmail());
            statement.setObject(17, ticket.getStatus());
            statement.setObject(18, ticket.getCentralSerialNb());
            statement.setObject(19, ticket.getSequence());
            statement.setObject(20, ticket.getAccountCode());
            statement.setObject(21, ticket.getInfo());
            statement.setObject(22, ticket.getfType());
            statement.setObject(23, ticket.getIdFlux());
            statement.setObject(24, ticket.getSource());
            statement.setObject(25, ticket.getDestination());
            statement.setObject(26, ticket.getfTrunk());
            statement.setObject(27, ticket.getIdIphost());
			
			statement.execute();
			
			// true is set only after execute returns without throwing, so true means the row was
			// written.
			result = true;
		} catch (Exception e) {
			System.out.println("Erro "+statement.toString());
			e.printStackTrace();
		} finally {
			closeConnection(null, statement, dbConnection);
		}
		return result;
	}
	

    /**
     * Claims up to rowsNumber pending tickets and maps each returned row into a processing ticket.
     * If the claim fails, an empty list comes back. If the loop fails after the rows were marked
     * 1, the list returns only the rows read so far.
     */
    @Override
    public List<JProcessingTicket> getReceivedTicketsForProcessing(Integer rowsNumber) {
        List<JProcessingTicket> tickets = new ArrayList<>();

        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(SELECT_FOR_PROCESSING);

            int index = 1;

            // rowsNumber fills the LIMIT; a null value throws while unboxing, which the catch
            // below turns into an empty list without touching the table.
            st.setInt(index++, rowsNumber);

            rs = st.executeQuery();

            // Rows come back in whatever order the join produces; the ORDER BY inside the claim
            // only picks which ids are taken.
            while (rs.next()) {
                tickets.add(extractProcessingTicket(rs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }

        return tickets;
    }    
    
    
    /**
     * Returns true whenever the delete runs, even if no row had that id. A null ticketId throws a
     * NullPointerException while unboxing, and that exception is not caught here.
     */
    @Override
    public boolean deleteTicket(Integer ticketId) {
        boolean result = false;

        PreparedStatement statement = null;

        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(DELETE);
            statement.setInt(1, ticketId);
            statement.execute();
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(null, statement, dbConnection);
        }

        return result;
    }


    /**
     * Removes every BILHETES row of the central in one statement; true means the statement ran,
     * not that any row existed.
     */
    public boolean deleteTicketByCentral(Integer idCentral) {
        boolean result = false;

        PreparedStatement statement = null;

        Connection dbConnection = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement("delete from bilhetes where id_central = ? ;");
            statement.setInt(1, idCentral);
            statement.execute();
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(null, statement, dbConnection);
        }

        return result;
    }


    /**
     * Maps one row of the claim query, which carries BILHETES columns plus ID_SITE from CENTRAIS,
     * into a processing ticket. It also fills in a missing call attribute from the flux status and
     * trims the dialed number.
     */
    private JProcessingTicket extractProcessingTicket(ResultSet rs) throws SQLException {
        JProcessingTicket t = new JProcessingTicket();
        t.setIdTicket(rs.getInt("ID_BILHETE"));
        t.setIdSite(rs.getInt("ID_SITE"));
        t.setRoute(rs.getString("ROTA"));
        t.setIdCentral(rs.getInt("ID_CENTRAL"));
        t.setExtensionLine(rs.getString("RAMAL"));
        t.setLine(rs.getString("LINHA"));
        t.setDate(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("DATA")));
        t.setHour(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("HORA")));
        t.setCallTime(JDateTimeUtils.dateToCalendarNoTimezone(rs.getTimestamp("TEMPOC")));
        t.setCallType(ECallType.getByCode(rs.getString("TIPO")));
        t.setCallAttribute(rs.getString("ATRIB"));
        t.setArg(rs.getString("ARG"));
        t.setProtocol(rs.getString("PROTOCOLO"));
        t.setSsrcTracker(rs.getString("RASTREADOR_SSRC"));
        t.setUserName(rs.getString("NOME_USUARIO"));
        t.setUserEmail(rs.getString("EMAIL_USUARIO"));
        t.setAttendanceTime(rs.getString("TEMPO_ATENDIMENTO"));
        t.setWaitTime(rs.getString("TEMPO_ESPERA"));
        t.setVoipQuality(rs.getString("QUALIDADE_VOIP"));
        t.setDelay(rs.getString("ATRASO_OCASIONADO"));
        t.setTransf(rs.getString("TRANSF"));
        t.setStatus(rs.getString("STATUS"));
        t.setAccountCode(rs.getString("cod_conta"));
        t.setSerialNbr(rs.getString("nserie_central"));
        // getInt returns 0 for a SQL NULL, so a missing sequencial reads as 0.
        t.setSequence(rs.getInt("sequencial"));
        t.setInfo(rs.getString("info"));
        t.setfType(rs.getString("ftipo"));
        // As with sequencial, a NULL idflux becomes 0 here.
        t.setIdFlux(rs.getLong("idflux"));
        t.setSource(rs.getString("origem"));
        t.setDestination(rs.getString("destino"));


        // Read as a raw string again for the checks below, independent of the value already passed
        // to setStatus.
        String fluxCallStatus = rs.getString("status");

        // Derive the call attribute from the flux call status when it is missing or only "T"
        if ((t.getCallAttribute() == null ||  t.getCallAttribute().equals("")  || t.getCallAttribute().equals("T"))
                && fluxCallStatus != null && fluxCallStatus != "") {
    
            if (fluxCallStatus.contains(EFluxCallStatus.fluxAnswered.getValue())) {
                 // Each of the three checks runs on its own, so several codes can be appended in
                 // the order answered, busy, no answer. For example, attribute "T" with a status
                 // holding both the answered and busy values ends as "T" followed by the alNormal
                 // code and then the aLX code, and a null attribute starts from the first matching
                 // code alone.
                 t.setCallAttribute(t.getCallAttribute() == null ? ECallAttribute.alNormal.getCode() : t.getCallAttribute() +  ECallAttribute.alNormal.getCode());
            }
            if (fluxCallStatus.contains(EFluxCallStatus.fluxBusy.getValue())) {
                 t.setCallAttribute(t.getCallAttribute() == null ? ECallAttribute.aLX.getCode() : t.getCallAttribute() +  ECallAttribute.aLX.getCode());
            }
            if (fluxCallStatus.contains(EFluxCallStatus.fluxNoAnswer.getValue())) {
                 t.setCallAttribute(t.getCallAttribute() == null ? ECallAttribute.aLU.getCode() : t.getCallAttribute() +  ECallAttribute.aLU.getCode());
            }
        }
        
        
        // getObject keeps a SQL NULL as null, which getLong would turn into 0.
        t.setIdIpHost(rs.getObject("idiphost") == null ? null : (Long) rs.getObject("idiphost"));

        
        String dialedNumber = rs.getString("NRDISC");
        // Only the processing path trims NRDISC; extractReceivedTicket keeps it as stored.
        t.setDialedNumber((dialedNumber != null) ? dialedNumber.trim() : dialedNumber);

        return t;
    }
	
	
	/**
	 * Maps a full BILHETES row for getLastTicket. Unlike extractProcessingTicket, it has no
	 * ID_SITE, uses dateToCalendar for the timestamps and leaves the attribute and dialed number
	 * as stored.
	 */
	private JInfoDbReceivedTicket extractReceivedTicket(ResultSet rs) throws SQLException {
		JInfoDbReceivedTicket t = new JInfoDbReceivedTicket();
		t.setIdTicket(rs.getInt("ID_BILHETE"));
		t.setRoute(rs.getString("ROTA"));
		t.setIdCentral(rs.getInt("ID_CENTRAL"));
		t.setExtensionLine(rs.getString("RAMAL"));
		
		t.setLine(rs.getString("LINHA"));

		t.setDate(JDateTimeUtils.dateToCalendar(rs.getTimestamp("DATA")));
		t.setHour(JDateTimeUtils.dateToCalendar(rs.getTimestamp("HORA")));
		t.setCallTime(JDateTimeUtils.dateToCalendar(rs.getTimestamp("TEMPOC")));
		t.setType(rs.getString("TIPO"));
		t.setAttribute(rs.getString("ATRIB"));
		t.setProtocol(rs.getString("PROTOCOLO"));
		t.setSsrcTracker(rs.getString("RASTREADOR_SSRC"));
		t.setUserName(rs.getString("NOME_USUARIO"));
		t.setUserEmail(rs.getString("EMAIL_USUARIO"));
		t.setAttendanceTime(rs.getString("TEMPO_ATENDIMENTO"));
		t.setWaitTime(rs.getString("TEMPO_ESPERA"));
		t.setVoipQuality(rs.getString("QUALIDADE_VOIP"));
		t.setDelay(rs.getString("ATRASO_OCASIONADO"));
		t.setDialedNumber(rs.getString("NRDISC"));
		t.setCentralSerialNb(rs.getString("NSERIE_CENTRAL"));
		t.setSequence(rs.getInt("SEQUENCIAL"));
		t.setStatus(rs.getString("STATUS"));
		t.setAccountCode(rs.getString("COD_CONTA"));
        t.setInfo(rs.getString("INFO"));
        t.setfType(rs.getString("FTIPO"));
        t.setSource(rs.getString("origem"));
        t.setDestination(rs.getString("destino"));
		t.setIdIphost(rs.getObject("idiphost") == null ? null : (Long) rs.getObject("idiphost"));
        
		return t;
	}
	
	
	/**
	 * COUNT(*) always returns one row, so the result is the row count, or 0 when the query fails.
	 */
	public int countTotal() throws SQLException {
		final String query = "SELECT COUNT(*) AS total FROM BILHETES ";
		Integer result = 0;
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(query);
			
			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				result = resultSet.getInt("total");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
	
	
	/**
	 * Returns an empty ticket object rather than null when the table has no rows or the query
	 * fails, so callers must check its fields to tell those cases apart.
	 */
	public JInfoDbReceivedTicket getLastTicket() throws SQLException {
		final String SELECT = "SELECT * FROM bilhetes ORDER BY id_bilhete DESC LIMIT 1"; // que pegue o ultimo adicionado
		JInfoDbReceivedTicket result = new JInfoDbReceivedTicket();
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT);
			
			resultSet = statement.executeQuery();

			if (resultSet.next()) {
				result = extractReceivedTicket(resultSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
	

    /**
     * Returns false only when an exception is thrown; an update that changes no rows still returns
     * true.
     */
    public boolean setProcessingStatus(boolean status) {
        Connection dbConnection = null;
        PreparedStatement statement = null;

        try {
            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(UPDATE_PROCESSING_SITUATION);
            
            // true writes 1 over rows that are already 1. false writes NULL, which the claim query
            // counts as pending, so those tickets are claimed again in a later batch.
            if(status)
                statement.setInt(1, 1);
            else
                statement.setNull(1, java.sql.Types.INTEGER);
            
        statement.executeUpdate();
            
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeConnection(null, statement, dbConnection);
        }
        return true;
    }


	/**
	 * Closes in reverse order of opening, each in its own try, so a failure closing the result set
	 * or statement still lets the connection close. Null arguments are skipped, which lets callers
	 * pass null for objects they never opened.
	 */
	private void closeConnection(ResultSet resultSet, PreparedStatement statement, Connection dbConnection) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (dbConnection != null) {
			try {
				dbConnection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}


    /**
     * Returns the highest flux id stored for the central or site. The aggregate always yields one
     * row, so the result is null only when the query fails.
     */
    public Long getmaxFluxId(Integer idCentral, Integer idSite) {
        Long result = null;
        Connection dbConnection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        try {

            dbConnection = databaseConnectionService.getDbConnection();
            statement = dbConnection.prepareStatement(MAX_FLUXID_FOR_TICKETING);
            int index = 1;
            // The binding order central, site, central, central must follow the four subqueries of
            // MAX_FLUXID_FOR_TICKETING, where only the BILHE one filters by site.
            statement.setInt(index++, idCentral);
            statement.setInt(index++, idSite);
            statement.setInt(index++, idCentral);
            statement.setInt(index++, idCentral);
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                // When no table has a matching row the max is NULL and getLong returns 0, so
                // callers get 0 rather than null for an empty history.
                result = resultSet.getLong("lastId");
                
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    
    /**
     * Checks BILHETES, BILHE and EXCECOES for a row with the same extension, date and hour, type,
     * line and dialed number. The SQL is built to match the null or blank state of each argument,
     * so a placeholder exists only for each non-blank value.
     */
    @Override
    public boolean consultTicketExists(String extensionLine, Calendar dateHour, String type, String line, String dialedNumber) {

		String query="";
	
		query= "SELECT 1 as exist FROM BILHETES" + " WHERE (ramal ";
		// A null or whitespace-only extension matches rows whose ramal is NULL or empty; otherwise
		// the untrimmed value is compared for equality. linha and nrdisc follow the same rule.
		query += (extensionLine == null || extensionLine.trim().isEmpty()) ? "is null or ramal = '' ) " :  "= ? ) ";
		query += " AND data ";
		// A null dateHour requires both data and hora to be NULL; otherwise one instant is
		// compared with both columns.
		query += (dateHour == null) ? "is null and hora is null " :  "= ? and hora = ? ";
		query += " AND tipo ";
		// type is not checked for blankness, so an empty string is compared with '=' rather than
		// matched against NULL.
		query += (type == null ) ? "is null " :  "= ? ";
		query += " AND (linha ";
		query += (line == null || line.trim().isEmpty()) ? "is null or linha = '' ) " :  "= ? ) ";
		query += " AND ( nrdisc ";
		query += (dialedNumber == null || dialedNumber.trim().isEmpty()) ? "is null or nrdisc = '' ) " :  "= ? ) ";		
		// UNION removes duplicate rows, but the method only asks whether any row exists, so that
		// does not change the result.
		query += " union ";
		query += "SELECT 1 as exist FROM BILHE" + " WHERE (ramal ";
		query += (extensionLine == null || extensionLine.trim().isEmpty()) ? "is null or ramal = '' ) " :  "= ? ) ";
		query += " AND data ";
		query += (dateHour == null) ? "is null and hora is null " :  "= ? and hora = ? ";
		query += " AND tipo ";
		query += (type == null ) ? "is null " :  "= ? ";
		query += " AND (linha ";
		query += (line == null || line.trim().isEmpty()) ? "is null or linha = '' ) " :  "= ? ) ";
		query += " AND ( nrdisc ";
		query += (dialedNumber == null || dialedNumber.trim().isEmpty()) ? "is null or nrdisc = '' ) " :  "= ? ) ";
		query += " union ";
		query += "SELECT 1 as exist FROM EXCECOES" + " WHERE (ramal ";
		query += (extensionLine == null || extensionLine.trim().isEmpty()) ? "is null or ramal = '' ) " :  "= ? ) ";
		query += " AND data ";
		query += (dateHour == null) ? "is null and hora is null " :  "= ? and hora = ? ";
		query += " AND tipo ";
		query += (type == null ) ? "is null " :  "= ? ";
		query += " AND (linha ";
		query += (line == null || line.trim().isEmpty()) ? "is null or linha = '' ) " :  "= ? ) ";
		query += " AND ( nrdisc ";
		query += (dialedNumber == null || dialedNumber.trim().isEmpty()) ? "is null or nrdisc = '' ) " :  "= ? ) ";
     
        boolean result = false;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Connection dbConnection = null;
        try {
            dbConnection = databaseConnectionService.getDbConnection();
            // For example, extensionLine "100", a set dateHour, null type, blank line and dialed
            // number "123" produce four placeholders per table (ramal, data, hora, nrdisc), twelve
            // in all, filled by the three binding blocks below.
            statement = dbConnection.prepareStatement(query);
            int index = 1;
            
			// Parameters are bound once per table of the union, in the order of the placeholders
			if (extensionLine != null && ! extensionLine.trim().isEmpty())  statement.setString(index++, extensionLine);
			if (dateHour != null) { 
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
			}
			if (type != null) statement.setString(index++, type);
			if (line != null && ! line.trim().isEmpty()) statement.setString(index++, line);
			
			if (dialedNumber != null && ! dialedNumber.trim().isEmpty()) statement.setString(index++, dialedNumber);

			// Second block, for the BILHE part of the union; it must repeat the same conditions as
			// the first block, or the indexes shift.
			if (extensionLine != null && ! extensionLine.trim().isEmpty())  statement.setString(index++, extensionLine);
			if (dateHour != null) { 
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
			}
			if (type != null) statement.setString(index++, type);
			if (line != null && ! line.trim().isEmpty()) statement.setString(index++, line);
			
			if (dialedNumber != null && ! dialedNumber.trim().isEmpty()) statement.setString(index++, dialedNumber);

			// Third block, for EXCECOES, completing the placeholders.
			if (extensionLine != null && ! extensionLine.trim().isEmpty())  statement.setString(index++, extensionLine);
			if (dateHour != null) { 
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
                statement.setTimestamp(index++, new Timestamp(dateHour.getTimeInMillis()));
			}
			if (type != null) statement.setString(index++, type);
			if (line != null && ! line.trim().isEmpty()) statement.setString(index++, line);
			
			if (dialedNumber != null && ! dialedNumber.trim().isEmpty()) statement.setString(index++, dialedNumber);

			
            // One row from any of the three tables is enough for true; a failed query leaves
            // result false.
            resultSet = statement.executeQuery();
            if (resultSet.next()) 
            	result = true;
             else 
            	result = false;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection(resultSet, statement, dbConnection);
        }
        return result;
    }

    
    /**
     * Same flow as getmaxFluxId over idiphost: null only when the query fails, and 0 when no table
     * holds a value.
     */
    public Long getmaxIpHostId(Integer idCentral, Integer idSite) {
		Long result = null;
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {

			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(MAX_IPHOSTID_FOR_TICKETING);
			int index = 1;
			statement.setInt(index++, idCentral);
			statement.setInt(index++, idSite);
			statement.setInt(index++, idCentral);
			statement.setInt(index++, idCentral);
			resultSet = statement.executeQuery();
			if (resultSet.next()) {
				result = resultSet.getLong("lastId");
				
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
    
	/**
	 * Returns the latest data value before the current time for the central in BILHETES and
	 * EXCECOES, or for the site in BILHE. It returns null when no such row exists, since
	 * getTimestamp keeps the SQL NULL, and also when the query fails.
	 */
	public Timestamp getmaxIpHostDate(Integer idCentral, Integer idSite) {
		Timestamp result = null;
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		
		// Taken once and bound three times, so all three subqueries compare against the same
		// instant.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		
		try {

			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(MAX_IPHOSTDATE);
			int index = 1;
			// The binding pairs (central, now), (site, now), (central, now) follow the three
			// subqueries of MAX_IPHOSTDATE in order.
			statement.setInt(index++, idCentral);
			statement.setTimestamp(index++, now);
			statement.setInt(index++, idSite);
			statement.setTimestamp(index++,now);
			statement.setInt(index++, idCentral);
			statement.setTimestamp(index++, now);
			resultSet = statement.executeQuery();
			if (resultSet.next()) {
				result = resultSet.getTimestamp("lastData");
				
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
}
