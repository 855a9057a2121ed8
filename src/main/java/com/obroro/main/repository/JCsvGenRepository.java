/*
 * Runs caller-supplied report SQL over a start and end timestamp and renders the rows either as
 * semicolon-separated CSV bytes or as a JSON array of row objects. Each public method gets a
 * connection from the injected service and binds the timestamp pair, once or, in the
 * tags-consolidated variants, params times. It then executes the query, converts the rows and
 * closes result set, statement and connection through closeConnection in a finally block. Errors
 * are printed and reported as a null return. An empty result gives empty output: a zero-length
 * stream for CSV, an empty array for JSON.
 */
package com.obroro.main.repository;

import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.service.JDatabaseConnectionService;
import com.obroro.main.utils.JDateTimeUtils;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JCsvGenRepository {	
	
	/**
	 * Set by Spring injection, so an instance built with new has no connection source.
	 */
	@Autowired
	private JDatabaseConnectionService databaseConnectionService;
	
	/**
	 * The query takes the start and end timestamps as its first two placeholders. originalCol
	 * lists the result columns to export, in output order. Its positions are also used to look up
	 * each column's SQL type, so it must follow the select list's order. exhibitionColumns is
	 * written unchanged as the header line.
	 */
	public OutputStream consultCsvReport(String query, String[] exhibitionColumns, String filename,
			Timestamp initialDate, Timestamp finalDate, List<String> originalCol) {
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		OutputStream outputStream = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(query);

			int index = 1;
			statement.setTimestamp(index++, initialDate);
			statement.setTimestamp(index++, finalDate);

			resultSet = statement.executeQuery();

			// Created before the emptiness check, so a query with no rows still returns an empty,
			// non-null stream.
			outputStream = new ByteArrayOutputStream();
			// Create record
			if (resultSet != null && resultSet.isBeforeFirst()) {
				ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				String[] line = new String[originalCol.size()];
				// Writes ISO-8859-1 text, with fields separated by semicolons and no quote
				// characters.
				CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), ';',
						CSVWriter.NO_QUOTE_CHARACTER);
				csvWriter.writeNext(exhibitionColumns);
				while (resultSet.next()) {

					int idx = 0;
					for (String col : originalCol) {
						// The SQL type comes from the column's position in originalCol (indexOf +
						// 1), not its name. FLOAT, DOUBLE and BIGINT values, and any column whose
						// name contains avg(, have their dot turned into a comma: 12.5 becomes
						// 12,5. indexOf finds the first occurrence, so a name listed twice uses
						// the first position's type.
						if (resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.FLOAT
								|| resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.DOUBLE
								|| resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.BIGINT
								|| col.contains("avg("))
							line[idx] = resultSet.getObject(col) != null
									? resultSet.getObject(col).toString().replace(".", ",") : "";
						else {
							// The logical column data is exported from data_ligacao. This branch
							// has no null check, so a null there reaches the catch-all below and
							// the method returns null.
							if (col.equals("data"))
								line[idx] = resultSet.getObject("data_ligacao").toString();
							else
								line[idx] = resultSet.getObject(col) != null ? resultSet.getObject(col).toString()
										: "";
						}
						idx++;
					}

					csvWriter.writeNext(line);
					Arrays.fill(line, null);
				}

				// Closing the writer flushes its buffered text into the byte stream; without it
				// the returned bytes could be incomplete. Closing a ByteArrayOutputStream has no
				// effect, so the stream stays readable.
				csvWriter.close();

				System.out.println("consulta ok");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Partial output is discarded, so callers must treat null as an error, distinct from
			// an empty stream.
			outputStream = null;
		} catch (IOException e) {
			e.printStackTrace();
			outputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
			outputStream = null;
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return outputStream;
	}

	/**
	 * Uses the same two-timestamp binding as the CSV export but returns rows as JSON objects via
	 * convertToJSON. No rows give an empty array. An SQLException gives null, and convertToJSON
	 * itself returns null on a read failure.
	 */
	public JSONArray consultJsonReport(String query, Timestamp initialDate, Timestamp finalDate) {
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		JSONArray result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(query);

			int index = 1;
			statement.setTimestamp(index++, initialDate);
			statement.setTimestamp(index++, finalDate);

			resultSet = statement.executeQuery();

			// Create record
			if (resultSet != null && resultSet.isBeforeFirst())
				result = convertToJSON(resultSet);
			else
				result = new JSONArray();
				
		} catch (SQLException e) {
			e.printStackTrace();
			result = null;
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}
			
	/**
	 * Binds the pair in order params times, for queries that repeat the date range. With params 2,
	 * placeholders 1 to 4 get start, end, start, end; with params 0 nothing is bound.
	 */
	public JSONArray consultJsonTagsConsolidateReport(String query, Timestamp initialDate, Timestamp finalDate, int params) {
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		JSONArray result = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(query);

			int index = 1;
			for (int i = 1; i <= params; i++) {
				statement.setTimestamp(index++, initialDate);
				statement.setTimestamp(index++, finalDate);
			}
			
			resultSet = statement.executeQuery();

			// Create record
			if (resultSet != null && resultSet.isBeforeFirst())
				result = convertToJSON(resultSet);
			else
				result = new JSONArray();
				
		} catch (SQLException e) {
			e.printStackTrace();
			result = null;
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return result;
	}	

	/**
	 * Closes in reverse order of opening, each in its own try, so a failure on one still lets the
	 * others close. Null arguments, left when an earlier step failed, are skipped.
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
	 * Maps the row under the cursor to a JInfoDbChargedTicket by column name, converting the DATA,
	 * HORA and TEMPOC timestamps to calendars. The cursor must already be on a row.
	 */
	private JInfoDbChargedTicket extractTicket(ResultSet rs) throws SQLException {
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
		t.setSubscriber(rs.getString("tags_assinante"));
		t.setRouteCarrier(rs.getString("rotaoperadora"));
		t.setIdSite(rs.getInt("id_site"));
		t.setPreviousCarrier(rs.getString("operadora_anterior"));
		t.setCurrentCarrier(rs.getString("operadora_atual"));
		t.setIdCarrier(rs.getInt("id_operadora"));
		
		return t;
	}
	
	/**
	 * Consumes the cursor from its current position to the end. Keys are the lower-cased column
	 * labels, so aliases win over column names, and a label appearing twice keeps the later value.
	 * org.json removes a key whose put value is null, so SQL NULL columns are absent from the
	 * object, not present as null.
	 */
	public static JSONArray convertToJSON(ResultSet resultSet) {
		JSONArray jsonArray = new JSONArray();
		try {
			while (resultSet.next()) {
				// Metadata is re-read for every row even though the count is the same for each.
				int total_columns = resultSet.getMetaData().getColumnCount();
				JSONObject obj = new JSONObject();
				for (int i = 0; i < total_columns; i++) {
					obj.put(resultSet.getMetaData().getColumnLabel(i + 1).toLowerCase(), resultSet.getObject(i + 1));
				}
				jsonArray.put(obj);
			}
		} catch (SQLException ex) {
			Logger.getLogger(JCsvGenRepository.class.getName()).log(Level.SEVERE, null, ex);
			// A read error part-way discards the rows already converted and returns null.
			jsonArray = null;
		}
		return jsonArray;
	}

	
	/**
	 * CSV counterpart of consultJsonTagsConsolidateReport: binds the date pair params times, then
	 * writes rows as consultCsvReport does.
	 */
	public OutputStream consultCsvTagsConsolidateReport(String query, String[] exhibitionColumns,
			Timestamp initialDate, Timestamp finalDate, int params, List<String> originalCol) {
		Connection dbConnection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		OutputStream outputStream = null;
		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement(query);

			int index = 1;
			for (int i = 1; i <= params; i++) {
				statement.setTimestamp(index++, initialDate);
				statement.setTimestamp(index++, finalDate);
			}
			
			resultSet = statement.executeQuery();

			outputStream = new ByteArrayOutputStream();
			// Create record
			if (resultSet != null && resultSet.isBeforeFirst()) {
				ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
				String[] line = new String[originalCol.size()];
				CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), ';',
						CSVWriter.NO_QUOTE_CHARACTER);
				csvWriter.writeNext(exhibitionColumns);
				while (resultSet.next()) {

					int idx = 0;
					for (String col : originalCol) {
						// Applies the same decimal-comma and data_ligacao rules as
						// consultCsvReport; keep the two copies in step.
						if (resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.FLOAT
								|| resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.DOUBLE
								|| resultSetMetaData.getColumnType(originalCol.indexOf(col) + 1) == Types.BIGINT
								|| col.contains("avg("))
							line[idx] = resultSet.getObject(col) != null
									? resultSet.getObject(col).toString().replace(".", ",") : "";
						else {
							if (col.equals("data"))
								line[idx] = resultSet.getObject("data_ligacao").toString();
							else
								line[idx] = resultSet.getObject(col) != null ? resultSet.getObject(col).toString()
										: "";
						}
						idx++;
					}

					csvWriter.writeNext(line);
					Arrays.fill(line, null);
				}

				// Flushes the buffered CSV text into the byte stream before it is returned.
				csvWriter.close();

				System.out.println("consulta ok");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			outputStream = null;
		} catch (IOException e) {
			e.printStackTrace();
			outputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
			outputStream = null;
		} finally {
			closeConnection(resultSet, statement, dbConnection);
		}
		return outputStream;
	}	
}
