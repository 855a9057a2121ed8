/*
 * Stores and queries the ticket table (bilhetes) through the inherited CRUD repository, and adds
 * four operations: duplicate removal, filtered paged listing, bulk update and bulk delete. Filter
 * DTOs and id lists become JParameterizedSQLClause values, each an SQL fragment with its ordered
 * parameters. These fragments are spliced into template queries by placeholder replacement and
 * bound through createPreparedStatement. The bulk methods use the explicit id list instead of the
 * filter when the list has ids, and refuse to run with an empty WHERE clause. Each public method
 * opens its own connection and closes it in finally.
 */
package com.obroro.main.repository;

import com.obroro.main.csvgen.JOrderByCsvModel;
import com.obroro.main.dto.JItemDTO;
import com.obroro.main.dto.JStoredTicketsBulkUpdateDTO;
import com.obroro.main.dto.JTicketsBulkDeleteDTO;
import com.obroro.main.dto.JTicketsFilterDTO;
import com.obroro.main.model.JParameterizedSQLClause;
import com.obroro.main.model.JSearchModel;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.db.JInfoDbStoredTicket;
import com.obroro.main.repository.interfaces.ICrudRepository;
import com.obroro.main.utils.JDateTimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class JStoredTicketRepository extends ICrudRepository<JInfoDbStoredTicket> {

	/**
	 * For each group of rows equal on hora, tempoc, nrdisc, linha, rota and ramal, the row with
	 * the smallest id_bilhete is kept and the others are deleted. A row with NULL in any of these
	 * columns never matches, not even itself, so min is NULL, the <> test is unknown and the row
	 * is never deleted.
	 */
	private final static String DELETE_DUPLICATED = "DELETE FROM bilhetes a WHERE a.id_bilhete <> (SELECT min(b.id_bilhete)  "
			+ "FROM   bilhetes b WHERE  a.hora = b.hora AND a.tempoc = b.tempoc AND a.nrdisc = b.nrdisc AND a.linha = b.linha AND a.rota = b.rota AND a.ramal = b.ramal)";

	/**
	 * The placeholders are replaced as plain text, so the spliced clauses must carry values only
	 * as ? markers with separate parameters.
	 */
	private static final String DELETE_WITH_CLAUSE = "DELETE FROM bilhetes #WHERE_CLAUSE#";
	private static final String UPDATE_WITH_CLAUSES = "UPDATE bilhetes #SET_CLAUSE# #WHERE_CLAUSE#";

	/**
	 * These are entity attribute names, not SQL columns; the code maps them to columns through
	 * getDBColumnNameFromAttribute.
	 */
	private static String ATTRIBUTE_ID_TICKET = "idTicket";
	private static String ATTRIBUTE_EXTENSION_LINE = "extensionLine";
	private static String ATTRIBUTE_DATE = "date";
	private static String ATTRIBUTE_HOUR = "hour";
	private static String ATTRIBUTE_DURATION = "duration";
	private static String ATTRIBUTE_NRDISK = "nrDisk";
	private static String ATTRIBUTE_ROUTE = "route";
	private static String ATTRIBUTE_LINE = "line";
	private static String ATTRIBUTE_TYPE = "type";
	private static String ATTRIBUTE_TRANSF = "transf";
	private static String ATTRIBUTE_ARG = "argument";
	private static String ATTRIBUTE_ATTRIB = "attribute";
	private static String ATTRIBUTE_SITUATION = "processingSituation";
	private static String ATTRIBUTE_IDCENTRAL = "idCentral";
	private static String ATTRIBUTE_PROTOCOL = "protocol";
	private static String ATTRIBUTE_STATUS = "status";
	private static String ATTRIBUTE_SERIAL = "serialNbr";
	private static String ATTRIBUTE_ACCOUNT_CODE = "accountCode";
	private static String ATTRIBUTE_SEQUENCE = "sequence";
	private static String ATTRIBUTE_INFO = "info";
	private static String ATTRIBUTE_FTYPE = "fType";
	private static String ATTRIBUTE_IDFLUX = "idFlux";
	private static String ATTRIBUTE_SOURCE = "source";
	private static String ATTRIBUTE_DESTINATION = "destination";
	private static String ATTRIBUTE_TRUNK = "fTrunk";
	private static String COLUMN_IDIPHOST = "idIpHost";

	/**
	 * Passed to the superclass as the entity fields, and also the whitelist for ORDER BY columns;
	 * idTicket is absent because it is passed separately as the key attribute.
	 */
	private static String[] FIELDS = { ATTRIBUTE_EXTENSION_LINE, ATTRIBUTE_DATE, ATTRIBUTE_HOUR, ATTRIBUTE_DURATION,
			ATTRIBUTE_NRDISK, ATTRIBUTE_ROUTE, ATTRIBUTE_LINE, ATTRIBUTE_TYPE, ATTRIBUTE_TRANSF, ATTRIBUTE_ARG,
			ATTRIBUTE_ATTRIB, ATTRIBUTE_SITUATION, ATTRIBUTE_IDCENTRAL, ATTRIBUTE_PROTOCOL, ATTRIBUTE_STATUS,
			ATTRIBUTE_SERIAL, ATTRIBUTE_ACCOUNT_CODE, ATTRIBUTE_SEQUENCE, ATTRIBUTE_INFO, ATTRIBUTE_FTYPE,
			ATTRIBUTE_IDFLUX, ATTRIBUTE_SOURCE, ATTRIBUTE_DESTINATION, ATTRIBUTE_TRUNK, COLUMN_IDIPHOST };
	/**
	 * Static initializers run in textual order, so this must stay below the ATTRIBUTE_ constants
	 * or createSearchColumns would read nulls.
	 */
	private static JSearchModel[] searchColumns = createSearchColumns();

	public JStoredTicketRepository() {
		super("BILHETES", "idTicket", FIELDS, searchColumns);
	}

	private static JSearchModel[] createSearchColumns() {
		JSearchModel[] columns = new JSearchModel[6];

		columns[0] = new JSearchModel(ATTRIBUTE_NRDISK, false, "", "", "");
		columns[1] = new JSearchModel(ATTRIBUTE_EXTENSION_LINE, false, "", "", "");
		columns[2] = new JSearchModel(ATTRIBUTE_PROTOCOL, false, "", "", "");
		columns[3] = new JSearchModel(ATTRIBUTE_TYPE, false, "", "", "");
		columns[4] = new JSearchModel(ATTRIBUTE_ROUTE, false, "", "", "");
		columns[5] = new JSearchModel(ATTRIBUTE_LINE, false, "", "", "");

		return columns;
	}

	public Boolean deleteDuplicated() throws SQLException {
		String sql = DELETE_DUPLICATED;

		Connection dbConnection = null;
		PreparedStatement statement = null;

		try {
			dbConnection = databaseConnectionService.getDbConnection();
			statement = createPreparedStatement(dbConnection, sql, null);
			statement.executeUpdate();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection(statement, dbConnection);
		}

		return false;
	}

	public Pagination<JInfoDbStoredTicket> getStoredTicketsPaginated(JTicketsFilterDTO filter, Integer pageSize,
			Integer pageNumber) throws Exception {

		Integer limit = pageSize;
		// The page number is 1-based: page 3 with size 20 gives offset (3-1)*20 = 40. Page 0 would
		// give a negative offset, and a null argument throws on unboxing.
		Integer offset = (pageNumber - 1) * pageSize;

		// The count and the page use the same WHERE clause, so the total matches the filtered set.
		// A null filter is accepted here but makes prepareOrderByClause throw a
		// NullPointerException.
		JParameterizedSQLClause whereClause = prepareWhereClause(filter);
		JParameterizedSQLClause orderByClause = prepareOrderByClause(filter);

		Integer totalResults = countTotalByWhereClause(whereClause);
		List<JInfoDbStoredTicket> list = getSearchCrudsByClauses(whereClause, orderByClause, limit, offset);

		return new Pagination<>(totalResults, list, pageNumber, pageSize);
	}

	public Integer upadateStoredTicketsInBulk(JStoredTicketsBulkUpdateDTO bulkUpdateData) throws Exception {

		Connection conn = null;
		PreparedStatement st = null;

		try {
			conn = databaseConnectionService.getDbConnection();

			// Preparar a parte WHERE da query
			JParameterizedSQLClause whereClause;

			// When ids are present the filter is ignored completely.
			if (!bulkUpdateData.ticketIdsIsEmpty()) {
				whereClause = prepareWhereClause(bulkUpdateData.getTicketIds(), conn);
			} else {
				whereClause = prepareWhereClause(bulkUpdateData.getFilter());
			}

			// This guard stops an UPDATE with no WHERE, which would rewrite every ticket.
			if (whereClause.isEmpty()) {
				throw new IllegalArgumentException(
						"Dados para atualização não gerou uma busca de bilhetes, ou a busca não é válida");
			}

			// Preparar a parte SET da query
			List<String> columnsToUpdate = new ArrayList<String>();
			// The column and value lists grow in step, so the n-th ? in the SET text lines up with
			// the n-th value.
			List<Object> valuesToUpdate = new ArrayList<Object>();

			if (bulkUpdateData.getExtensionLine() != null) {
				columnsToUpdate.add(" RAMAL = ? ");
				valuesToUpdate.add(bulkUpdateData.getExtensionLine());
			}

			if (bulkUpdateData.getDialedNumber() != null) {
				columnsToUpdate.add(" NRDISC = ? ");
				valuesToUpdate.add(bulkUpdateData.getDialedNumber());
			}

			if (bulkUpdateData.getType() != null) {
				columnsToUpdate.add(" TIPO = ? ");
				valuesToUpdate.add(bulkUpdateData.getType());
			}

			if (bulkUpdateData.getRoute() != null) {
				columnsToUpdate.add(" ROTA = ? ");
				valuesToUpdate.add(bulkUpdateData.getRoute());
			}

			if (bulkUpdateData.getLine() != null) {
				columnsToUpdate.add(" LINHA = ? ");
				valuesToUpdate.add(bulkUpdateData.getLine());
			}

			if (valuesToUpdate.isEmpty()) {
				throw new IllegalArgumentException("Sem dados para atualização dos bilhetes");
			}

			// For example, with only extensionLine and route set, this gives "SET  RAMAL = ? ,
			// ROTA = ? " with two values.
			JParameterizedSQLClause setClause = new JParameterizedSQLClause("SET " + String.join(",", columnsToUpdate),
					valuesToUpdate);

			// Montar a query final
			String query = UPDATE_WITH_CLAUSES.replace("#SET_CLAUSE#", setClause.getClause()).replace("#WHERE_CLAUSE#",
					whereClause.getClause());

			// Criar lista de parametros
			List<Object> parameters = new ArrayList<Object>(setClause.getParameters());
			// SET parameters go first, then WHERE parameters, because that is the order of the ?
			// markers in "UPDATE bilhetes SET ... WHERE ...".
			parameters.addAll(whereClause.getParameters());

			st = createPreparedStatement(conn, query, parameters.toArray());
			System.out.println(st);
			Integer updatedTicketsQty = st.executeUpdate();

			return updatedTicketsQty;
		} catch (Exception e) {
			// The error is printed and rethrown, so callers still see the failure; finally still
			// closes the statement and connection.
			e.printStackTrace();
			throw e;
		} finally {
			closeConnection(st, conn);
		}
	}

	public Integer deleteStoredTicketsInBulk(JTicketsBulkDeleteDTO bulkDeleteData) throws Exception {

		Connection conn = null;
		PreparedStatement st = null;

		JParameterizedSQLClause whereClause = null;

		try {
			conn = databaseConnectionService.getDbConnection();

			// Preparar a parte WHERE da query
			if (!bulkDeleteData.ticketIdsIsEmpty()) {
				whereClause = prepareWhereClause(bulkDeleteData.getTicketIds(), conn);
			} else {
				whereClause = prepareWhereClause(bulkDeleteData.getFilter());
			}

			// As in the update, an empty clause is rejected so a DELETE can never clear the whole
			// table.
			if (whereClause == null || whereClause.isEmpty()) {
				throw new IllegalArgumentException(
						"Dados para exclusão não gerou uma busca de bilhetes, ou a busca não é válida");
			}

			// Montar a query final
			String query = DELETE_WITH_CLAUSE.replace("#WHERE_CLAUSE#", whereClause.getClause());

			// Preparar query
			st = createPreparedStatement(conn, query, whereClause.getParameters().toArray());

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
	 * The whole id list is bound as one SQL integer array, so the query has a single marker
	 * whatever the list size. "id_bilhete = ANY(?)" matches any element. A null or empty list
	 * returns an empty clause, which the callers reject.
	 */
	private JParameterizedSQLClause prepareWhereClause(List<Integer> ticketIds, Connection conn) throws SQLException {
		if (ticketIds == null || ticketIds.isEmpty()) {
			return new JParameterizedSQLClause();
		}

		List<Object> parameters = new ArrayList<Object>();
		parameters.add(conn.createArrayOf("integer", ticketIds.toArray()));

		return new JParameterizedSQLClause("WHERE id_bilhete = ANY(?)", parameters);
	}

	private JParameterizedSQLClause prepareWhereClause(JTicketsFilterDTO filter) {
		JParameterizedSQLClause whereClause = new JParameterizedSQLClause();

		// If searchColumnsIsEmpty reports true, the dates, central and site are ignored as well,
		// and no WHERE is produced.
		if (filter == null || filter.searchColumnsIsEmpty()) {
			return whereClause;
		}

		List<String> predicates = new ArrayList<>();
		List<Object> parameters = new ArrayList<>();

		// Dates come as dd/MM/yyyy text. The start date gets " 00:00:00 GMT+00:00" and the end
		// date gets " 23:59:59 GMT+00:00", so both days are included in full, down to the last
		// whole second of the final day.
		if (filter.getInitialDate() != null) {
			Timestamp initialDate = JDateTimeUtils
					.convertStringToTimestampNoTimezone(filter.getInitialDate() + " 00:00:00 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

			predicates.add("data >= ?");
			parameters.add(initialDate);
		}

		if (filter.getFinalDate() != null) {
			Timestamp finalDate = JDateTimeUtils
					.convertStringToTimestampNoTimezone(filter.getFinalDate() + " 23:59:59 GMT+00:00", "dd/MM/yyyy HH:mm:ss z");

			predicates.add("data <= ?");
			parameters.add(finalDate);
		}

		if (filter.getCentralId() != null) {
			predicates.add("id_central = ?");
			parameters.add(filter.getCentralId());
		}

		// Central and site filters can both be given; they join with AND, so the central must also
		// belong to the site.
		if (filter.getSiteId() != null) {
			predicates.add("id_central IN (SELECT id_central FROM centrais WHERE id_site = ?)");
			parameters.add(filter.getSiteId());
		}

		if (!filter.stringColumnsIsEmpty()) {
			for (JItemDTO field : filter.getStringColumns()) {
				// The column name is concatenated into SQL while the value is bound, so names that
				// fail isColumnValid are skipped, as are entries with a null name or value.
				if (field == null || field.getName() == null || !isColumnValid(field.getName())
						|| field.getValue() == null) {

					continue;
				}

				String columnName = getDBColumnNameFromAttribute(field.getName());

				predicates.add(columnName + " ILIKE ?");
				// This is a case-insensitive substring match. % and _ in the user value are not
				// escaped, so they still act as wildcards.
				parameters.add("%" + field.getValue() + "%");
			}
		}

		// With no predicates, the default clause from the no-arg constructor is returned
		// unchanged.
		if (!predicates.isEmpty()) {
			whereClause.setClause("WHERE " + String.join(" AND ", predicates));
			whereClause.setParameters(parameters);
		}

		return whereClause;
	}

	private JParameterizedSQLClause prepareOrderByClause(JTicketsFilterDTO filter) {
		List<String> columnsToSort = new ArrayList<String>();
		boolean orderById = false;

		if (!filter.orderByColumnsIsEmpty()) {
			for (JOrderByCsvModel col : filter.getOrderByColumns()) {
				// Only idTicket and FIELDS entries are accepted, because the column name is
				// concatenated into the SQL text.
				if (col == null || col.getCol() == null || !isOrderByColumnValid(col.getCol())) {
					continue;
				}

				String columnName = getDBColumnNameFromAttribute(col.getCol());

				// A sort of 1 means DESC; any other value means ASC.
				columnsToSort.add(columnName + (col.getSort() == 1 ? " DESC" : " ASC"));
				orderById = orderById || col.getCol().equals(ATTRIBUTE_ID_TICKET);
			}
		}

		// An id DESC tie-breaker is appended unless the caller already sorted by id, which keeps
		// page boundaries stable. For example, [{col "date", sort 1}] gives "ORDER BY <date
		// column> DESC, <id column> DESC".
		if (!orderById) {
			columnsToSort.add(getDBColumnNameFromAttribute(ATTRIBUTE_ID_TICKET) + " DESC");
		}

		return new JParameterizedSQLClause("ORDER BY " + String.join(", ", columnsToSort), new ArrayList<Object>());
	}

	private boolean isOrderByColumnValid(String col) {
		if (ATTRIBUTE_ID_TICKET.equals(col)) {
			return true;
		}

		for (String field : FIELDS) {
			if (field.equals(col)) {
				return true;
			}
		}

		return false;
	}
}
