/*
 * Stores and reads call tickets in the BILHE table. Every method opens its own connection from the
 * autowired JDatabaseConnectionService and closes result set, statement and connection through the
 * private closeConnection in a finally block. Most methods print an SQLException and return a
 * default value (false, 0, a partial list or an empty ticket) instead of rethrowing, even where
 * the signature declares throws. insertTicket binds ticket fields in the column order of
 * INSERT_CHARGED_TICKET. extractReceivedTicket maps a fetched row back into a ticket for
 * getLastTicket.
 */
package com.obroro.main.repository;

import com.obroro.main.model.JDistinctChargedTicketModel;
import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.repository.interfaces.JChargedTicketRepositoryInterface;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JDateTimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JChargedTicketRepository implements JChargedTicketRepositoryInterface {

	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
	/**
	 * The six placeholders are bound in this order by consultTicket.
	 */
	private final static String SELECT_ONE_QUERY = "SELECT * FROM BILHE WHERE ramal=? AND data=? AND hora=? AND tipo=? AND linha=? AND nrdisc=?";
	
	private final static String SELECT_ALL_QUERY = "SELECT * FROM BILHE ORDER BY id_bilhe LIMIT ?";
	
	/**
	 * The statement lists 52 columns and 52 placeholders. The placeholder lines mirror the column
	 * lines group for group (7, 13, 8, 6, 7, 11), which keeps the counts easy to check when a
	 * column is added.
	 */
	private final static String INSERT_CHARGED_TICKET = "INSERT INTO BILHE (ramal, data, hora, tempoc, rota, linha, nrdisc,"
					+ " transf, tipo, atrib, arg, site, custo, impulso, degrau, metodo, seglig, local, operadora, nrsemoperadora,"
					+ " temporing, ddd, imposto, nrrealdiscado, assinante, tags_assinante, rotaoperadora, id_site,"
					+ " operadora_anterior, operadora_atual, protocolo, qualidade_voip, atraso_ocasionado, rastreador_ssrc, "
					+ "nome_usuario, email_usuario, tempo_atendimento, tempo_espera, tempo_processamento, exibicao_ramal, tags_ramal, "
					+ "status, nserie_central, sequencial, cod_conta , info, ftipo, idflux, origem, destino, id_operadora, idiphost ) "
					+ "VALUES (?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?," 
					+ "?,?,?,?,?,?,?,?,?,?,?" 
					+ ")";
	
	/**
	 * Consult a ticket with all these parameters*/
	@Override
	public boolean consultTicket(String extensionLine, 
			Calendar dateHour, 
			String type, 
			String line, 
			String dialedNumber) {
		// Both data and hora are bound to the same instant taken from dateHour, so a row matches
		// only if both columns equal that timestamp and the four strings match exactly. A false
		// result covers both "no row" and a swallowed SQLException.
		boolean result = false;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConnection = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT_ONE_QUERY);
			statement.setString(1, extensionLine);
			statement.setTimestamp(2, new Timestamp(dateHour.getTimeInMillis()));
			statement.setTimestamp(3, new Timestamp(dateHour.getTimeInMillis()));
			statement.setString(4, type);
			statement.setString(5, line);
			statement.setString(6, dialedNumber);
			resultSet = statement.executeQuery();
			//existe registro
			if(resultSet.next()) {
				result = true;
			}
		}catch(SQLException e ) {
			e.printStackTrace();
		}finally {
			closeConnection(resultSet, statement, dbConnection); 
		}
		return result;
	}

	/**
	 * Insert one ticket */
	@Override
	public boolean insertTicket(JInfoDbChargedTicket ticket) {
		PreparedStatement st = null;
		Connection conn = null;
		try {
			// connect
			conn = (Connection) this.databaseConnectionService.getDbConnection();
			// insert
			st = conn.prepareStatement(INSERT_CHARGED_TICKET);
			// The post-incremented index keeps each setter aligned with its column; a new column
			// must be added at the same position in the query and here.
			int index = 1;
			st.setString(index++, ticket.getExtensionLine());
			// getDate, getHour and getCallTime are dereferenced, so a null Calendar throws
			// NullPointerException past the SQLException handler, although the finally block still
			// closes the statement and connection.
			st.setTimestamp(index++, new Timestamp(ticket.getDate().getTimeInMillis()));
			st.setTimestamp(index++, new Timestamp(ticket.getHour().getTimeInMillis()));
			st.setTimestamp(index++, new Timestamp(ticket.getCallTime().getTimeInMillis()));
			st.setString(index++, ticket.getRoute());
			st.setString(index++, ticket.getLine());
			st.setString(index++, ticket.getDialedNumber());
			st.setString(index++, ticket.getTransf());
			st.setString(index++, ticket.getType());
			st.setString(index++, ticket.getAttribute());
			st.setString(index++, ticket.getArg());
			st.setString(index++, ticket.getSite());
			st.setFloat(index++, ticket.getCost());
			st.setInt(index++, ticket.getImpulse());
			st.setString(index++, ticket.getDegree());
			st.setString(index++, ticket.getMethod());
			st.setLong(index++, ticket.getCallSeconds());
			st.setString(index++, ticket.getLocal());
			st.setString(index++, ticket.getCarrier());
			st.setString(index++, ticket.getNumberWithoutCarrier());
			st.setInt(index++, ticket.getTemporing());
			st.setString(index++, ticket.getDdd());
			st.setFloat(index++, ticket.getTax());
			st.setString(index++, ticket.getRealDialedNumber());
			st.setString(index++, ticket.getSubscriber());
			st.setString(index++, ticket.getSubscriberTags());
			st.setString(index++, ticket.getRouteCarrier());
			st.setInt(index++, ticket.getIdSite());
			st.setObject(index++, ticket.getPreviousCarrier());
			st.setObject(index++, ticket.getCurrentCarrier());
			st.setString(index++, ticket.getProtocol());
			st.setString(index++, ticket.getVoipQuality());
			st.setString(index++, ticket.getDelay());		
			st.setString(index++, ticket.getSsrcTracker());
			st.setString(index++, ticket.getUserName());
			st.setString(index++, ticket.getUserEmail());
			st.setString(index++,ticket.getAttendanceTime());
			st.setString(index++,ticket.getWaitTime());
			st.setLong(index++, ticket.getProcessingTime());
			// These two fields are bound with an explicit VARCHAR null. The later setObject calls
			// pass nulls through without a declared type.
			if(ticket.getExtensionExhibition()!=null)
				st.setString(index++, ticket.getExtensionExhibition());
			else st.setNull(index++, Types.VARCHAR);
			if(ticket.getExtensionTags()!=null)
				st.setString(index++, ticket.getExtensionTags());
			else st.setNull(index++, Types.VARCHAR);
			st.setObject(index++, ticket.getStatus());
			st.setObject(index++, ticket.getSerialNbr());
			st.setObject(index++, ticket.getSequence());
			st.setObject(index++, ticket.getAccountCode());
			st.setObject(index++, ticket.getInfo());
			st.setObject(index++, ticket.getfType());
			st.setObject(index++, ticket.getIdFlux());
			st.setObject(index++, ticket.getSource());
			st.setObject(index++, ticket.getDestination());
			st.setObject(index++, ticket.getIdCarrier());
			st.setObject(index++, ticket.getIdIpHost());			
			System.out.println(st);
			// Any affected row counts as success; an SQLException yields false.
			return st.executeUpdate() > 0;
		}catch(SQLException e) {
			e.printStackTrace();
			return false;
		}finally {
			// No result set exists for an insert, so null is passed and closeConnection skips it.
			closeConnection(null, st, conn);
		}
	}

	@Override
	public List<JInfoDbChargedTicket> getAllTickets(Integer rowsNumber) {
		ArrayList<JInfoDbChargedTicket> result = new ArrayList<JInfoDbChargedTicket>();
		
		return result;
	}

	/**
	 * Returns each distinct extension/site pair. If reading fails midway, the rows collected
	 * before the exception are still returned.
	 */
	public List<JDistinctChargedTicketModel> consultDistinctTickets(){
		//SQL statement
		String SELECT = "SELECT distinct B.RAMAL,B.ID_SITE FROM BILHE B";
		//result
		List<JDistinctChargedTicketModel> ticketList = new ArrayList<>();
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		Connection dbConnection = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT);
			resultSet = statement.executeQuery();
			JDistinctChargedTicketModel ticket;
			while (resultSet.next()) {
				ticket = new JDistinctChargedTicketModel(resultSet.getString("ramal"), resultSet.getInt("id_site")); 			
				ticketList.add(ticket);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement,dbConnection); 
		}
		
		return ticketList;
	}

	/**
	 * COUNT(*) always yields one row, so 0 here means an empty table or a swallowed SQLException.
	 * The Integer is unboxed on return.
	 */
	public int countTotal() throws SQLException {
		String query = "SELECT COUNT(*) AS total FROM BILHE ";
		
		Integer result = 0;
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
			// prepare statement to execute
			statement = dbConnection.prepareStatement(query);
			resultSet = statement.executeQuery();
			// read the total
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
	 * Picks the row with the highest id_bilhe. The method never returns null: an empty table or a
	 * failed query leaves the freshly constructed ticket.
	 */
	public JInfoDbChargedTicket getLastTicket() throws SQLException {
		String SELECT = "SELECT * FROM bilhe ORDER BY id_bilhe DESC LIMIT 1";
		JInfoDbChargedTicket result = new JInfoDbChargedTicket();
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {
			dbConnection = (Connection) this.databaseConnectionService.getDbConnection();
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
	 * Reads only the columns listed here. Fields the insert writes but this method skips (for
	 * example transf, arg and tempo_processamento) keep whatever the no-arg constructor sets.
	 */
	private JInfoDbChargedTicket extractReceivedTicket(ResultSet rs) throws SQLException {
		JInfoDbChargedTicket t = new JInfoDbChargedTicket();
		t.setIdTicket(rs.getInt("ID_BILHE"));
		t.setRoute(rs.getString("ROTA"));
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
		t.setSite(rs.getString("site"));
		t.setCost(rs.getFloat("custo"));
		t.setImpulse(rs.getInt("impulso"));
		t.setDegree(rs.getString("degrau"));
		t.setMethod(rs.getString("metodo"));
		t.setCallSeconds(rs.getLong("seglig"));
		t.setLocal(rs.getString("local"));
		t.setCarrier(rs.getString("operadora"));
		t.setNumberWithoutCarrier(rs.getString("nrsemoperadora"));
		t.setTemporing(rs.getInt("temporing"));
		t.setDdd(rs.getString("ddd"));
		t.setTax(rs.getFloat("imposto"));
		t.setSubscriber(rs.getString("assinante"));
		t.setSubscriberTags(rs.getString("tags_assinante"));
		t.setRouteCarrier(rs.getString("rotaoperadora"));
		t.setIdSite(rs.getInt("id_site"));
		t.setPreviousCarrier(rs.getString("operadora_anterior"));
		t.setCurrentCarrier(rs.getString("operadora_atual"));
		t.setSource(rs.getString("origem"));
		t.setDestination(rs.getString("destino"));
		t.setIdCarrier(rs.getInt("id_operadora"));
		return t;
	}
	
	/**
	 * Método responsável por fechar uma conexão*/
	private void closeConnection( ResultSet resultSet,PreparedStatement statement, Connection dbConnection) {
		// Closes in reverse order of opening, each in its own try so a failing close still lets
		// the next one run. Null arguments are skipped, so callers may pass null for anything they
		// never opened.
		if(resultSet!=null)
			try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		if(statement!=null)
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		if(dbConnection!=null)
			try {
				dbConnection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
}
