/*
 * Reads, counts, updates and deletes rows of the EXCECOES table over JDBC, joining CENTRAIS and
 * SITES when a result needs the central or site name. One group of methods runs a cloud-processing
 * queue through the SITUACAO_PROCESSAMENTO column: 0 or NULL means pending, and 1 means claimed by
 * getExceptionsForProcessing. configureTicketOnStopProcessing puts rows left at 1 back to 0. The
 * other group serves ticket search and bulk edits: filter DTOs become parameterized WHERE and
 * ORDER BY fragments, which are spliced into template queries by placeholder replacement. Each
 * public method gets its own connection from databaseConnectionService and closes it in a finally
 * block.
 */
package com.obroro.main.repository;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JExceptionBulkUpdateDTO;
import com.obroro.main.dto.JItemDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.JParameterizedSQLClause;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbException;
import com.obroro.main.model.processing.JProcessingExceptionTicket;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JConstants;
import com.obroro.main.utils.JDateTimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Repository for exception tickets, built on ICrudRepository with the EXCECOES table, the "id" key
 * attribute, the FIELDS list and the search columns.
 */
@Repository
public class JExceptionRepository extends ICrudRepository<JInfoDbException> {
	
	/**
	 * These are attribute names, not database column names: the SQL in this class uses names such
	 * as ramal or linha, and the code passes these attributes through getDBColumnNameFromAttribute
	 * before placing them in SQL.
	 */
	private static String COLUMN_ID = "id";
	private static String COLUMN_EXCEPTION = "exception";
	private static String COLUMN_EXTENSION_LINE = "extensionLine";	
	private static String COLUMN_DATE = "date";
	private static String COLUMN_TIME = "hour";
	private static String COLUMN_CALL_TIME = "callTime";
	private static String COLUMN_ROUTE = "route";
	private static String COLUMN_LINE = "line";
	private static String COLUMN_DIALED_NUMBER = "dialedNumber";
	private static String COLUMN_TRANSF = "transf";
	private static String COLUMN_TYPE = "type";
	private static String COLUMN_ATTRIBUTE = "attribute";
	private static String COLUMN_ARG = "arg";
	private static String COLUMN_REAL_DIALED_NUMBER = "realDialedNumber";
	private static String COLUMN_ID_CENTRAL = "idCentral";
	private static String COLUMN_PROTOCOL = "protocol";
	private static String COLUMN_VOIP_QUALITY = "voipQuality";
	private static String COLUMN_SSRC_TRACKER = "ssrcTracker";
	private static String COLUMN_DELAY = "delay";
	private static String COLUMN_USER_NAME = "userName";
	private static String COLUMN_USER_EMAIL = "userEmail";
	private static String COLUMN_ATTENDANCE_TIME = "attendanceTime";
	private static String COLUMN_WAIT_TIME = "waitTime";
	private static String COLUMN_SITUATION = "situation";
	private static String COLUMN_STATUS = "status";
	private static String COLUMN_SERIAL = "serialNbr";
	private static String COLUMN_ACCOUNT_CODE = "accountCode";
	private static String COLUMN_SEQUENCE = "sequence";
	private static String COLUMN_INFO = "info";
	private static String COLUMN_FTYPE = "fType";
	private static String COLUMN_IDFLUX = "idFlux";
	private static String COLUMN_SOURCE = "source";
	private static String COLUMN_DESTINATION = "destination";
	private static String COLUMN_TRUNK = "fTrunk";
	private static String COLUMN_IDIPHOST = "idIpHost";
	
	/**
	 * Sent to the parent constructor, and also the whitelist isOrderByColumnValid checks sort
	 * columns against; COLUMN_ID is not in it, so that method accepts it separately.
	 */
	private static String[] FIELDS = new String[] {COLUMN_EXCEPTION, COLUMN_EXTENSION_LINE, 
			 COLUMN_DATE, COLUMN_TIME, COLUMN_CALL_TIME, COLUMN_ROUTE, 
			 COLUMN_LINE, COLUMN_DIALED_NUMBER, COLUMN_TRANSF, COLUMN_TYPE, COLUMN_ATTRIBUTE, COLUMN_ARG, COLUMN_REAL_DIALED_NUMBER, 
			 COLUMN_ID_CENTRAL, COLUMN_PROTOCOL, COLUMN_VOIP_QUALITY, COLUMN_SSRC_TRACKER, COLUMN_DELAY, COLUMN_USER_NAME, 
			 COLUMN_USER_EMAIL, COLUMN_ATTENDANCE_TIME, COLUMN_WAIT_TIME, COLUMN_SITUATION, COLUMN_STATUS, 
			 COLUMN_SERIAL, COLUMN_ACCOUNT_CODE, COLUMN_SEQUENCE, COLUMN_INFO, COLUMN_FTYPE, 
			 COLUMN_IDFLUX, COLUMN_SOURCE, COLUMN_DESTINATION, COLUMN_TRUNK, COLUMN_IDIPHOST };
	
