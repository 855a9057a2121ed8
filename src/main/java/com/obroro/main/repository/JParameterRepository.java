/*
 * Reads and writes application settings over plain JDBC. Most methods work on the single
 * parametros row whose id_parametro equals PARAMETRO_ID, while findParametersByGenre reads
 * NOME/VALOR/TIPO rows from PARAMETROSISTEMA. Each public method takes a fresh connection from
 * JDatabaseConnectionService, binds its parameters and executes, then hands the result set,
 * statement and connection to closeConnection in a finally block, so nothing stays open between
 * calls. The genre lookup and the alarm-flag methods print failures and fall back to an empty map
 * or false. The SMTP, export and ticket-id methods rethrow SQLException and raise
 * JHandlerException when an update matches no row.
 */
package com.obroro.main.repository;

import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.domain.EParameterGenre;
import com.obroro.main.domain.EParameterType;
import com.obroro.main.domain.JParameter;
import com.obroro.main.dto.JExportTicketConfigDTO;
import com.obroro.main.dto.JSMTPConfigDTO;
import com.obroro.main.repository.interfaces.IParameterRepository;
import com.obroro.main.service.JDatabaseConnectionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Repository;

@Repository
public class JParameterRepository implements IParameterRepository {

	private static final String SELECT_SMTP_CONFIG = "SELECT smtp_server, smtp_porta, smtp_conta, smtp_usuario, smtp_password, smtp_remetente, smtp_criptografia FROM parametros WHERE id_parametro=?";

	private static final String UPDATE_SMTP_CONFIG = "UPDATE parametros SET smtp_server=?, smtp_porta=?, smtp_conta=?, smtp_usuario=?,smtp_password=?, smtp_remetente=?, smtp_criptografia=? WHERE id_parametro=?";

	private static final String SELECT_EXPORT_TICKET_CONFIG = "SELECT formatoexportacao, caminhoexportacao, exportarexcecao, id_bilhe, tempo_exportacao, id_excecao FROM parametros WHERE id_parametro=?";

	private static final String UPDATE_EXPORT_TICKET_CONFIG = "UPDATE parametros SET formatoexportacao=?, caminhoexportacao=?, exportarexcecao=?, tempo_exportacao = ? WHERE id_parametro=?";
	
	private static final String SELECT_BY_GENRE = "SELECT NOME, VALOR, TIPO FROM PARAMETROSISTEMA WHERE GENERO = ?";

	/**
	 * Key of the one parametros row that every parametros query and update in this class targets.
	 * If that row is missing, reads return null or false and updates see zero affected rows.
	 */
	private final Integer PARAMETRO_ID = 1;

	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
	@Override
	public Map<String, JParameter> findParametersByGenre(EParameterGenre genre) {
		Map<String, JParameter> mapParams = new HashMap<>();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			conn = databaseConnectionService.getDbConnection();
			st = conn.prepareStatement(SELECT_BY_GENRE);			
			int index = 1;
			// The genre is matched by its numeric id, not by its name.
			st.setInt(index++, genre.getId());
			rs = st.executeQuery();
			fillMapParameters(mapParams, rs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection(rs, st, conn);
		}		
		return mapParams;
	}
		
	/**
	 * Adds one entry per row. When two rows share a NOME, the later row replaces the earlier one,
	 * and TIPO is turned into an EParameterType through EParameterType.getByID.
	 */
	private void fillMapParameters(Map<String, JParameter> map, ResultSet rs) throws SQLException {
		while(rs.next()) {
			map.put(rs.getString("NOME"), new JParameter(rs.getString("NOME"), rs.getString("VALOR"), EParameterType.getByID(rs.getInt("TIPO"))));			
		}
	}
	
	/**
	 * Returns false in three cases: when the row is absent, when save_alarmed_ticket is SQL NULL
	 * (getBoolean then yields false), or when the query fails, because the SQLException is caught
	 * and printed here.
	 */
	public boolean consultRegisterAlarm() throws SQLException {

		final String SELECT = "select save_alarmed_ticket from parametros where id_parametro=?";

		boolean result = false;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT);
			statement.setInt(1, PARAMETRO_ID);
			resultSet = statement.executeQuery();

			// If more than one row matched, the last row read decides the result.
			while (resultSet.next()) {
				result = resultSet.getBoolean("save_alarmed_ticket");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}