	/**
	 * Static field initializers run in textual order, so this line must stay below the COLUMN_
	 * fields that createSearchColumns reads; if moved above them, those names would still be null.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns(); 
		
	private static JSearchModel[] createSearchColumns() {
		// Every index from 0 to 23 is filled exactly once. Index 23 is assigned out of sequence,
		// but only the slot matters, not the order of assignment. Index 16 is the single entry
		// with the join flag and the CENTRAIS table arguments.
		JSearchModel[] columns = new JSearchModel[24];
		
		columns[0] = new JSearchModel(COLUMN_EXCEPTION, false, "", "", "");
		columns[1] = new JSearchModel(COLUMN_EXTENSION_LINE, false, "", "", "");
		columns[2] = new JSearchModel(COLUMN_DATE, false, "", "", "");		
		columns[3] = new JSearchModel(COLUMN_ROUTE, false, "", "", "");
		columns[4] = new JSearchModel(COLUMN_LINE, false, "", "", "");
		columns[5] = new JSearchModel(COLUMN_DIALED_NUMBER, false, "", "", "");
		columns[6] = new JSearchModel(COLUMN_TYPE, false, "", "", "");
		columns[7] = new JSearchModel(COLUMN_ATTRIBUTE, false, "", "", "");
		columns[8] = new JSearchModel(COLUMN_PROTOCOL, false, "", "", "");
		columns[9] = new JSearchModel(COLUMN_SSRC_TRACKER, false, "", "", "");
		columns[10] = new JSearchModel(COLUMN_VOIP_QUALITY, false, "", "", "");
		columns[11] = new JSearchModel(COLUMN_DELAY, false, "", "", "");
		columns[12] = new JSearchModel(COLUMN_USER_NAME, false, "", "", "");
		columns[13] = new JSearchModel(COLUMN_USER_EMAIL, false, "", "", "");
		columns[14] = new JSearchModel(COLUMN_ATTENDANCE_TIME, false, "", "", "");
		columns[15] = new JSearchModel(COLUMN_WAIT_TIME, false, "", "", "");
		columns[23] = new JSearchModel(COLUMN_SITUATION, false, "", "", "");
		
		// Join search
		columns[16] = new JSearchModel("central", true, "id_central", "CENTRAIS", "id_central");
		columns[17] = new JSearchModel(COLUMN_STATUS, false, "", "", "");
		columns[18] = new JSearchModel(COLUMN_SERIAL, false, "", "", "");
		columns[19] = new JSearchModel(COLUMN_ACCOUNT_CODE, false, "", "", "");
		columns[20] = new JSearchModel(COLUMN_SEQUENCE, false, "", "", "");
		columns[21] = new JSearchModel(COLUMN_INFO, false, "", "", "");
		columns[22] = new JSearchModel(COLUMN_FTYPE, false, "", "", "");
		
		return columns;
	}

	/**
	 * #COLUMN# is replaced with a column name before the statement is prepared, leaving three
	 * parameters in order: the ILIKE pattern, the limit and the offset. The comma joins act as
	 * inner joins, so an exception whose central or site row is missing never appears.
	 */
	private static String SEARCH_EXCEPTION_QUERY = 
			"Select E.*, C.central, S.site "+
			" from excecoes as E, centrais as C, sites as S "+
			"where E.id_central =C.id_central "+
			"AND S.id_site = C.id_site "+
			"AND #COLUMN# ILIKE ? "+
			"ORDER BY id_excecao "+
			"LIMIT ? "+
			"OFFSET ?";

	/**
	 * Used when the search field is the date. The timestamp is rendered in GMT as dd/mm/yyyy text,
	 * so a partial day or month typed by the user matches with ILIKE. It binds the same three
	 * parameters as the generic query.
	 */
	private static final String SEARCH_EXCEPTION_QUERY_BY_DATE = 
			"Select E.*, C.central, S.site " +
			"from excecoes as E, centrais as C, sites as S " +
			"where E.id_central =C.id_central AND S.id_site = C.id_site " +
			"AND to_char(data AT TIME ZONE 'GMT', 'dd/mm/yyyy') ILIKE ? " +
			"ORDER BY id_excecao " +
			"LIMIT ? " +
			"OFFSET ?";
	
	/**
	 * %1$s appears three times and is filled with the same column name. The "<> ''" test drops
	 * empty strings, and it also drops NULLs because a comparison with NULL is never true in SQL.
	 */
	private static final String SELECT_ALL_DISTINCT = "SELECT DISTINCT %1$s FROM EXCECOES WHERE %1$s <> '' ORDER BY EXCECOES.%1$s";
	
	/**
	 * Opening half of the claim statement. The inner SELECT picks pending rows, those with state 0
	 * or NULL. Optional filters are appended after this string, so they land inside that inner
	 * WHERE and limit which rows get claimed.
	 */
	private static final String SQL_FOR_PROCESSING_START = "WITH ATUALIZADOS AS (UPDATE EXCECOES SET SITUACAO_PROCESSAMENTO = 1 WHERE ID_EXCECAO IN (SELECT ID_EXCECAO FROM EXCECOES WHERE (SITUACAO_PROCESSAMENTO = 0 OR SITUACAO_PROCESSAMENTO IS NULL) ";
	
	/**
	 * Closing half: it caps the batch with LIMIT ?, locks the chosen rows FOR UPDATE and sets them
	 * to 1. It then returns the updated rows through RETURNING and joins them to CENTRAIS to add
	 * ID_SITE. Because of this, the limit is always the last parameter.
	 */
	private static final String SQL_FOR_PROCESSING_END = " ORDER BY ID_EXCECAO LIMIT ? FOR UPDATE ) RETURNING * ) SELECT A.*, C.ID_SITE FROM ATUALIZADOS A INNER JOIN CENTRAIS C ON A.ID_CENTRAL = C.ID_CENTRAL";
	
	/**
	 * Moves every state other than 0, 1 and NULL back to 0; rows currently claimed (1) are left as
	 * they are.
	 */
	private static final String SQL_CONFIGURE_FOR_PROCESSING = "UPDATE EXCECOES SET SITUACAO_PROCESSAMENTO = 0 WHERE SITUACAO_PROCESSAMENTO <> 1 AND SITUACAO_PROCESSAMENTO IS NOT NULL AND SITUACAO_PROCESSAMENTO <> 0";
	
	/**
	 * Returns rows still marked as claimed (1) to pending (0), so the next
	 * getExceptionsForProcessing call can claim them again.
	 */
	private static final String SQL_CONFIGURE_ON_STOP_PROCESSING = "UPDATE EXCECOES SET SITUACAO_PROCESSAMENTO = 0 WHERE SITUACAO_PROCESSAMENTO = 1";
	
	/**
	 * Has no WHERE of its own: countTotalToProcess appends one. It counts rows whatever their
	 * processing state.
	 */
	private static final String SQL_COUNT_TOTAL_FOR_PROCESSING = "SELECT COUNT(1) AS TOTAL FROM EXCECOES";
	
	/**
	 * #WHERE_CLAUSE# and #ORDER_BY_CLAUSE# are replaced by clause text. LIMIT and OFFSET stay as
	 * the last two placeholders, so their values must come after all where and order parameters.
	 */
	private static final String SELECT_WITH_JOIN_AND_CLAUSES = "SELECT excecoes.*, centrais.central, sites.site FROM excecoes INNER JOIN centrais ON excecoes.id_central = centrais.id_central INNER JOIN sites ON sites.id_site = centrais.id_site #WHERE_CLAUSE# #ORDER_BY_CLAUSE# LIMIT ? OFFSET ?";

	/**
	 * An empty WHERE here would match every row; both bulk methods reject an empty where clause
	 * before they build this statement.
	 */
	private static final String DELETE_WITH_CLAUSE = "DELETE FROM excecoes #WHERE_CLAUSE#";

	private static final String UPDATE_WITH_CLAUSES = "UPDATE excecoes #SET_CLAUSE# #WHERE_CLAUSE#";
	
	public JExceptionRepository() {
		// The constructor takes no arguments and hands this class's fixed table name, key, fields
		// and search columns to the parent.
		super("EXCECOES", "id", FIELDS, searchColumns);
	}	
	
	/**
	 * Obter exceções para processamento em núvem
	 */
	public List<JProcessingExceptionTicket> getExceptionsForProcessing(Integer limit, Timestamp startDate, Timestamp finishDate, Integer idCentral) {
		// A failure is printed and then swallowed, so the caller gets the rows read so far, or an
		// empty list, and never an exception.
		List<JProcessingExceptionTicket> tickets = new ArrayList();
		Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            
            StringBuilder query = new StringBuilder(SQL_FOR_PROCESSING_START);
            
            // Dates apply only when both are non-null; a single bound is ignored. Filters appended
            // here restrict which pending rows are claimed, not just which rows are returned.
            if(startDate != null && finishDate != null) {
            	query.append(" AND DATA BETWEEN ? AND ? ");
            }
            if(idCentral != null) {
            	query.append(" AND ID_CENTRAL = ? ");
            }
            query.append(SQL_FOR_PROCESSING_END);
            
            st = conn.prepareStatement(query.toString());
            // Parameters are bound in the same order the predicates were appended: dates, then
            // central, then limit. A null limit fails when it is unboxed for setInt, and that
            // failure is caught, so the result is an empty list.
            int index = 1;
            if(startDate != null && finishDate != null) {
            	st.setTimestamp(index++, startDate);
            	st.setTimestamp(index++, finishDate);
            }
            if(idCentral != null) {
            	st.setInt(index++, idCentral);
            }
            st.setInt(index++, limit);
            rs = st.executeQuery();
            while (rs.next()) tickets.add(extractProcessingException(rs));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        return tickets;
	}