		return result;
	}

	/**
	 * Returns true only when at least one row changed. For example, with no parametros row of id
	 * 1, executeUpdate returns 0 and the result is false. SQL errors are printed and also give
	 * false.
	 */
	public boolean updateRegisterAlarm(boolean registerAlarm) {
		final String SQL = "update parametros set save_alarmed_ticket=? where id_parametro=?";

		boolean result = false;

		PreparedStatement statement = null;
		Connection dbConnection = null;

		try {

			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(SQL);
			statement.setBoolean(1, registerAlarm);
			statement.setInt(2, PARAMETRO_ID);

			int affectedRows = statement.executeUpdate();

			if (affectedRows == 0) {
				result = false;
			} else {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// An update has no result set, so null is passed and closeConnection skips it.
			closeConnection(null, statement, dbConnection);
		}

		return result;
	}

	/**
	 * Builds the SMTP settings from the row, or returns null when there is no row. SQL NULL in
	 * smtp_porta reads as 0 through getInt. A failed query surfaces as a new SQLException after
	 * the resources are closed.
	 */
	public JSMTPConfigDTO getSMTPConfig() throws SQLException {

		JSMTPConfigDTO smtpConfig = null;

		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT_SMTP_CONFIG);
			statement.setInt(1, PARAMETRO_ID);
			resultSet = statement.executeQuery();

			while (resultSet.next()) {

				smtpConfig = new JSMTPConfigDTO(resultSet.getString("smtp_server"), resultSet.getInt("smtp_porta"),
						resultSet.getString("smtp_conta"), resultSet.getString("smtp_usuario"),
						resultSet.getString("smtp_password"), resultSet.getString("smtp_remetente"),
						resultSet.getBoolean("smtp_criptografia"));

			}
		} catch (SQLException e) {
			throw new SQLException();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return smtpConfig;

	}

	/**
	 * Writes every SMTP field in a single UPDATE and on success returns the same object it was
	 * given. Zero affected rows becomes a JHandlerException with status INTERNAL_SERVER_ERROR, and
	 * the finally block still closes the statement and connection.
	 */
	public JSMTPConfigDTO updateSMTPConfig(JSMTPConfigDTO smtp) throws JHandlerException, SQLException {

		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(UPDATE_SMTP_CONFIG);

			statement.setString(1, smtp.getServer());
			statement.setInt(2, smtp.getPort());
			statement.setString(3, smtp.getAccount());
			statement.setString(4, smtp.getUser());
			statement.setString(5, smtp.getPassword());
			statement.setString(6, smtp.getSender());
			// The authentication flag is stored in smtp_criptografia as 1 or 0, the column that
			// getSMTPConfig reads back with getBoolean.
			statement.setInt(7, smtp.getAuthentication() ? 1 : 0);
			statement.setInt(8, PARAMETRO_ID);

			int affectedRows = statement.executeUpdate();

			if (affectedRows != 0) {
				return smtp;
			}

			throw new JHandlerException("Erro ao atualizar a configuração do servidor email",
					HttpStatus.INTERNAL_SERVER_ERROR);

		} catch (SQLException e) {
			throw new SQLException();
		} finally {
			closeConnection(null, statement, dbConnection);
		}
	}

	/**
	 * Returns the export settings, or null when the row is absent. id_bilhe and id_excecao are
	 * read here but are written only by updateIdTicketAndException, never by
	 * updateExportTicketConfig.
	 */
	public JExportTicketConfigDTO getExportTicketConfig() throws SQLException {

		JExportTicketConfigDTO config = null;

		ResultSet resultSet = null;
		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(SELECT_EXPORT_TICKET_CONFIG);
			statement.setInt(1, PARAMETRO_ID);
			resultSet = statement.executeQuery();

			while (resultSet.next()) {

				config = new JExportTicketConfigDTO(resultSet.getInt("formatoexportacao"),
						resultSet.getString("caminhoexportacao"), resultSet.getBoolean("exportarexcecao"),
						resultSet.getInt("id_bilhe"), resultSet.getInt("tempo_exportacao"),
						resultSet.getInt("id_excecao"));

			}
		} catch (SQLException e) {
			throw new SQLException();
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return config;
	}

	public JExportTicketConfigDTO updateExportTicketConfig(JExportTicketConfigDTO config)
			throws JHandlerException, SQLException {

		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();

			statement = dbConnection.prepareStatement(UPDATE_EXPORT_TICKET_CONFIG);

			statement.setObject(1, config.getExportFormat());
			statement.setObject(2, config.getExportPath());
			// A null flag and a false flag both store 0, and only a true value stores 1. The null
			// check comes first so that unboxing cannot throw.
			statement.setObject(3, (config.getExportException() != null && config.getExportException()) ? 1 : 0);
			statement.setObject(4, config.getTimeToExport());

			statement.setInt(5, PARAMETRO_ID);

			int affectedRows = statement.executeUpdate();

			// Success returns the given config unchanged, including any ticket and exception ids
			// it carries, which this statement does not write.
			if (affectedRows != 0) {
				return config;
			}

			throw new JHandlerException("Erro ao atualizar a configuração do servidor email",
					HttpStatus.INTERNAL_SERVER_ERROR);

		} catch (SQLException e) {
			throw new SQLException();
		} finally {
			closeConnection(null, statement, dbConnection);
		}
	}

	/**
	 * Closes in reverse order of opening: result set, statement, connection. Each close has its
	 * own try, so a failure on one is printed and the others still close. Null arguments are
	 * skipped.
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
	 * Stores the ticket id and, when one is given, the exception id. Returns idTicket on success
	 * and throws JHandlerException when no row matched.
	 */
	public Integer updateIdTicketAndException(Integer idTicket, Integer idException)
			throws JHandlerException, SQLException {

		PreparedStatement statement = null;
		Connection dbConnection = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			// With idException null, only id_bilhe changes and the stored id_excecao is kept. For
			// example, (42, null) sets id_bilhe to 42 and leaves id_excecao as it was.
			if(idException == null) {
				statement = dbConnection.prepareStatement("UPDATE parametros SET id_bilhe =? WHERE id_parametro=?");
				statement.setInt(1, idTicket);
				statement.setInt(2, PARAMETRO_ID);
			}else {
				statement = dbConnection.prepareStatement("UPDATE parametros SET id_bilhe =?, id_excecao = ? WHERE id_parametro=?");
				statement.setInt(1, idTicket);
				statement.setInt(2, idException);
				statement.setInt(3, PARAMETRO_ID);
			}

			int affectedRows = statement.executeUpdate();

			if (affectedRows == 0) {
				throw new JHandlerException("Erro ao atualizar a configuração do servidor email",
						HttpStatus.INTERNAL_SERVER_ERROR);
			}

		} catch (SQLException e) {
			throw new SQLException();
		} finally {
			closeConnection(null, statement, dbConnection);
		}
		return idTicket;
	}

}