	/**
	 * Maps one row of the claim result by column name. ID_SITE exists only because
	 * SQL_FOR_PROCESSING_END joins CENTRAIS. Integer and long getters give 0 for SQL NULL, as JDBC
	 * defines.
	 */
	private JProcessingExceptionTicket extractProcessingException(ResultSet rs) throws SQLException {
		JProcessingExceptionTicket t = new JProcessingExceptionTicket();
		t.setIdException(rs.getInt("ID_EXCECAO"));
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
		t.setStatus(rs.getString("status"));
		t.setAccountCode(rs.getString("cod_conta"));
		t.setSerialNbr(rs.getString("nserie_central"));
		t.setSequence(rs.getInt("sequencial"));
		t.setInfo(rs.getString("info"));
		t.setfType(rs.getString("ftipo"));
		t.setIdFlux(rs.getLong("idflux"));
		t.setSource(rs.getString("origem"));
		t.setDestination(rs.getString("destino"));
		t.setfTrunk(rs.getString("ftronco"));
		t.setIdIpHost(rs.getLong("idiphost"));
		// NRDISC is trimmed when present; a NULL stays null rather than becoming an empty string.
		String dialedNumber = rs.getString("NRDISC");
		t.setDialedNumber(dialedNumber != null ? dialedNumber.trim() : dialedNumber);
		return t;
	}
	
	/**
	 * Configurar todas as exceções para processamento em nuvem
	 */
	public void configureExceptionsForProcessing(Timestamp startDate, Timestamp finishDate, Integer idCentral) {
		Connection conn = null;
        PreparedStatement st = null;
        try {
            conn = databaseConnectionService.getDbConnection();
            
            // With no arguments, every row outside states 0, 1 and NULL is reset; dates (only when
            // both are given) and central narrow that set.
            StringBuilder query = new StringBuilder(SQL_CONFIGURE_FOR_PROCESSING);
            
            if(startDate != null && finishDate != null) {
            	query.append(" AND DATA BETWEEN ? AND ? ");
            }
            if(idCentral != null) {
            	query.append(" AND ID_CENTRAL = ? ");
            }
            
            st = conn.prepareStatement(query.toString());
            // Binding order follows append order: start date, finish date, then central.
            int index = 1;
            if(startDate != null && finishDate != null) {
            	st.setTimestamp(index++, startDate);
            	st.setTimestamp(index++, finishDate);
            }
            if(idCentral != null) {
            	st.setInt(index++, idCentral);
            }
            st.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(st, conn);
        }
	}
	
	/**
	 * Configurar exceções para não processadas caso o programa tenha sido fechado repentinamente
	 */
	public void configureTicketOnStopProcessing() {
		Connection conn = null;
        PreparedStatement st = null;
        try {
            // This takes no filters, so claimed rows from every central and date are released.
            conn = databaseConnectionService.getDbConnection();            
            st = conn.prepareStatement(SQL_CONFIGURE_ON_STOP_PROCESSING);
            st.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(st, conn);
        }
	}
	
	/**
	 * Contar quantidade total de exceções geradas para processamento
	 */
	public Integer countTotalToProcess(Timestamp startDate, Timestamp finishDate, Integer idCentral) {
		PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = databaseConnectionService.getDbConnection();
            
            // The WHERE suffix is built first and the base query is inserted at position 0
            // afterwards. An empty builder therefore means no predicate yet, and the next one
            // needs WHERE instead of AND. For example, with only idCentral the suffix is " WHERE
            // ID_CENTRAL = ? ". With all three arguments it is " WHERE DATA BETWEEN ? AND ?  AND
            // ID_CENTRAL = ? ".
            StringBuilder query = new StringBuilder();
            
        	if(startDate != null && finishDate != null) {
        		query.append(" WHERE DATA BETWEEN ? AND ? ");
            }
            if(idCentral != null) {
            	query.append(query.length() == 0 ? " WHERE " : " AND ");
            	query.append(" ID_CENTRAL = ? ");
            }
            query.insert(0, SQL_COUNT_TOTAL_FOR_PROCESSING);
            
            st = conn.prepareStatement(query.toString());
            
            int index = 1;
            if(startDate != null && finishDate != null) {
            	st.setTimestamp(index++, startDate);
            	st.setTimestamp(index++, finishDate);
            }
            if(idCentral != null) {
            	st.setInt(index++, idCentral);
            }
            
            rs = st.executeQuery();
            if(rs.next()) return rs.getInt("TOTAL");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        // Reached when no row comes back or a failure was caught, so an error and an empty table
        // both yield 0.
        return 0;
	}

	/**
	 * Listar todos os valores distintos do campo linha
	 */
	public List<String> listLines() {
		// Passes the database column name LINHA directly, which listDistinct both splices into SQL
		// and reads back by name.
		return listDistinct("LINHA");
	}
	
	/**
	 * Método auxiliar para pegar vários campos distintos de um atributo em específico
	 */
	private List<String> listDistinct(String value) {
		List<String> list = new ArrayList<String>();
		Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            // The argument becomes part of the SQL text as an identifier rather than a bound
            // parameter. Callers therefore pass a fixed column name, and the same name must be
            // readable from the result set.
            st = conn.prepareStatement(String.format(SELECT_ALL_DISTINCT, value));
            rs = st.executeQuery();
            while (rs.next()) {            	
            	list.add(rs.getString(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(rs, st, conn);
        }
        return list;
	}	

	/**
	 * Obter Tickets de exceção para a pesquisa paginada
	 */
	public List<JInfoDbException> getExceptionTicketsPaginated(SearchParameters searchParams, Integer limit, Integer offset) {
		List<JInfoDbException> list = new ArrayList<JInfoDbException>();
		// The field name is resolved to a search model, and that model's name to a database
		// column. The result is either "date"/"data" for the date query or the name spliced into
		// #COLUMN#.
		JSearchModel search = getSearchModel(searchParams.getField());
		String columnName = getDBColumnNameFromAttribute(search.getName());

		String query;
		if(columnName.equals("date") || columnName.equals("data")) {
			query = SEARCH_EXCEPTION_QUERY_BY_DATE;
		}else {
			query = 
				String.format(SEARCH_EXCEPTION_QUERY.replace("#COLUMN#", columnName));
		}
		
		Object[] searchArgs = new Object[] {};
		// A starts-with search appends JConstants.PERCENTAGE only after the value; otherwise it
		// goes on both sides, which makes the search a contains match. For the value 123, that is
		// 123 followed by the constant versus 123 wrapped by it.
		if(searchParams.isStartsWith()) {
			searchArgs = new Object[] {
					searchParams.getValue() + JConstants.PERCENTAGE,
					limit, 
					offset
			};
		}else {
			searchArgs = new Object[] {
					JConstants.PERCENTAGE + searchParams.getValue() + JConstants.PERCENTAGE,
					limit, 
					offset
			};
		}
		
		Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            conn = databaseConnectionService.getDbConnection();
            st = conn.prepareStatement(query);
            if (searchArgs != null) {
            	for (int i = 0; i < searchArgs.length; i++) {
            		// A null entry is skipped and its placeholder is left unbound. With a null
            		// limit or offset the execution then fails, and the method returns null.
            		if (searchArgs[i] != null) {
            			st.setObject(i + 1, searchArgs[i]);
            		}
            	}
            }
            rs = st.executeQuery();

            while (rs.next()) {
            	JInfoDbException exception = new JInfoDbException(rs.getInt("id_excecao"), rs.getString("excecao"), rs.getString("ramal"), rs.getTimestamp("data"), rs.getTimestamp("hora"), rs.getTimestamp("tempoc"), rs.getString("rota"), rs.getString("linha"), rs.getString("nrdisc"), rs.getString("transf"), rs.getString("tipo"), rs.getString("atrib"), rs.getString("arg"), rs.getString("nrrealdiscado"), rs.getInt("id_central"), rs.getString("protocolo"), rs.getString("qualidade_voip"), rs.getString("rastreador_ssrc"), rs.getString("atraso_ocasionado"), rs.getString("nome_usuario"), rs.getString("email_usuario"), rs.getString("tempo_atendimento"), rs.getString("tempo_espera"), rs.getString("status"), rs.getString("cod_conta"), rs.getString("nserie_central"), rs.getInt("sequencial"), rs.getString("info"), rs.getString("ftipo"), rs.getLong("idflux"), rs.getString("origem"), rs.getString("destino"), rs.getString("ftronco"), rs.getLong("idiphost"));
            	exception.setCentralName(rs.getString("central"));
            	exception.setSiteName(rs.getString("site"));
            	list.add(exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null marks a failure, while an empty list means no match, so callers must check for
            // null separately.
            list = null;
        } finally {
            closeConnection(rs, st, conn);
        }

        return list;
	}

	public boolean deleteByCentral(Integer centralId) {
		// True once the statement runs without SQLException, even when no row matched. A null
		// centralId fails on unboxing with an unchecked exception, which is not caught here.
		boolean result = false;
		PreparedStatement statement = null;
		Connection dbConnection = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = dbConnection.prepareStatement("delete from excecoes where id_central = ? ;");
			statement.setInt(1, centralId);
			statement.execute();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(null, statement, dbConnection);
		}

		return result;
	}

	public List<JInfoDbException> getFromId(Integer idException, Integer limit) {
		// Stays null until the first row arrives, so the method returns null both when nothing is
		// newer than idException and when the query fails.
		List<JInfoDbException> list = null;
		PreparedStatement statement = null;
		Connection dbConnection = null;
		ResultSet rs = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			JInfoDbException exception = null;
			// Keyset paging: it returns rows with id_excecao strictly greater than the given id,
			// in ascending order, up to the limit. Passing the last id seen fetches the next
			// batch.
			String sql = "Select E.*, C.central, S.site " + 
					" from excecoes as E, centrais as C, sites as S " +
					"where E.id_central =C.id_central " +
					"AND S.id_site = C.id_site " +
					"AND id_excecao > ? order by id_excecao limit ? ;";
			statement = dbConnection.prepareStatement(sql);
			statement.setInt(1, idException);
			statement.setInt(2, limit);

			rs = statement.executeQuery();

			while (rs.next()) {
				if (list == null) {
					list = new ArrayList<JInfoDbException>();
				}

				exception = extractDBModel(rs);
				// Sets the site name on top of what extractDBModel read, using the site column
				// that the join adds.
				exception.setSiteName(rs.getString("site"));			
				list.add(exception);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeConnection(null, statement, dbConnection);
		}

		return list;
	}	

	public Pagination<JInfoDbException> getExceptionTicketsPaginated(JTicketsFilterDTO filter,
			Integer pageSize, Integer pageNumber) throws Exception {
		// The offset is derived from a 1-based page number: page 3 with a page size of 20 gives
		// limit 20 and offset 40, and page 1 gives offset 0.
		Integer limit = pageSize, 
				offset = (pageNumber - 1) * pageSize;
		
		JParameterizedSQLClause whereClause = prepareWhereClause(filter);
		JParameterizedSQLClause orderByClause = prepareOrderByClause(filter);
		// The total comes from a separate count query using the same where clause, so the count
		// and the page are read in two statements.
		Integer totalResults = countTotalByWhereClause(whereClause);
		String query = SELECT_WITH_JOIN_AND_CLAUSES
				.replace("#WHERE_CLAUSE#", whereClause.getClause())
				.replace("#ORDER_BY_CLAUSE#", orderByClause.getClause());
		// The parameter list is built in placeholder order: where values, order values (always
		// none), then limit and offset, matching SELECT_WITH_JOIN_AND_CLAUSES.
		List<Object> parameters = new ArrayList<Object>(whereClause.getParameters());
		parameters.addAll(orderByClause.getParameters());
		parameters.add(limit);
		parameters.add(offset);
		
		List<JInfoDbException> list = getInfoDBList(query, parameters.toArray());
		

        return new Pagination<JInfoDbException>(totalResults, list, pageNumber, pageSize);
	}
	
	/**
	 * Obter Lista de informações de exceção para um array de parâmetro
	 */
	private List<JInfoDbException> getInfoDBList(String query, Object[] parameters) throws Exception {
		List<JInfoDbException> list = new ArrayList<JInfoDbException>();
		Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        
        try {
            conn = databaseConnectionService.getDbConnection();
            st = createPreparedStatement(conn, query, parameters);
            
            rs = st.executeQuery();
            
            System.out.println(st);
            
            while (rs.next()) {
            	JInfoDbException exception = new JInfoDbException(rs.getInt("id_excecao"), rs.getString("excecao"), rs.getString("ramal"), rs.getTimestamp("data"), rs.getTimestamp("hora"), rs.getTimestamp("tempoc"), rs.getString("rota"), rs.getString("linha"), rs.getString("nrdisc"), rs.getString("transf"), rs.getString("tipo"), rs.getString("atrib"), rs.getString("arg"), rs.getString("nrrealdiscado"), rs.getInt("id_central"), rs.getString("protocolo"), rs.getString("qualidade_voip"), rs.getString("rastreador_ssrc"), rs.getString("atraso_ocasionado"), rs.getString("nome_usuario"), rs.getString("email_usuario"), rs.getString("tempo_atendimento"), rs.getString("tempo_espera"), rs.getString("status"), rs.getString("cod_conta"), rs.getString("nserie_central"), rs.getInt("sequencial"), rs.getString("info"), rs.getString("ftipo"), rs.getLong("idflux"), rs.getString("origem"), rs.getString("destino"), rs.getString("ftronco"), rs.getLong("idiphost"));
            	exception.setCentralName(rs.getString("central"));
            	exception.setSiteName(rs.getString("site"));
            	list.add(exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(rs, st, conn);
        }		
        return list;
	}
		
	/**
	 * Returns the number of rows updated. Every failure, including the argument checks below, is
	 * printed and rethrown, and the connection is closed in finally.
	 */
	public Integer upadateExceptionInBulk(JExceptionBulkUpdateDTO bulkUpdateData) throws Exception {
		Connection conn = null;
		PreparedStatement st = null;
        
        try { 
        	conn = databaseConnectionService.getDbConnection();
        	
        	JParameterizedSQLClause whereClause;
        	// Explicit ticket IDs take precedence: when any are present, the filter is ignored
        	// entirely.
        	if(!bulkUpdateData.ticketIdsIsEmpty()) whereClause = prepareWhereClause(bulkUpdateData.getTicketIds(), conn);
        	else whereClause = prepareWhereClause(bulkUpdateData.getFilter());
        	
        	// This guard stops an update with no WHERE from reaching every row. It also fires when
        	// a filter's entries were all skipped as invalid.
        	if(whereClause.isEmpty()) throw new IllegalArgumentException("Dados para atualização não gerou uma busca de bilhetes, ou a busca não é válida");
        	
        	List<String> columnsToUpdate = new ArrayList<String>();
            List<Object> valuesToUpdate = new ArrayList<Object>();
            // Only these five columns can be changed, and a null field leaves its column
            // untouched. Setting extension line and line, for example, yields "SET  ramal = ? ,
            // linha = ? " with those two values in that order.
            if(bulkUpdateData.getExtensionLine() != null) {
            	columnsToUpdate.add(" ramal = ? ");
            	valuesToUpdate.add(bulkUpdateData.getExtensionLine());
            }
            if(bulkUpdateData.getDialedNumber() != null) {
            	columnsToUpdate.add(" nrdisc = ? ");
            	valuesToUpdate.add(bulkUpdateData.getDialedNumber());
            }
            if(bulkUpdateData.getType() != null) {
            	columnsToUpdate.add(" tipo = ? ");
            	valuesToUpdate.add(bulkUpdateData.getType());
            }
            if(bulkUpdateData.getRoute() != null) {
            	columnsToUpdate.add(" rota = ? ");
            	valuesToUpdate.add(bulkUpdateData.getRoute());
            }
            if(bulkUpdateData.getLine() != null) {
            	columnsToUpdate.add(" linha = ? ");
            	valuesToUpdate.add(bulkUpdateData.getLine());
            }
            
            if(valuesToUpdate.isEmpty()) throw new IllegalArgumentException("Sem dados para atualização dos bilhetes");
            JParameterizedSQLClause setClause = new JParameterizedSQLClause("SET " + String.join(",", columnsToUpdate), valuesToUpdate);
            
        	
        	String query = UPDATE_WITH_CLAUSES.replace("#SET_CLAUSE#", setClause.getClause()).replace("#WHERE_CLAUSE#", whereClause.getClause());
        	// The SET values come before the WHERE values because SET precedes WHERE in
        	// UPDATE_WITH_CLAUSES.
        	List<Object> parameters = new ArrayList<Object>(setClause.getParameters());
        	parameters.addAll(whereClause.getParameters());
        	
        	st = createPreparedStatement(conn, query, parameters.toArray());
        	
        	System.out.println(st);
        	
        	Integer updatedTicketsQty = st.executeUpdate();
            
        	return updatedTicketsQty;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(st, conn);
        }    	
	}


	/**
	 * Returns the number of rows deleted. Ticket IDs take precedence over the filter, just as in
	 * the bulk update.
	 */
	public Integer deleteExceptionTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception {
		Connection conn = null;
		PreparedStatement st = null;
		
		JParameterizedSQLClause whereClause = null;
        
        try { 
        	conn = databaseConnectionService.getDbConnection();
        	
        	if(!bulkDeleteData.ticketIdsIsEmpty()) whereClause = prepareWhereClause(bulkDeleteData.getTicketIds(), conn);
        	else whereClause = prepareWhereClause(bulkDeleteData.getFilter());
        	
        	// This guard stops a DELETE without a WHERE, which would empty the table.
        	if(whereClause == null || whereClause.isEmpty()) throw new IllegalArgumentException("Dados para exclusão não gerou uma busca de bilhetes, ou a busca não é válida");
        	
        	st = createPreparedStatement(conn, DELETE_WITH_CLAUSE.replace("#WHERE_CLAUSE#", whereClause.getClause()), whereClause.getParameters().toArray());
        	
        	System.out.println(st);
        	
        	Integer deletedTicketsQty = st.executeUpdate();
            
        	return deletedTicketsQty;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeConnection(st, conn);
        }    	
	}
	
	/**
	 * Needs the open connection because the IDs are sent as one SQL integer array bound to a
	 * single placeholder, whatever the number of IDs. A duplicate ID still matches its row only
	 * once through ANY. An empty or null list gives an empty clause, which both callers reject.
	 */
	private JParameterizedSQLClause prepareWhereClause(List<Integer> ticketIds, Connection conn) throws SQLException {
		if(ticketIds == null || ticketIds.isEmpty()) return new JParameterizedSQLClause();
		List<Object> parameters = new ArrayList<Object>();
		parameters.add(conn.createArrayOf("integer", ticketIds.toArray()));
		return new JParameterizedSQLClause("WHERE id_excecao = ANY(?)", parameters);
	}
	
	private JParameterizedSQLClause prepareWhereClause(JTicketsFilterDTO filter) {
		JParameterizedSQLClause whereClause = new JParameterizedSQLClause();
		// A null filter, or one with no search columns, gives an empty clause: paginated search
		// then returns all rows, and the bulk methods throw.
		if(filter == null || filter.searchColumnsIsEmpty()) return whereClause;
		
		List<String> predicates = new ArrayList<String>();
		List<Object> parameters = new ArrayList<Object>();
		
		if(filter.getInitialDate() != null) {
			// A dd/MM/yyyy day string is extended to its first second in GMT. The final date below
			// is extended to 23:59:59, so both bounds include the whole day.
			Timestamp initialDate = JDateTimeUtils.convertStringToTimestampNoTimezone(filter.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
			predicates.add("data >= ?");
			parameters.add(initialDate);
		}
		if(filter.getFinalDate() != null) {
			Timestamp finalDate = JDateTimeUtils.convertStringToTimestampNoTimezone(filter.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");
			predicates.add("data <= ?");
			parameters.add(finalDate);
		}
		if(filter.getCentralId() != null) {
			// Qualified with the table name because the paginated SELECT also joins centrais,
			// which has an id_central column; the name still resolves in the DELETE and UPDATE,
			// which use excecoes alone.
			predicates.add("excecoes.id_central = ?");
			parameters.add(filter.getCentralId());
		}
		if(!filter.stringColumnsIsEmpty()) {
			for(JItemDTO field : filter.getStringColumns()) {
				// Null entries, unknown columns and null values are skipped silently. Only names
				// that pass isColumnValid and the name mapping reach the SQL text, while values
				// are always bound.
				if(field == null || field.getName() == null || !isColumnValid(field.getName()) || field.getValue() == null) continue;
				String columnName = getDBColumnNameFromAttribute(field.getName());
				predicates.add(columnName + " ILIKE ?");
				parameters.add(JConstants.PERCENTAGE + field.getValue() + JConstants.PERCENTAGE);
			}
		}
		// If every entry was skipped, the clause stays empty even though the filter was not.
		// Callers treat that like no filter at all.
		if(!predicates.isEmpty()) {
			whereClause.setClause("WHERE " + String.join(" AND ", predicates));
			whereClause.setParameters(parameters);
		}
		return whereClause;
	}
	
	private JParameterizedSQLClause prepareOrderByClause(JTicketsFilterDTO filter) {
		List<String> columnsToSort = new ArrayList<String>();
		
		// Tracks whether the id was requested, so the default id sort is not added a second time.
		boolean orderById = false;
		if(filter != null && !filter.orderByColumnsIsEmpty()) {
			for(JOrderByCsvModel col : filter.getOrderByColumns()) {
				if(col == null || col.getCol() == null || !isOrderByColumnValid(col.getCol())) continue;
				String columnName = getDBColumnNameFromAttribute(col.getCol());
				// A sort of 1 means DESC and any other value means ASC. Sorting route with sort 0,
				// for example, gives "ORDER BY <route column> ASC, <id column> DESC".
				columnsToSort.add(columnName + (col.getSort() == 1 ? " DESC" : " ASC"));
				orderById = orderById || col.getCol().equals(COLUMN_ID);
			}
		}
		
		// The clause is never empty: with no valid columns it is just the id column descending.
		// Adding the id as the last key also gives rows a fixed order across pages.
		if(!orderById) columnsToSort.add(getDBColumnNameFromAttribute(COLUMN_ID) + " DESC");
		
		return new JParameterizedSQLClause("ORDER BY " + String.join(", ", columnsToSort), new ArrayList<Object>());
	}
	
	/**
	 * An exact, case-sensitive match against COLUMN_ID or a FIELDS entry, so "Route" is rejected
	 * while "route" passes.
	 */
	private boolean isOrderByColumnValid(String col) {
		if(COLUMN_ID.equals(col)) return true;
		for(String field : FIELDS) 
			if(field.equals(col)) return true;
		return false;
	}
	
}
